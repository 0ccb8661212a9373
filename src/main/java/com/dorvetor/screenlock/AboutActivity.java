/*
 * Builds the About screen as a single TextView with the app name, followed by the installed
 * version name when the package manager finds this package.
 */
package com.dorvetor.screenlock;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The About screen: the app's name and version.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getString(R.string.app_name);
        try {
            // If the lookup throws, the text stays just the app name.
            text += " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView textView = new TextView(this);
        textView.setText(text);
        setContentView(textView);
    }
}
