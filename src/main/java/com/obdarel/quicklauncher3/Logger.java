/*
 * Thin static wrappers over android.util.Log: the one-argument i and d forms tag messages with
 * LauncherService.TAG, and the others take the caller's tag. Toast shows a short toast only while
 * LauncherService.MY_DEBUG is true, and does nothing otherwise.
 */
package com.obdarel.quicklauncher3;

import android.content.Context;
import android.util.Log;

/**
 * ログ出力<br />
 * Toast はデバッグ時（LauncherService.MY_DEBUG）のみ表示する
 */
public class Logger {
    private static final String TAG = LauncherService.TAG;

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void Toast(Context context, String msg) {
        if (LauncherService.MY_DEBUG) {
            android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
