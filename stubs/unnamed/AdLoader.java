// Stand-in for the mobile-ads SDK's interstitial ad. There is no ad server here, so nothing ever
// loads: isLoaded() stays false and show() is never reached.
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class AdLoader {
    public AdLoader(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
