/*
 * Runs the settings screen of a lock-screen app and keeps the lock service in step with stored
 * preferences. onCreate loads the preference screens, resets lock state in the lock preferences
 * file, starts the service when a saved pattern and the enabled flag both exist, records the
 * screen-off timeout, wires click listeners and ads, and handles launch extras that add or remove
 * a home-screen shortcut. onResume asks for permissions once, then may close the screen based on
 * exit flags and a 30-minute window stored as seconds of the day. A back press either goes to an
 * interstitial ad or shows a more-apps dialog built from cached JSON. The lock preferences file
 * name is the same one MainService reads.
 */
package com.dorvetor.screenlock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.gson.Gson;
import com.rate.lib.RateDialogActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import unnamed.InterstitialAdListener;
import unnamed.StorageKeys;
import unnamed.PreferenceStore;
import unnamed.SavedPatternHolder;
import unnamed.PatternCell;
import unnamed.ButtonClickListener;
import unnamed.ShortcutClickListener;
import unnamed.WallpaperClickListener;
import unnamed.DisableAdminClickListener;
import unnamed.ButtonImageClickListener;
import unnamed.NativeAdListener;
import unnamed.ActivityHelper;
import unnamed.PrefsChangeListener;
import unnamed.MoreAppsDialog;
import unnamed.NoClickListener;
import unnamed.YesClickListener;
import unnamed.TypeTokenHolder;
import unnamed.MoreAppsAdapter;
import unnamed.PermissionRequester;
import unnamed.PermissionChecker;
import unnamed.InterstitialAdHelper;

@SuppressLint({"InlinedApi", "NewApi"})
public class MainActivity extends PreferenceActivity {

    // Whether this app's device admin receiver is active, read in onCreate; it decides if the
    // second preference screen and the disable-admin click listener are added.
    public boolean adminActive;


    // Static, and reassigned in onCreate and onResume from the current preference screen, so it
    // points at the checkbox of the most recent screen that looked it up.
    public static CheckBoxPreference serviceCheckBox;
    public InterstitialAd interstitialAd;
    public NativeExpressAdView nativeAdView;
    // Stays null if its constructor throws in onCreate; onBackPressed then fails on it inside its
    // try block, and the catch finishes the activity.
    private MoreAppsDialog moreAppsDialog;

    // Either 0 or 1, drawn once per onCreate; only 1 lets a back press try the interstitial first.
    private int randomFlag;
    int counter = 0;

    private SharedPreferences myPrefs;
    public static String prefsFileName = "MY_PREFS";
    private SharedPreferences lockPrefs;
    // Same file name MainService uses, so service_enabled and incomming_state written here are the
    // values the service and its receiver read.
    public static String lockPrefsName = "com.securesolution.app.lockscreen_preferences";

    public int lockTypeOne = 1, lockTypeTwo = 2, lockTypeThree = 3, lockTypeFour = 4, lockTypeDefault = 0;


    private DevicePolicyManager devicePolicyManager;

    public ComponentName adminComponent;
    private String createdShortcut, disablePolicy;
    private Toast toast;


    public Context activity;


    public MainActivity() {
        new ActivityHelper(this);
    }

    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new PrefsChangeListener(this);


    // Set when a back press hands off to the interstitial; onResume then closes the screen only if
    // the rate dialog's don't-show-again flag is set.
    private boolean exitRequested = false;

    // Set once onResume has asked for the permissions. A prompt or settings screen that closes
    // resumes this screen, so asking on every resume would loop while the user declines.
    private boolean permissionsRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The unit id is set on the interstitial before this first request.
        loadInterstitialAd();

        addPreferencesFromResource(R.xml.preferences);
        devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, LockDeviceAdminReceiver.class);
        // Checked before the second preference file is added, so preferences_2 and its
        // disableAdmin entry exist only while admin is active.
        adminActive = devicePolicyManager.isAdminActive(adminComponent);
        if (adminActive) {
            addPreferencesFromResource(R.xml.preferences_2);
        }

        activity = this;


        //Declare activity and addAction listener
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered on the default preferences file, so writes to lockPrefs or myPrefs, which are
        // separate files, do not reach this listener.
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);

        Preference button = findPreference("button");
        Preference createShorcut = findPreference("create_shortcut");
        Preference disableAdmin = findPreference("disableAdmin");
        serviceCheckBox = (CheckBoxPreference) findPreference("service_enabled");
        Preference wallpaper = findPreference("wallpaper");
        Preference change_button_image = findPreference("button_image");

        lockPrefs = getSharedPreferences(lockPrefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor_lockPres = lockPrefs.edit();
        // Reset on every start: typelock becomes 5 and incomming_state false before anything below
        // reads them.
        editor_lockPres.putString("typelock", "5");
        editor_lockPres.putBoolean("incomming_state", false);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int i = pInfo.versionCode;
            int current_app_version = lockPrefs.getInt("app_version", 0);
            // Stores the installed versionCode only when it is higher, e.g. stored 0 and installed
            // 12 writes 12; an equal or lower installed code leaves the stored value alone.
            if (current_app_version < i)
                editor_lockPres.putInt("app_version", i);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // commit writes synchronously, so the later read of typelock in this method sees the
        // values put above.
        editor_lockPres.commit();

        List<PatternCell> savedPatterns = loadSavedPatterns(getApplicationContext());
        Boolean isServiceEnabled = lockPrefs.getBoolean("service_enabled", false);
        // The service is started only when a pattern has been saved and the enabled flag was
        // already true; enableService writes that flag again before starting it.
        if (savedPatterns != null && isServiceEnabled == true) {
            enableService();
        }

        // Save the current screen-off timeout unless it is the lock screen's own value
        myPrefs = getSharedPreferences(prefsFileName, MODE_PRIVATE);
        // Falls back to 60000 ms when the system has no value for this setting.
        int temp = Settings.System.getInt(
                getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT,
                60000);
        // The lock screen's own timeout is not saved, so the stored value stays the user's
        // setting, e.g. a 30000 ms timeout is saved but defaultTimeout is skipped.
        if (temp != UnLockScreenAppActivity.defaultTimeout) {
            SharedPreferences.Editor editor_my_prefs = myPrefs.edit();
            editor_my_prefs.putInt("current_setting_screen_off", temp);
            editor_my_prefs.commit();
            Log.d("screen_time_out", "putInt Main Activity");
        }

        String temp_setting = lockPrefs.getString("typelock", "");

        //Disable Service, when enable setting 2 or 3, but dont add Password
        if (temp_setting.equals("2") || temp_setting.equals("3")) {
            String pass = myPrefs.getString("password", "");
            if (pass == "") {
                serviceCheckBox.setChecked(false);
                disableService();
            }
            // A missing saved pattern also unchecks the box and stops the service, on top of the
            // empty-password case above.
            List<PatternCell> listpatterns = loadSavedPatterns(getApplicationContext());
            if (listpatterns == null) {
                serviceCheckBox.setChecked(false);
                disableService();
            }
        }


        // What we want to do when pref is clicked

        button.setOnPreferenceClickListener(new ButtonClickListener(this));


        createShorcut.setOnPreferenceClickListener(new ShortcutClickListener(this));

        wallpaper.setOnPreferenceClickListener(new WallpaperClickListener(this));

        if (adminActive) {
            disableAdmin.setOnPreferenceClickListener(new DisableAdminClickListener(this));
        }

        devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        this.adminComponent = new ComponentName(this, LockDeviceAdminReceiver.class);

        // Both extras are checked independently: created_shorcut adds the home-screen shortcut and
        // disable_policy removes it, so a launch carrying both runs both.
        Intent myIntent = getIntent();
        createdShortcut = myIntent.getStringExtra("created_shorcut");
        if (createdShortcut != null) {
            createShortcut();
        }

        // Removal broadcasts the launcher's uninstall action under the Screen Off name with a
        // HomeActivity target, then shows the disable-admin toast.
        disablePolicy = myIntent.getStringExtra("disable_policy");
        if (disablePolicy != null) {

            // Removes the shortcut
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            Intent shortcut = new Intent();
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Screen Off");
            shortcut.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(shortcut);
            toast = Toast.makeText(this, activity.getString(R.string.disable_admin_toast), Toast.LENGTH_SHORT);
            toast.show();
        }

        change_button_image.setOnPreferenceClickListener(new ButtonImageClickListener(this));

        interstitialAd.setAdListener(new InterstitialAdListener(this));


        String packageName = getApplicationContext().getPackageName();

        String language = Locale.getDefault().getLanguage();
        // The query carries this package name, the device language and a limit of six apps.
        String urlGetListApp = "https://more-apps.example/_ah/api/more_app/v1/get_more_app?app_id=" + packageName
                + "&hl=" + language + "&max_number=6";
        try {
            // Any exception leaves moreAppsDialog null and is swallowed; onBackPressed copes
            // through its own catch.
            this.moreAppsDialog = new MoreAppsDialog(this, urlGetListApp, 1, 2, language);
        } catch (Exception e) {
        }


        Random generator = new Random();

        // decides whether a back press first tries an interstitial ad
        randomFlag = generator.nextInt(2);

        // Height is read in raw pixels, not density-independent units, so the 1280 test depends on
        // the device's pixel count.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;

        // The native ad is loaded only on displays at least 1280 pixels tall; on shorter ones
        // nativeAdView stays null.
        if (heightPixels >= 1280) {
            nativeAdView = findViewById(R.id.native_ad);
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice("2F0DE1661B5136502D97EFF9AE9723CC")
                    .build();

            nativeAdView.loadAd(request);
            nativeAdView.setAdListener(new NativeAdListener(this));
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_action, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the about item is handled; any other id still returns true.
        switch (item.getItemId()) {

            case R.id.menu_about:
                startActivity(new Intent(activity, AboutActivity.class));
                break;


        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("requestCode", "requestCode: " + requestCode);
        // Only code 40 is acted on, opening the button-image screen when the first result is
        // granted; the code 3 request made in onResume has no case here, so its result is only
        // logged.
        switch (requestCode) {
            case 40:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(activity, ChangeButtonImageActivity.class);
                    startActivity(intent);
                }
                break;

        }
    }

    // Builds a request marked for two test devices and starts loading into interstitialAd, which
    // must already have its unit id set.
    private void loadInterstitialAd() {
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("6489BB14E6EA3E3D0D99C13C9DCD574E")
                .addTestDevice("175F0C682462EC7EF7999B795F384F2E")
                .build();

        interstitialAd.loadAd(request);
    }

    // Broadcasts the launcher's install-shortcut action for a Screen Off icon that opens
    // HomeActivity with the turn_off extra; the duplicate extra set to true asks the launcher to
    // accept another copy.
    public final void createShortcut() {
        // Creates a new Intent to insert a shortcut
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.putExtra("turn_off", "turn_off");
        intent.setAction(Intent.ACTION_MAIN);

        Intent shortcut = new Intent();
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Screen Off");
        shortcut.putExtra("duplicate", true);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(
                getApplicationContext(), R.drawable.ic_launcher));
        shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(shortcut);
    }


    // Writes service_enabled false and commits it before stopping MainService, so a service
    // created again later reads the disabled flag.
    public void disableService() {

        lockPrefs = getSharedPreferences(lockPrefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor_lockPrefs = lockPrefs.edit();
        editor_lockPrefs.putBoolean("service_enabled", false);
        editor_lockPrefs.commit();

        Intent serviceIntent = new Intent(this, MainService.class);

        stopService(serviceIntent);
    }


    // Commits service_enabled true before starting MainService because its onCreate reads that
    // flag to decide whether to register the screen receiver.
    public void enableService() {

        lockPrefs = getSharedPreferences(lockPrefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor_lockPrefs = lockPrefs.edit();
        editor_lockPrefs.putBoolean("service_enabled", true);
        editor_lockPrefs.commit();

        Intent intent = new Intent(this, MainService.class);
        startService(intent);
    }

    // With randomFlag 1, InterstitialAdHelper.shouldShow decides; when it returns true the back
    // press only sets exitRequested. Otherwise the more-apps dialog is built, and any exception
    // while doing so, including a null moreAppsDialog, finishes the activity instead.
    @Override
    public void onBackPressed() {
        boolean mRequestedInterstitials = false;
        if (randomFlag == 1) {
            mRequestedInterstitials = InterstitialAdHelper.shouldShow(activity);
        }
        if (!mRequestedInterstitials) {
            // Show the more-apps dialog; any failure closes the activity
            try {
                Dialog dialog = new Dialog(moreAppsDialog.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Templates 1 to 3 pick their own layout; any other value uses the template 4
                // layout.
                switch (moreAppsDialog.template) {
                    case 1:
                        dialog.setContentView(R.layout.dialog_layout_template_1);
                        break;
                    case 2:
                        dialog.setContentView(R.layout.dialog_layout_template_2);
                        break;
                    case 3:
                        dialog.setContentView(R.layout.dialog_layout_template_3);
                        break;
                    default:
                        dialog.setContentView(R.layout.dialog_layout_template_4);
                        break;
                }
                LinearLayout llMain = dialog.findViewById(R.id.ll_main);
                LinearLayout llTop = dialog.findViewById(R.id.llTop);
                LinearLayout llBottom = dialog.findViewById(R.id.llBottom);
                ImageView ivStar = dialog.findViewById(R.id.ivStar);
                Button btnNo = dialog.findViewById(R.id.btnNo);
                Button btnYes = dialog.findViewById(R.id.btnYes);
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) moreAppsDialog.activity
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // With no active network the app list is collapsed; Wi-Fi and mobile show the top
                // section, and other network types leave it as the layout sets it.
                if (activeNetworkInfo != null) {
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        llTop.setVisibility(View.VISIBLE);
                    } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        llTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    moreAppsDialog.collapseMoreApps(llBottom, ivStar, llMain, llTop);
                }
                RecyclerView rvMoreApp = dialog.findViewById(R.id.rv_more_app);
                SharedPreferences sharedPreferences = moreAppsDialog.activity.getSharedPreferences("MY_SHARED", MODE_PRIVATE);
                Gson gson = new Gson();
                String json = sharedPreferences.getString("myJson", "");
                // An empty cached string gives an empty list without calling Gson.
                ArrayList moreApps = json.isEmpty() ? new ArrayList<>()
                        : gson.fromJson(json, new TypeTokenHolder(moreAppsDialog).type);
                GridLayoutManager layoutManager;
                // One app collapses the list and leaves the RecyclerView with no layout manager.
                // Two or four apps use 2 columns, e.g. four fill a 2×2 grid; every other count,
                // such as 0, 3, 5 or 6, uses 3 columns.
                if (moreApps.size() == 1) {
                    moreAppsDialog.collapseMoreApps(llBottom, ivStar, llMain, llTop);
                    layoutManager = null;
                } else {
                    layoutManager = moreApps.size() != 2 && moreApps.size() != 4
                            ? new GridLayoutManager(moreAppsDialog.activity, 3)
                            : new GridLayoutManager(moreAppsDialog.activity, 2);
                }
                rvMoreApp.setLayoutManager(layoutManager);
                MoreAppsAdapter adapter = new MoreAppsAdapter(moreAppsDialog.activity, moreApps, moreAppsDialog.template);
                rvMoreApp.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                adapter.moreAppsDialog = moreAppsDialog;
                btnNo.setOnClickListener(new NoClickListener(moreAppsDialog, dialog));
                btnYes.setOnClickListener(new YesClickListener(moreAppsDialog, dialog, moreAppsDialog.activity));
                dialog.show();
            } catch (Exception e) {
                finish();
            }
        } else {
            exitRequested = true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {

        Log.d("Hanv", "Onpause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs only on API 23 and up and only on the first resume; all three runtime permissions
        // go in one request with code 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionsRequested) {
            permissionsRequested = true;
            Log.d("HomeActivity", ">23");
            int passCheck_readPhoneState = PermissionChecker.checkPermission(this, Manifest.permission.READ_PHONE_STATE);
            int passCheck_write_storage = PermissionChecker.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int passCheck_read_storage = PermissionChecker.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

            if (passCheck_readPhoneState != PackageManager.PERMISSION_GRANTED ||
                    passCheck_write_storage != PackageManager.PERMISSION_GRANTED ||
                    passCheck_read_storage != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester.request(this,
                        new String[]{
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, 3);
            }
            // Each settings screen is opened once per start of this screen until it is granted.
            if (!Settings.canDrawOverlays(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        Intent overlay_intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(overlay_intent, 1);
                    }

                }
            }
            if (!Settings.System.canWrite(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(this)) {
                        Intent write_setting_intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(write_setting_intent, 2);
                    }

                }
            }
        }
        // After an interstitial exit, the screen closes only if the rate dialog's don't-show-again
        // flag is set; otherwise it stays open and exitRequested remains true for later resumes.
        if (exitRequested) {
            SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(RateDialogActivity.PREFS_NAME, Context.MODE_PRIVATE);
            boolean dontShow = prefs.getBoolean(RateDialogActivity.KEY_DONT_SHOW_AGAIN, false);
            if (dontShow)
                finish();
        }
        myPrefs = getSharedPreferences(prefsFileName, MODE_PRIVATE);

        // moreapp_exit is a one-shot flag: finish is requested, then the flag is cleared so the
        // next launch is not closed as well.
        Boolean moreapp_exit = myPrefs.getBoolean("moreapp_exit", false);
        if (moreapp_exit) {
            finish();
            SharedPreferences.Editor my_editor = myPrefs.edit();
            my_editor.putBoolean("moreapp_exit", false);
            my_editor.commit();

        }
        lockPrefs = getSharedPreferences(lockPrefsName, MODE_PRIVATE);

        Calendar cal = Calendar.getInstance();
        // HOUR_OF_DAY (0–23), so current_second runs from 0 to 86399 within each day.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int current_second = hour * 3600 + minute * 60 + second;
        // A stored value of 0 or less skips the window check below entirely.
        int recent_unlock = lockPrefs.getInt("recent_open_banner", 0);
        Log.d("recent_openads", "recent_unlock: " + recent_unlock);
        Log.d("recent_openads", "current_second: " + current_second);

        if (recent_unlock > 0) {

            // Within 30 minutes of the stored time the screen closes. The difference is taken
            // modulo a day, so it stays right across midnight.
            if ((current_second - recent_unlock + 86400) % 86400 < 1800) {
                SharedPreferences.Editor editor = lockPrefs.edit();
                // Stores current_second minus 1798, so the window ends 2 s from now, e.g. now
                // 40000 stores 38202 and a resume at 40002 gives a difference of 1800, which no
                // longer closes. When now is under 1798 the stored value is zero or negative, so
                // the recent_unlock > 0 test skips the check on the next resume.
                int t = current_second - 1800;
                t = t + 2;
                Log.d("recent_openads", "open luu lai: " + t);
                editor.putInt("recent_open_banner", t);
                editor.commit();
                finish();
            }
        }
        //Getting Value of CheckBox to show correct value
        Boolean value_service_enable = lockPrefs.getBoolean("service_enabled", false);
        // Only sets the box when the flag is true; a false flag leaves the box as the preference
        // screen already shows it.
        if (value_service_enable) (serviceCheckBox = (CheckBoxPreference) findPreference("service_enabled"))
                .setChecked(true);


    }

    // Reads the saved pattern holder from its own store and returns null when none is stored,
    // which callers treat as no pattern set.
    private static List<PatternCell> loadSavedPatterns(Context context) {
        PreferenceStore patternStore = PreferenceStore.open(context, StorageKeys.prefsName, Context.MODE_PRIVATE);
        final SavedPatternHolder patternHolder = patternStore.get(StorageKeys.patternKey, SavedPatternHolder.class);
        return patternHolder == null ? null : patternHolder.patterns;
    }
}
