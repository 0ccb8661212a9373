package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.preference.Preference;

import com.dorvetor.screenlock.MainActivity;

/**
 * Creates the screen-off shortcut while the app is device admin, else asks to become one; the
 * admin receiver then has the shortcut created.
 */
public class ShortcutClickListener implements Preference.OnPreferenceClickListener {
    private final MainActivity activity;

    public ShortcutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (activity.adminActive) {
            activity.createShortcut();
        } else {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, activity.adminComponent);
            activity.startActivity(intent);
        }
        return true;
    }
}
