/*
 * Ad listener on MainActivity's interstitial that requests a new ad each time one is closed, so a
 * later InterstitialAdHelper call can find one loaded.
 */
package unnamed;

import com.dorvetor.screenlock.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Loads the next interstitial once one is closed.
 */
public class InterstitialAdListener extends AdListener {
    private final MainActivity activity;

    public InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
