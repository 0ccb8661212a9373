/*
 * Preference click handler for choosing the cell image. On API 23 and later without read-storage
 * access it only requests that permission under code 40, and MainActivity opens the picker once
 * the permission is granted. Otherwise it starts ChangeButtonImageActivity directly.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.Preference;

import com.dorvetor.screenlock.ChangeButtonImageActivity;
import com.dorvetor.screenlock.MainActivity;

/**
 * Opens the cell image picker, asking first for storage access (request code 40, which
 * MainActivity.onRequestPermissionsResult answers).
 */
public class ButtonImageClickListener implements Preference.OnPreferenceClickListener {
    private final MainActivity activity;

    public ButtonImageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Below API 23 permissions are granted at install, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionChecker.checkPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequester.request(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 40);
        } else {
            activity.startActivity(new Intent(activity, ChangeButtonImageActivity.class));
        }
        return true;
    }
}
