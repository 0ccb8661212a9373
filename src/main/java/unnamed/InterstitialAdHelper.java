package unnamed;

import android.content.Context;

import com.dorvetor.screenlock.MainActivity;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the settings screen's interstitial if one is loaded.
 */
public class InterstitialAdHelper {
    // True when the interstitial was shown.
    public static boolean shouldShow(Context activity) {
        InterstitialAd interstitialAd = ((MainActivity) activity).interstitialAd;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }
}
