/*
 * Robolectric tests of the settings screen. They cover which preferences appear with and without
 * device admin, the permission request on start and resume, the shortcut round trip through
 * LockDeviceAdminReceiver and HomeActivity, the cell-image permission and picker, and the
 * wallpaper and About entries. The admin component and the DevicePolicyManager are fields so that
 * a test can make the app admin before starting MainActivity.
 */
package com.dorvetor.screenlock;

import static com.dorvetor.screenlock.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final ComponentName admin = new ComponentName(app(), LockDeviceAdminReceiver.class);
    private final DevicePolicyManager devicePolicyManager =
            (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);

    /**
     * Calls the preference's click listener directly, as a tap on that row would; a key with no
     * preference throws.
     */
    private static void click(MainActivity activity, String key) {
        activity.findPreference(key).getOnPreferenceClickListener().onPreferenceClick(null);
    }

    /**
     * Returns the latest broadcast the app sent and fails the test if its action differs; earlier
     * broadcasts are not looked at.
     */
    private static Intent broadcast(String action) {
        List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
        Intent intent = broadcasts.get(broadcasts.size() - 1);
        assertEquals(action, intent.getAction());
        return intent;
    }

    @Test
    public void startShowsThePreferencesAndDisableAdminOnlyWhileAdmin() {
        MainActivity activity = startMain(null).get();
        // Without admin the list holds exactly the five preferences checked below.
        assertEquals(5, ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getCount());
        for (String key : new String[]{"service_enabled", "button", "create_shortcut", "wallpaper", "button_image"}) {
            assertNotNull(key, activity.findPreference(key));
        }
        assertNull(activity.findPreference("disableAdmin"));

        shadowOf(devicePolicyManager).setActiveAdmin(admin);
        // A fresh MainActivity, started after the app is made admin, must now show disableAdmin.
        assertNotNull(startMain(null).get().findPreference("disableAdmin"));
    }

    @Test
    public void deniedPermissionsAreNotAskedAgainOnResume() {
        ActivityController<MainActivity> controller = startMain(null);
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(3, asked.requestCode);
        shadowOf(app()).clearNextStartedActivities();
        // A pause and resume must issue no new request, so the last request stays the same object,
        // and must start no activity.
        controller.pause().resume();
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void shortcutAsksForAdminThenOpensTheScreenOffActivity() {
        click(startMain(null).get(), "create_shortcut");
        // Since the app is not yet admin, the click must ask the system to add
        // LockDeviceAdminReceiver as admin.
        Intent ask = started(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        shadowOf(devicePolicyManager).setActiveAdmin(admin);
        // Stands in for the system's callback once admin is granted: the receiver starts
        // MainActivity with "created_shorcut", and running that start must send the
        // install-shortcut broadcast.
        new LockDeviceAdminReceiver().onEnabled(app(), new Intent());
        startMain(started(MainActivity.class.getName()));
        Intent shortcut = broadcast("com.android.launcher.action.INSTALL_SHORTCUT")
                .getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut's intent opens HomeActivity, which must lock the device and finish at once.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shortcut).setup().get();
        assertTrue(home.isFinishing());
        assertTrue(((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).isDeviceLocked());
    }

    @Test
    public void disableAdminRemovesTheShortcut() {
        shadowOf(devicePolicyManager).setActiveAdmin(admin);
        click(startMain(null).get(), "disableAdmin");
        assertFalse(devicePolicyManager.isAdminActive(admin));

        // onDisabled starts MainActivity with "disable_policy"; running that start must broadcast
        // the shortcut's removal and show the disable-admin toast.
        new LockDeviceAdminReceiver().onDisabled(app(), new Intent());
        startMain(started(MainActivity.class.getName()));
        broadcast("com.android.launcher.action.UNINSTALL_SHORTCUT");
        assertEquals(app().getString(R.string.disable_admin_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cellImageAsksForStorageThenSavesThePickedImage() {
        MainActivity activity = startMain(null).get();
        click(activity, "button_image");
        assertEquals(40, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A grant for request code 40 must start the picker activity.
        activity.onRequestPermissionsResult(40, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        started(ChangeButtonImageActivity.class.getName());

        // With the permission now held, the click skips the request and opens the picker directly.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, "button_image");
        ChangeButtonImageActivity picker = Robolectric.buildActivity(ChangeButtonImageActivity.class,
                started(ChangeButtonImageActivity.class.getName())).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(picker).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(picker.isFinishing());
        // The Uri string is stored under "button_image" in the lock prefs, where
        // UnLockScreenAppActivity reads the cell image.
        assertEquals(image.toString(), lockPrefs().getString("button_image", null));
    }

    @Test
    public void wallpaperAndAboutOpenTheirScreens() {
        MainActivity activity = startMain(null).get();
        click(activity, "wallpaper");
        Intent chooser = started(Intent.ACTION_CHOOSER);
        // The chooser carries the wallpaper action in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        started(AboutActivity.class.getName());
    }
}
