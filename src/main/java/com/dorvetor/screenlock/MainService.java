/*
 * Background service that shows the lock screen when the screen turns on or off. On creation it
 * reads the enabled flag and the saved pattern, and only when both are present does it register a
 * receiver for screen on and off broadcasts. It also sets a repeating alarm that sends a start
 * request to this service every minute, and onDestroy unregisters the receiver and cancels the
 * alarm. The receiver skips the lock screen while incomming_state is true or within 3 seconds of
 * the stored incomming_recent time.
 */
package com.dorvetor.screenlock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.Calendar;
import java.util.List;

import unnamed.StorageKeys;
import unnamed.PreferenceStore;
import unnamed.SavedPatternHolder;
import unnamed.PatternCell;

public class MainService extends Service {
    /**
     * Null unless onCreate found the service enabled and a pattern saved; onDestroy checks it
     * before unregistering.
     */
    private BroadcastReceiver screenReceiver;
    private int counter = 0;
    private static String lockPrefsName = "com.securesolution.app.lockscreen_preferences";
    private AlarmManager alarmManager;
    /**
     * The same PendingIntent is used to set the alarm and, in onDestroy, to cancel it.
     */
    private PendingIntent alarmIntent;

    //Prefs
    private SharedPreferences prefs;
    //ServiceCheck
    private boolean serviceEnabled;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        //Prefs Initial
        prefs = getSharedPreferences(lockPrefsName, MODE_PRIVATE);


        // Read once at creation; a later change to the flag has no effect until the service is
        // created again.
        serviceEnabled = prefs.getBoolean("service_enabled", false);

        if (serviceEnabled) {
            SavedPatternHolder patternHolder = PreferenceStore.open(this, StorageKeys.prefsName, MODE_PRIVATE)
                    .get(StorageKeys.patternKey, SavedPatternHolder.class);
            List<PatternCell> listpatterns = patternHolder == null ? null : patternHolder.patterns;
            if (listpatterns != null) {

                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.setPriority(999);
                screenReceiver = new ReceiverUnLockScreen();
                this.registerReceiver(screenReceiver, filter);
            }

        }
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(getApplicationContext(), MainService.class);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Each alarm fire delivers a start to this service, which runs onStartCommand and, if the
        // service had been stopped, onCreate again.
        this.alarmIntent = PendingIntent.getService(this, 0, alarmIntent, 0);
        // First fire 10 s from now on the elapsed-time clock, then every 60000 ms;
        // ELAPSED_REALTIME alarms do not wake a sleeping device.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 10 * 1000, 60000, this.alarmIntent);


    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nothing was registered when screenReceiver is null, so the alarm is still cancelled.
        try {
            if (screenReceiver != null) unregisterReceiver(screenReceiver);
            if (alarmManager != null) {
                alarmManager.cancel(alarmIntent);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }

    private class ReceiverUnLockScreen extends BroadcastReceiver {


        private SharedPreferences statePrefs;
        private String prefsName = "com.securesolution.app.lockscreen_preferences";
        private int counter = 0;
        private SharedPreferences appPrefs;



        @Override
        public void onReceive(Context context, Intent intent) {

            // Reread on every broadcast so incomming_state and incomming_recent reflect the latest
            // writes.
            statePrefs = context.getSharedPreferences(prefsName, MODE_PRIVATE);
            Boolean incomming_state = statePrefs.getBoolean("incomming_state", false);


            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                if (!incomming_state) {
                    int recent_unlock = statePrefs.getInt("incomming_recent", 0);
                    Calendar cal = Calendar.getInstance();
                    // Calendar.HOUR is the 12-hour field, so current_second here runs from 0 to
                    // 43199.
                    int hour = cal.get(Calendar.HOUR);
                    int minute = cal.get(Calendar.MINUTE);
                    int second = cal.get(Calendar.SECOND);
                    int current_second = hour * 3600 + minute * 60 + second;
                    // Shows the lock screen when at least 3 s have passed since incomming_recent
                    // or the clock has wrapped below it, e.g. stored 100 with now 102 skips it
                    // while 103 shows it, and stored 43000 with now 10 shows it.
                    if ((current_second - recent_unlock) >= 3 || current_second < recent_unlock) {
                        showLockScreen(context);
                    }
                }
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (!incomming_state) {
                    int recent_unlock = statePrefs.getInt("incomming_recent", 0);
                    Calendar cal = Calendar.getInstance();
                    int hour = cal.get(Calendar.HOUR);
                    int minute = cal.get(Calendar.MINUTE);
                    int second = cal.get(Calendar.SECOND);
                    int current_second = hour * 3600 + minute * 60 + second;

                    if ((current_second - recent_unlock) >= 3 || current_second < recent_unlock) {
                        showLockScreen(context);
                    }

                }

                //Auto Start Service When Turn on device
            } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                Intent pushIntent = new Intent(context, MainService.class);
                appPrefs = context.getSharedPreferences(prefsName, MODE_PRIVATE);
                Boolean b = appPrefs.getBoolean("service_enabled", false);
                // Boot starts this service and shows the lock screen only when the enabled flag is
                // set.
                if (b) {
                    pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startService(pushIntent);
                    showLockScreen(context);
                }

            } else if (intent.getAction().equals("lockscreen.receiver.CUSTOM_INTENT")) {
                showLockScreen(context);
            }

        }

        /**
         * Marks current_state as lock and commits it before launching UnLockScreenAppActivity;
         * FLAG_ACTIVITY_NEW_TASK is needed because the context here is not an activity.
         */
        private void showLockScreen(Context context) {
            appPrefs = context.getSharedPreferences(prefsName,
                    MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = appPrefs.edit();
            prefsEditor.putString("current_state", "lock");
            prefsEditor.commit();


            //Start Lock Screen here


            Intent intent = new Intent(context, UnLockScreenAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);


        }


    }

}
