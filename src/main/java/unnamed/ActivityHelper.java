package unnamed;

import android.app.Activity;

/**
 * Keeps the activity that constructs it.
 */
public class ActivityHelper {
    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
