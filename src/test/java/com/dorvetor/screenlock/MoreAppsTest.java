/*
 * Robolectric tests for the dialog that MainActivity shows on back press. They cover its grid of
 * other apps, read from the "myJson" preference, and the hiding of that section when there is no
 * network. They also cover its No and Yes buttons, the MoreAppsDialog fetch that fills "myJson",
 * and the native ad listener's finish on resume. Each test starts MainActivity through startMain
 * and gets the dialog from back(). Intents are read with started(), which removes them from the
 * started-activity queue.
 */
package com.dorvetor.screenlock;

import static com.dorvetor.screenlock.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rate.lib.RateDialogActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

import unnamed.MoreAppsDialog;
import unnamed.NativeAdListener;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * Three entries, so the grid test expects three children, and the child at index 1 maps to
     * package "b.b".
     */
    private static final String THREE_APPS = "[{\"name\":\"A\",\"packageName\":\"a.a\"},"
            + "{\"name\":\"B\",\"packageName\":\"b.b\"},{\"name\":\"C\",\"packageName\":\"c.c\"}]";

    private static SharedPreferences shared() {
        return app().getSharedPreferences("MY_SHARED", 0);
    }

    /**
     * Returns the dialog shown most recently, so the tests rely on onBackPressed being the thing
     * that showed it.
     */
    private static Dialog back(MainActivity activity) {
        activity.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backShowsOneRowPerStoredAppInThreeColumns() {
        shared().edit().putString("myJson", THREE_APPS).commit();
        Dialog dialog = back(startMain(null).get());
        assertTrue(dialog.isShowing());
        RecyclerView apps = dialog.findViewById(R.id.rv_more_app);
        // RecyclerView here is a GridLayout that adds one child per adapter item, so the child
        // count equals the number of stored apps; the column count comes from the layout manager's
        // span.
        assertEquals(3, apps.getChildCount());
        assertEquals(3, apps.getColumnCount());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llTop).getVisibility());
        apps.getChildAt(1).performClick();
        assertEquals("market://details?id=b.b", started("android.intent.action.VIEW").getDataString());
        assertTrue(app().getSharedPreferences(MainActivity.prefsFileName, 0).getBoolean("moreapp_exit", false));

        // With the key removed, the grid is empty but still laid out in three columns.
        shared().edit().remove("myJson").commit();
        apps = back(startMain(null).get()).findViewById(R.id.rv_more_app);
        assertEquals(0, apps.getChildCount());
        assertEquals(3, apps.getColumnCount());
    }

    @Test
    public void noNetworkHidesTheMoreApps() {
        // A null active network is how the test makes the device look offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, back(startMain(null).get()).findViewById(R.id.llTop).getVisibility());
    }

    @Test
    public void noFinishesTheSettingsScreen() {
        MainActivity activity = startMain(null).get();
        Dialog dialog = back(activity);
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesOpensTheStorePageAndTheNextResumeFinishes() {
        ActivityController<MainActivity> controller = startMain(null);
        back(controller.get()).findViewById(R.id.btnYes).performClick();
        assertEquals("market://details?id=com.dorvetor.screenlock", started("android.intent.action.VIEW").getDataString());
        assertTrue(app().getSharedPreferences(RateDialogActivity.PREFS_NAME, 0)
                .getBoolean(RateDialogActivity.KEY_DONT_SHOW_AGAIN, false));
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertFalse(app().getSharedPreferences(MainActivity.prefsFileName, 0).getBoolean("moreapp_exit", true));
    }

    @Test
    public void fetchStoresTheServedListAndKeepsItWhenTheFetchFails() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only "/apps" gets 200 with THREE_APPS; any other path gets a 500 with body "gone".
            boolean ok = exchange.getRequestURI().getPath().equals("/apps");
            byte[] body = (ok ? THREE_APPS : "gone").getBytes("UTF-8");
            exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            MainActivity activity = startMain(null).get();
            // The test relies on the constructor alone to start the fetch.
            new MoreAppsDialog(activity, url + "/apps", 1, 2, "en");
            // The fetch is asynchronous, so this polls every 50 ms for up to 100 rounds, about 5
            // seconds.
            for (int i = 0; i < 100 && !shared().contains("myJson"); i++) {
                Thread.sleep(50);
            }
            assertEquals(THREE_APPS, shared().getString("myJson", null));
            new MoreAppsDialog(activity, url + "/broken", 1, 2, "en");
            // A failed fetch changes nothing, so there is no change to poll for and a fixed wait
            // is used instead.
            Thread.sleep(500);
            assertEquals(THREE_APPS, shared().getString("myJson", null));
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * Runs with the h1300dp height qualifier, the configuration under which nativeAdView is
     * expected to be shown.
     */
    @Test
    @Config(qualifiers = "h1300dp")
    public void nativeAdShowsWhenLoadedAndAResumeSoonAfterItOpenedFinishes() {
        ActivityController<MainActivity> controller = startMain(null);
        // The listener is called by hand because NativeExpressAdView here never calls the listener
        // given to it.
        NativeAdListener listener = new NativeAdListener(controller.get());
        listener.onAdLoaded();
        assertEquals(View.VISIBLE, controller.get().nativeAdView.getVisibility());
        listener.onAdOpened();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
