package unnamed;

import com.dorvetor.screenlock.MainActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial once one is closed.
 */
public class AdLoaderListener extends AdListener {
    private final MainActivity activity;

    public AdLoaderListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.adLoader.loadAd(new AdRequestBuilder().build());
    }
}
