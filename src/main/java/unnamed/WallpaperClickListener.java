/*
 * Preference click handler that wraps ACTION_SET_WALLPAPER in a chooser titled with the wallpaper
 * string, so the user picks which app sets the wallpaper. It returns true to consume the click.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.dorvetor.screenlock.MainActivity;
import com.dorvetor.screenlock.R;

/**
 * Opens the system's wallpaper chooser; the lock screen shows the wallpaper.
 */
public class WallpaperClickListener implements Preference.OnPreferenceClickListener {
    private final MainActivity activity;

    public WallpaperClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.wallpaper)));
        return true;
    }
}
