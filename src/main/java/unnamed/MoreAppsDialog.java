package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvetor.screenlock.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * The data of the dialog shown on leaving the settings screen: on construction it fetches the list
 * of more apps (a JSON array of {"name", "packageName"}) on a background thread and stores it in
 * prefs MY_SHARED under myJson; a failed fetch keeps what was stored.
 */
public class MoreAppsDialog {
    public final Activity activity;
    public final int template;

    public MoreAppsDialog(Activity activity, final String url, int template, int style, String language) {
        this.activity = activity;
        this.template = template;
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url);
            }
        }).start();
    }

    private void fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    activity.getSharedPreferences("MY_SHARED", Context.MODE_PRIVATE).edit()
                            .putString("myJson", body).commit();
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // No network or a bad answer: the stored list stays.
        }
    }

    // Hides the more-apps part of the dialog, leaving the buttons.
    public void collapseMoreApps(LinearLayout llBottom, ImageView ivStar, LinearLayout llMain, LinearLayout llTop) {
        llTop.setVisibility(View.GONE);
    }

    // Opens an app's store page; the settings screen then closes when it is resumed.
    public void openStorePage(String packageName) {
        activity.getSharedPreferences(MainActivity.prefsFileName, Context.MODE_PRIVATE).edit()
                .putBoolean("moreapp_exit", true).commit();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static class MoreApp {
        public String name;
        public String packageName;
    }
}
