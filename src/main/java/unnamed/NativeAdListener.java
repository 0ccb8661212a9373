package unnamed;

import android.content.Context;
import android.view.View;

import com.dorvetor.screenlock.MainActivity;
import com.google.android.gms.ads.AdListener;

import java.util.Calendar;

/**
 * Shows the native ad once loaded, and records when it was opened, in seconds within the day as
 * MainActivity.onResume reads "recent_open_banner".
 */
public class NativeAdListener extends AdListener {
    private final MainActivity activity;

    public NativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.nativeAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdOpened() {
        Calendar cal = Calendar.getInstance();
        int current_second = cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
        activity.getSharedPreferences(MainActivity.lockPrefsName, Context.MODE_PRIVATE).edit()
                .putInt("recent_open_banner", current_second).commit();
    }
}
