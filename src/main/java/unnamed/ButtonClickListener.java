/*
 * Preference click handler that starts UnLockScreenAppActivity, which records a new pattern unless
 * the lock prefs hold "current_state" "lock". Returning true marks the click handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.dorvetor.screenlock.MainActivity;
import com.dorvetor.screenlock.UnLockScreenAppActivity;

/**
 * "Set pattern": opens the pattern screen to record a new pattern.
 */
public class ButtonClickListener implements Preference.OnPreferenceClickListener {
    private final MainActivity activity;

    public ButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, UnLockScreenAppActivity.class));
        return true;
    }
}
