package com.dorvetor.screenlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Picks the image that the lock screen's cells show and saves its Uri under "button_image" in
 * MainActivity.lockPrefsName; a cancelled pick saves nothing.
 */
public class ChangeButtonImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            getSharedPreferences(MainActivity.lockPrefsName, MODE_PRIVATE).edit()
                    .putString("button_image", data.getData().toString()).commit();
        }
        finish();
    }
}
