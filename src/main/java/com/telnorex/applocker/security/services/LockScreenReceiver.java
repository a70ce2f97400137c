/*
 * On each screen-off broadcast, shows the AppCheckServices unlock dialog, but only when the
 * lock-screen setting is "yes" and AppCheckServices.count is zero.
 */
package com.telnorex.applocker.security.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnorex.applocker.security.Utils.SharedPreference;

public class LockScreenReceiver extends BroadcastReceiver {

    private SharedPreference sharedPreference;

    @Override
    public void onReceive(final Context context, Intent intent) {

        final String action =intent.getAction();
        sharedPreference=new SharedPreference();
        AppCheckServices appCheckServices= new AppCheckServices(context);

       // The setting defaults to "sl", so nothing happens until setScreen has saved "yes".
       if ( sharedPreference.getScreen(context).equals("yes")) {
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // here you need your activity to check if the lock was fired more than once.
                if (AppCheckServices.count == 0)
                    appCheckServices.showUnlockDialog();


            }
        }

    }




}
