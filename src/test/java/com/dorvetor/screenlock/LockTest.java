/*
 * Robolectric tests of the locking flow. They cover the service checkbox starting and stopping
 * MainService, recording and saving a pattern, a screen-off broadcast opening the lock screen
 * unless a call is flagged, and unlocking only with the saved pattern. They use helpers statically
 * imported from TestSupport, plus a local accessor for the pattern store.
 */
package com.dorvetor.screenlock;

import static com.dorvetor.screenlock.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.PatternCell;
import unnamed.PreferenceStore;
import unnamed.SavedPatternHolder;
import unnamed.StorageKeys;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    /**
     * Opens the same preference file that UnLockScreenAppActivity reads, so values put here are
     * what the screen loads.
     */
    private static PreferenceStore patternStore() {
        return PreferenceStore.open(app(), StorageKeys.prefsName, 0);
    }

    @Test
    public void serviceBoxStartsAndStopsTheService() {
        MainActivity activity = startMain(null).get();
        CheckBoxPreference box = (CheckBoxPreference) activity.findPreference("service_enabled");
        // Toggling the box must both keep the value in the lock prefs and start, then stop,
        // MainService.
        box.setChecked(true);
        assertTrue(lockPrefs().getBoolean("service_enabled", false));
        assertEquals(MainService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        box.setChecked(false);
        assertFalse(lockPrefs().getBoolean("service_enabled", true));
        assertEquals(MainService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void setPatternSavesTheTappedCells() {
        MainActivity activity = startMain(null).get();
        activity.findPreference("button").getOnPreferenceClickListener().onPreferenceClick(null);
        UnLockScreenAppActivity screen = Robolectric.buildActivity(UnLockScreenAppActivity.class,
                started(UnLockScreenAppActivity.class.getName())).setup().get();
        // Child 1 of the root is the Save button after the grid; clicking it before any tap must
        // leave the screen open.
        patternScreen(screen).getChildAt(1).performClick();
        assertFalse("an empty pattern is not saved", screen.isFinishing());
        // Cells 0, 4 and 8 map to (0,0), (1,1) and (2,2), the diagonal the assertion expects.
        tap(screen, 0, 4, 8);
        patternScreen(screen).getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList(new PatternCell(0, 0), new PatternCell(1, 1), new PatternCell(2, 2)),
                patternStore().get(StorageKeys.patternKey, SavedPatternHolder.class).patterns);
    }

    @Test
    public void screenOffOpensTheLockScreenUnlessACallIsIncoming() {
        patternStore().put(StorageKeys.patternKey, new SavedPatternHolder(Arrays.asList(new PatternCell(0, 0))));
        lockPrefs().edit().putBoolean("service_enabled", true).commit();
        Robolectric.buildService(MainService.class).create();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UnLockScreenAppActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("lock", lockPrefs().getString("current_state", null));

        // With "incomming_state" set, a second screen-off must start no activity.
        lockPrefs().edit().putBoolean("incomming_state", true).commit();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void onlyTheSavedPatternUnlocks() throws Exception {
        patternStore().put(StorageKeys.patternKey, new SavedPatternHolder(Arrays.asList(
                new PatternCell(0, 0), new PatternCell(0, 1), new PatternCell(0, 2))));
        lockPrefs().edit().putString("current_state", "lock").commit();
        // A timeout of 30000 differs from both defaultTimeout and the 60000 fallback, so the last
        // assertion shows the value came from prefs.
        app().getSharedPreferences(MainActivity.prefsFileName, 0).edit().putInt("current_setting_screen_off", 30000).commit();
        UnLockScreenAppActivity screen = Robolectric.buildActivity(UnLockScreenAppActivity.class).setup().get();
        assertEquals(UnLockScreenAppActivity.defaultTimeout,
                Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));

        // Back is ignored while locked; otherwise the isFinishing check below would already be
        // true.
        screen.onBackPressed();
        // (0,0), (0,1), (1,0) reaches the pattern length, mismatches and resets the input, so the
        // screen stays open.
        tap(screen, 0, 1, 3);
        assertFalse(screen.isFinishing());
        // (0,0), (0,1), (0,2) equals the saved top row and unlocks.
        tap(screen, 0, 1, 2);
        assertTrue(screen.isFinishing());
        assertEquals("unlock", lockPrefs().getString("current_state", null));
        assertEquals(30000, Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
    }
}
