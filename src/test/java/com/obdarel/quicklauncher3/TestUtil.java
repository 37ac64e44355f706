/*
 * Helpers for Robolectric tests that set up the state the launcher reads. The install methods
 * register packages, activities, intent filters and icons with the shadow package manager.
 * saveEntries writes the same shared preferences that pref() returns. preferenceAt and click find
 * entries of MainActivity's preference screen by adapter position or key.
 */
package com.obdarel.quicklauncher3;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.Preference;
import android.widget.ListAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs apps, saves list entries as the editor writes them, and taps MainActivity's entries. */
final class TestUtil {
    private TestUtil() {}

    /**
     * Both tests and the code under test use this private "pref_data" file in the Robolectric
     * application, so saveEntries writes state the activity will read.
     */
    static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref_data", Context.MODE_PRIVATE);
    }

    /** Installs an app whose activity answers this action (and category, if given), with a red icon. */
    static void install(String pkg, String activity, String action, String category) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The label is set on both the application and the activity, so either label lookup yields
        // the activity name.
        info.applicationInfo.nonLocalizedLabel = activity;
        pm.installPackage(info);
        // The class name is the package, a dot and the activity, for example
        // com.example.alpha.Alpha.
        ComponentName component = new ComponentName(pkg, pkg + "." + activity);
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = activity;
        IntentFilter filter = new IntentFilter(action);
        // With a null category, the filter matches on the action alone.
        if (category != null) {
            filter.addCategory(category);
        }
        pm.addIntentFilterForActivity(component, filter);
        // Every installed app gets the same solid red 96x96 icon.
        Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        pm.setApplicationIcon(pkg, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), icon));
    }

    /** Installs the launcher apps Alpha and Beta (activities com.example.alpha.Alpha, com.example.beta.Beta). */
    static void installLauncherApps() throws Exception {
        install("com.example.alpha", "Alpha", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        install("com.example.beta", "Beta", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
    }

    /** Saves the list as DSLVFragment does: {package, uri, kind} a row. */
    static void saveEntries(String[]... rows) {
        SharedPreferences.Editor editor = pref().edit();
        // Keys get the row index as a suffix: row 0 writes strPackageName0, strUriName0 and
        // iPackageKind0. Each row needs three elements, and a non-numeric kind throws
        // NumberFormatException.
        for (int i = 0; i < rows.length; i++) {
            editor.putString("strPackageName" + i, rows[i][0]);
            editor.putString("strUriName" + i, rows[i][1]);
            editor.putInt("iPackageKind" + i, Integer.parseInt(rows[i][2]));
        }
        // The count is written last and committed synchronously. Keys beyond rows.length left from
        // earlier saves stay stored but fall outside the count.
        editor.putInt("iPackageNum", rows.length).commit();
    }

    static Preference preferenceAt(MainActivity activity, int position) {
        // The cast assumes every item in the root adapter is a Preference.
        return (Preference) activity.getPreferenceScreen().getRootAdapter().getItem(position);
    }

    /** Taps the entry with this key in the settings list. */
    static void click(MainActivity activity, String key) {
        ListAdapter adapter = activity.getPreferenceScreen().getRootAdapter();
        // Every position whose key matches is clicked, so no match clicks nothing. A null key on a
        // preference simply fails equals.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(preferenceAt(activity, i).getKey())) {
                // No view is passed, and the position doubles as the item id.
                activity.getListView().performItemClick(null, i, i);
            }
        }
        // Runs the work the click posted to the main looper before returning.
        ShadowLooper.idleMainLooper();
    }
}
