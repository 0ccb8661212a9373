/*
 * Preference listener that reacts only to "service_enabled": true calls MainActivity.enableService
 * and false calls disableService. It ignores all other keys.
 */
package unnamed;

import android.content.SharedPreferences;

import com.dorvetor.screenlock.MainActivity;

/**
 * Turns the settings screen's "service_enabled" box into starting or stopping the lock service.
 */
public class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final MainActivity activity;

    public PrefsChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("service_enabled".equals(key)) {
            // A missing value reads as false, so a removed key also stops the service.
            if (prefs.getBoolean(key, false)) {
                activity.enableService();
            } else {
                activity.disableService();
            }
        }
    }
}
