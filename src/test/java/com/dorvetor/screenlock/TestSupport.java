/*
 * Helpers shared by the tests: the application and its preferences, a MainActivity driven through
 * setup, lookup of a started intent, and clicks on the pattern screen's cells.
 */
package com.dorvetor.screenlock;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

class TestSupport {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences lockPrefs() {
        return app().getSharedPreferences(MainActivity.lockPrefsName, 0);
    }

    static ActivityController<MainActivity> startMain(Intent intent) {
        // setup() takes the activity through create, start and resume to visible; a null intent is
        // accepted.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    // The next started activity whose component or action is the given name; onResume's
    // permission screens come first.
    static Intent started(String name) {
        // Each call removes the intent it returns, so intents skipped here are gone and a later
        // lookup sees only later starts.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (name.equals(intent.getAction()) || intent.getComponent() != null
                    && name.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("not started: " + name);
        return null;
    }

    // The pattern screen's grid, then its Save button if it has one.
    static ViewGroup patternScreen(UnLockScreenAppActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Cells are child indices in the grid and are clicked in the order given.
     */
    static void tap(UnLockScreenAppActivity activity, int... cells) {
        for (int cell : cells) {
            ((ViewGroup) patternScreen(activity).getChildAt(0)).getChildAt(cell).performClick();
        }
    }
}
