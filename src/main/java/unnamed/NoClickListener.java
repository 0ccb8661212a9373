package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * The more-apps dialog's "No": closes the dialog and the settings screen.
 */
public class NoClickListener implements View.OnClickListener {
    private final MoreAppsDialog moreAppsDialog;
    private final Dialog dialog;

    public NoClickListener(MoreAppsDialog moreAppsDialog, Dialog dialog) {
        this.moreAppsDialog = moreAppsDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        moreAppsDialog.activity.finish();
    }
}
