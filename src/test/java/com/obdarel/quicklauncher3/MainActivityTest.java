/*
 * Robolectric tests of MainActivity over the pref_data preferences. The launcher intent opens it
 * with the expected preference keys and the app list editor at position 1. Enabling with overlay
 * permission starts LauncherService and disabling stops it. Enabling without permission opens the
 * system permission screen and changes nothing.
 */
package com.obdarel.quicklauncher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** Open the app, enable / disable the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same file MainActivity names with setSharedPreferencesName.
     */
    private final SharedPreferences pref = app.getSharedPreferences("pref_data", Context.MODE_PRIVATE);

    @Test
    public void launcherIntentOpensTheSettingsScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolves MAIN with LAUNCHER, limited to this package, as a home screen would.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (String key : new String[] {"strIsEnable", "SeekBarBegin", "SeekBarFan", "SeekBarStartEndRadian",
                "SeekBarThumbIconSize", "SeekBarTranslucence", "bVibrate", "bStartingAnimation", "bThumb",
                "bAutoBackgroundColor"}) {
            assertNotNull(key, activity.findPreference(key));
        }
        // Position 1 is the entry whose intent opens DSLActivity.
        assertEquals(DSLActivity.class.getName(),
                TestUtil.preferenceAt(activity, 1).getIntent().getComponent().getClassName());
        // With strIsEnable unset, the box starts unchecked, the default being "0".
        assertFalse(((CheckBoxPreference) activity.findPreference("strIsEnable")).isChecked());
    }

    @Test
    public void enableStartsTheServiceAndDisableStopsIt() {
        // Permission is granted, so the first click takes the enable path.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Each click toggles the box: the first turns the launcher on, the second off.
        TestUtil.click(activity, "strIsEnable");
        assertEquals("1", pref.getString("strIsEnable", null));
        assertEquals(LauncherService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        TestUtil.click(activity, "strIsEnable");
        assertEquals("0", pref.getString("strIsEnable", null));
        assertEquals(LauncherService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void enableWithoutOverlayPermissionOpensThePermissionScreen() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestUtil.click(activity, "strIsEnable");
        // The click opens the overlay permission settings for this package.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());
        assertEquals("package:" + app.getPackageName(), started.getDataString());
        // The refused change leaves strIsEnable unwritten, starts no service and keeps the box
        // unchecked.
        assertNull(pref.getString("strIsEnable", null));
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(((CheckBoxPreference) activity.findPreference("strIsEnable")).isChecked());
    }
}
