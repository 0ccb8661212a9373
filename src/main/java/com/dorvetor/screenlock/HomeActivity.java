package com.dorvetor.screenlock;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Bundle;

/**
 * Opened by the "Screen Off" shortcut: turns the screen off while the app is device admin.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        if (getIntent().getStringExtra("turn_off") != null
                && devicePolicyManager.isAdminActive(new ComponentName(this, LockDeviceAdminReceiver.class))) {
            devicePolicyManager.lockNow();
        }
        finish();
    }
}
