/*
 * Settings screen kept in the pref_data preferences file. onCreate loads the preference layout,
 * saves the display diagonal in inches, and listens to the enable box and four check boxes.
 * Turning the enable box on needs overlay permission. Other changes post to mHandler, which stops
 * and starts LauncherService only while strIsEnable is "1", so the service rereads its settings.
 */
package com.obdarel.quicklauncher3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 設定画面（アプリの起動画面）<br />
 *
 */
public class MainActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    /** 共有プリファレンス（pref_data） */
    SharedPreferences sharedPref;

    /** 設定ダイアログからの通知：ランチャー有効時はサービスを再起動し、新しい設定を読ませる */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Logger.i("MainActivity", "handleMessage " + msg.obj);
            // strIsEnable is kept as the string "1" or "0"; a missing key counts as off, so
            // nothing is restarted.
            if (sharedPref.getString("strIsEnable", "0").equals("1")) {
                stopService(new Intent(MainActivity.this, LauncherService.class));
                startLauncherService();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("pref_data");
        addPreferencesFromResource(R.xml.preferences);
        sharedPref = getPreferenceManager().getSharedPreferences();

        // 画面の対角インチ（アイコンの影の大きさに使う）
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width and height in inches are joined by Pythagoras: 1080 px at 400 dpi is 2.7 in and
        // 1920 px is 4.8 in, giving about 5.51 in.
        float fInch = (float) Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
        sharedPref.edit().putFloat("fInch", fInch).commit();

        CheckBoxPreference enable = (CheckBoxPreference) findPreference("strIsEnable");
        // The box's state is read from that same string key, "1" meaning checked.
        enable.setChecked(sharedPref.getString("strIsEnable", "0").equals("1"));
        enable.setOnPreferenceChangeListener(this);
        for (String key : new String[] {"bVibrate", "bStartingAnimation", "bThumb", "bAutoBackgroundColor"}) {
            findPreference(key).setOnPreferenceChangeListener(this);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (!preference.getKey().equals("strIsEnable")) {
            // チェックボックスの値が保存された後にサービスを再起動する
            mHandler.sendEmptyMessage(0);
            return true;
        }
        boolean bEnable = (Boolean) newValue;
        if (bEnable && !Settings.canDrawOverlays(this)) {
            // オーバーレイ表示の許可画面を開く
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
            // Refusing the change keeps the box unchecked and strIsEnable unwritten; the user taps
            // again after granting permission.
            return false;
        }
        sharedPref.edit().putString("strIsEnable", bEnable ? "1" : "0").commit();
        if (bEnable) {
            startLauncherService();
        } else {
            stopService(new Intent(this, LauncherService.class));
        }
        return true;
    }

    private void startLauncherService() {
        // Android O and later need startForegroundService here; older releases use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, LauncherService.class));
        } else {
            startService(new Intent(this, LauncherService.class));
        }
    }
}
