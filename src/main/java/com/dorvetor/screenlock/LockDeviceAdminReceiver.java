package com.dorvetor.screenlock;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Device admin for the screen-off shortcut: MainActivity creates the shortcut once the app is
 * admin and removes it when admin is disabled.
 */
public class LockDeviceAdminReceiver extends DeviceAdminReceiver {

    @Override
    public void onEnabled(Context context, Intent intent) {
        openMainActivity(context, "created_shorcut");
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        openMainActivity(context, "disable_policy");
    }

    private void openMainActivity(Context context, String extra) {
        Intent main = new Intent(context, MainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        main.putExtra(extra, extra);
        context.startActivity(main);
    }
}
