package unnamed;

import android.content.Context;

import com.dorvetor.screenlock.MainActivity;

/**
 * Shows the settings screen's interstitial if one is loaded.
 */
public class InterstitialAdHelper {
    // True when the interstitial was shown.
    public static boolean shouldShow(Context activity) {
        AdLoader adLoader = ((MainActivity) activity).adLoader;
        if (adLoader.isLoaded()) {
            adLoader.show();
            return true;
        }
        return false;
    }
}
