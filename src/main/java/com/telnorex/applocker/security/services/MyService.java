/*
 * Runs a 180-second countdown as a started service, showing the time left in a notification and
 * ending with a message that access is allowed again. onCreate posts the service itself as a
 * Runnable on a main-thread Handler and builds the notification. run then fires once a second,
 * updates notification id 0 in place and reposts itself. At the end it clears the stored timer,
 * stops the service and sets AppCheckServices.counter to 0; onDestroy also removes pending ticks
 * and clears the timer.
 */
package com.telnorex.applocker.security.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.telnorex.applocker.security.MainActivity;
import com.telnorex.applocker.security.R;
import com.telnorex.applocker.security.Utils.SharedPreference;

public class MyService extends Service implements Runnable {
    public static final String TAG = "MyService";
    private Handler handler = new Handler();
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    /**
     * Decremented once per run, so the first tick shows 179 seconds as "(2:59)".
     */
    int secondsLeft = 180;
    SharedPreference sharedPreference = new SharedPreference();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "service start and running");
        // The first tick runs only after onCreate returns, so builder, which is created two lines
        // below, already exists by then.
        handler.postDelayed(this, 1000);
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        addNotification();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "service destroy and stopped");
        handler.removeCallbacks(this);
        sharedPreference.setTimer(getApplicationContext(), "");

    }

    @Override
    public void run() {
        secondsLeft--;
        // The countdown ends when the count reaches 1, not 0, which happens on the 179th tick.
        if (secondsLeft == 1) {


            sharedPreference.setTimer(getApplicationContext(), "");
            builder.setContentText("Now You can have Access");

            manager.notify(0, builder.build());
            stopSelf();
            AppCheckServices.counter=0;
        } else {
            builder.setContentText(timeConversion(secondsLeft) + " Seconds Remaining");

            manager.notify(0, builder.build());
        }

        handler.postDelayed(this, 1000);
    }

    //Conversion method
    private static String timeConversion(int totalSeconds) {

        final int MINUTES_IN_AN_HOUR = 60;
        final int SECONDS_IN_A_MINUTE = 60;

        // Example: 125 seconds gives 5 seconds and 2 minutes, returned as "(2:05)"; seconds below
        // 10 get a leading zero.
        int seconds = totalSeconds % SECONDS_IN_A_MINUTE;
        int totalMinutes = totalSeconds / SECONDS_IN_A_MINUTE;
        int minutes = totalMinutes % MINUTES_IN_AN_HOUR;
        int hours = totalMinutes / MINUTES_IN_AN_HOUR;

        String stSec;
        if (seconds >= 0 && seconds <= 9)
            stSec = "0" + seconds;
        else
            stSec = seconds + "";

        return "(" + minutes + ":" + stSec + ")";

    }

    private void addNotification() {
        builder =
                new NotificationCompat.Builder(this).
                        setSmallIcon(R.mipmap.applo_ck)
                        .setContentTitle("Try After Sometime")
                        .setContentText("")
                        .setPriority(NotificationCompat.PRIORITY_HIGH);


        Intent notificationIntent = new Intent(this,MainActivity.class);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so tapping the notification opens
        // MainActivity.
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(intent);
        manager.notify(0, builder.build());
    }

}
