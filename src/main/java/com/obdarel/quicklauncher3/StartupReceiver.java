/*
 * Starts LauncherService when a broadcast arrives, but only if "strIsEnable" in the private
 * "pref_data" preferences equals "1".
 */
package com.obdarel.quicklauncher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

public class StartupReceiver extends BroadcastReceiver {

    SharedPreferences sharedPref;

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.i("StartupReciever onReceive()");

        sharedPref = context.getSharedPreferences("pref_data", Context.MODE_PRIVATE);

        // A missing key falls back to "-1", so nothing starts until "1" has been saved.
        if ( sharedPref.getString("strIsEnable", "-1").equals("1") ) {

            // From API 26 on, background starts must use startForegroundService, which requires
            // the service to call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, LauncherService.class));
            } else {
                context.startService(new Intent(context, LauncherService.class));
            }
        }
    }
}
