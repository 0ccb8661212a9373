/*
 * Handles the dialog's Yes button. It sets the rate library's don't-show-again flag so the rate
 * prompt stays hidden, then opens this app's own store page through MoreAppsDialog, which also
 * flags the settings screen to close on resume. Finally it dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rate.lib.RateDialogActivity;

/**
 * The more-apps dialog's "Yes": marks the rate prompt done and opens this app's store page.
 */
public class YesClickListener implements View.OnClickListener {
    private final MoreAppsDialog moreAppsDialog;
    private final Dialog dialog;
    private final Activity activity;

    public YesClickListener(MoreAppsDialog moreAppsDialog, Dialog dialog, Activity activity) {
        this.moreAppsDialog = moreAppsDialog;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getSharedPreferences(RateDialogActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(RateDialogActivity.KEY_DONT_SHOW_AGAIN, true).commit();
        moreAppsDialog.openStorePage(activity.getPackageName());
        dialog.dismiss();
    }
}
