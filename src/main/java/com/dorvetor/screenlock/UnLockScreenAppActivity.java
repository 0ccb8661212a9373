/*
 * Builds a 3x3 grid of image cells at runtime and collects taps into an ordered list of
 * PatternCell. The lock prefs' "current_state", read once in onCreate, picks the mode. In lock
 * mode the list is checked against the pattern loaded from the PreferenceStore; a match restores
 * the user's screen-off timeout, writes "unlock" and finishes. In record mode a Save button stores
 * the list as JSON.
 */
package com.dorvetor.screenlock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.PatternCell;
import unnamed.PreferenceStore;
import unnamed.SavedPatternHolder;
import unnamed.StorageKeys;

/**
 * The pattern screen: a 3x3 grid of cells tapped in order. With "current_state" "lock" it is the
 * lock screen, which only the saved pattern closes; otherwise it records a new pattern and saves
 * it with the Save button.
 */
public class UnLockScreenAppActivity extends Activity {

    // The screen-off timeout, in ms, while the lock screen shows.
    public static int defaultTimeout = 15000;

    /**
     * Cells tapped since the screen opened or since the last wrong attempt; PatternCell.equals
     * makes list equality compare cell by cell, in order.
     */
    private final List<PatternCell> input = new ArrayList<>();
    private SharedPreferences lockPrefs;
    private List<PatternCell> savedPattern;
    private GridLayout grid;
    private boolean locked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockPrefs = getSharedPreferences(MainActivity.lockPrefsName, MODE_PRIVATE);
        locked = "lock".equals(lockPrefs.getString("current_state", ""));
        final PreferenceStore patternStore = PreferenceStore.open(this, StorageKeys.prefsName, MODE_PRIVATE);
        String image = lockPrefs.getString("button_image", null);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        grid = new GridLayout(this);
        grid.setColumnCount(3);
        // Each cell is a square a quarter of the screen width wide; e.g. 1080 px wide gives 270 px
        // cells.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        for (int i = 0; i < 9; i++) {
            // Index i maps to row i/3, column i%3: i=5 gives row 1, column 2, matching how a
            // three-column grid fills left to right.
            final PatternCell cell = new PatternCell(i / 3, i % 3);
            ImageView view = new ImageView(this);
            view.setPadding(8, 8, 8, 8);
            if (image != null) {
                view.setImageURI(Uri.parse(image));
            } else {
                view.setImageResource(R.drawable.ic_launcher);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tap(v, cell);
                }
            });
            grid.addView(view, size, size);
        }
        root.addView(grid);

        if (locked) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            // Loaded only in lock mode; tap reads it only when locked is true.
            savedPattern = patternStore.get(StorageKeys.patternKey, SavedPatternHolder.class).patterns;
            setScreenOffTimeout(defaultTimeout);
        } else {
            Button save = new Button(this);
            save.setText(R.string.save);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save does nothing until at least one cell is tapped.
                    if (!input.isEmpty()) {
                        patternStore.put(StorageKeys.patternKey, new SavedPatternHolder(input));
                        finish();
                    }
                }
            });
            root.addView(save);
        }
        setContentView(root);
    }

    private void tap(View view, PatternCell cell) {
        view.setAlpha(0.5f);
        input.add(cell);
        // Nothing is checked until the tap count reaches the saved pattern's length; for a
        // three-cell pattern the third tap decides.
        if (locked && input.size() >= savedPattern.size()) {
            if (input.equals(savedPattern)) {
                // Restores the user's own timeout from the settings prefs, 60000 ms if none is
                // stored, before marking the state unlocked.
                setScreenOffTimeout(getSharedPreferences(MainActivity.prefsFileName, MODE_PRIVATE)
                        .getInt("current_setting_screen_off", 60000));
                lockPrefs.edit().putString("current_state", "unlock").commit();
                finish();
            } else {
                // A wrong attempt empties the input and returns every cell to full opacity, so the
                // user starts over.
                input.clear();
                for (int i = 0; i < grid.getChildCount(); i++) {
                    grid.getChildAt(i).setAlpha(1f);
                }
            }
        }
    }

    private void setScreenOffTimeout(int timeout) {
        // Below API 23 the write needs no runtime grant; from 23 on it is skipped without a word
        // unless the app may write system settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
        }
    }

    // While locked, Back does nothing.
    @Override
    public void onBackPressed() {
        if (!locked) {
            super.onBackPressed();
        }
    }
}
