package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.preference.Preference;

import com.dorvetor.screenlock.MainActivity;

/**
 * Removes this app as device admin; the admin receiver then has the shortcut removed.
 */
public class DisableAdminClickListener implements Preference.OnPreferenceClickListener {
    private final MainActivity activity;

    public DisableAdminClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .removeActiveAdmin(activity.adminComponent);
        return true;
    }
}
