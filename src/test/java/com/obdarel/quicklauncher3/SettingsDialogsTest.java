/*
 * Robolectric tests of the dialog settings on MainActivity. open() clicks a preference, takes the
 * dialog it shows and walks its view tree depth-first to collect SeekBars and CheckBoxes in layout
 * order. move() sets the first bars, and press() clicks a button and runs the main looper. Each
 * test then reads the saved keys or, in the restart cases, builds a service from the intent
 * MainActivity sent and checks the value it loaded.
 */
package com.obdarel.quicklauncher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.DialogPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The settings dialogs and check boxes save what LauncherService reads and restart it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = TestUtil.pref();
    private MainActivity activity;
    private Dialog dialog;

    @Before
    public void openSettings() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the dialog and returns its seek bars and check boxes, in the order they are shown. */
    private List<View> open(String key) {
        TestUtil.click(activity, key);
        // The dialog exists only once the click has shown it.
        dialog = ((DialogPreference) activity.findPreference(key)).getDialog();
        List<View> controls = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), controls);
        return controls;
    }

    private static void collect(View view, List<View> controls) {
        // Children are visited in index order, so controls come out in the order they are laid
        // out.
        if (view instanceof SeekBar || view instanceof CheckBox) {
            controls.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), controls);
            }
        }
    }

    private static void move(List<View> controls, int... progress) {
        // progress[i] goes to control i, so the first progress.length controls must be SeekBars.
        for (int i = 0; i < progress.length; i++) {
            ((SeekBar) controls.get(i)).setProgress(progress[i]);
        }
    }

    private void press(int button) {
        ((android.app.AlertDialog) dialog).getButton(button).performClick();
        // Lets work posted by the click, such as the restart message, run before the assertions.
        ShadowLooper.idleMainLooper();
    }

    /** The red sample strips SeekBarBegin puts on the screen. */
    private int sampleStrips() {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        int count = 0;
        for (View view : wm.getViews()) {
            // Counts plain FrameLayout windows with that exact background colour.
            if (view.getClass() == FrameLayout.class
                    && ((ColorDrawable) view.getBackground()).getColor() == 0xC8FF0000) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void seekBarFanSavesTheRadiusAbove300() {
        // Progress 87 is saved as 385 under iSeekbar_bend_r.
        move(open("SeekBarFan"), 87);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(385, pref.getInt("iSeekbar_bend_r", -1));
    }

    @Test
    public void cancelSavesNothing() {
        move(open("SeekBarFan"), 87);
        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancel writes nothing, so the key stays absent.
        assertFalse(pref.contains("iSeekbar_bend_r"));
    }

    @Test
    public void seekBarStartEndRadianSavesTheEndAngle30AboveItsBar() {
        // Bar values 12, 42, 3 and 4 come back as 10, 70, 3 and 4.
        move(open("SeekBarStartEndRadian"), 12, 42, 3, 4);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(10, pref.getInt("iStartArcRadian", -1));
        assertEquals(70, pref.getInt("iEndArcRadian", -1));
        assertEquals(3, pref.getInt("iHalfROffset", -1));
        assertEquals(4, pref.getInt("iDoubleROffset", -1));
    }

    @Test
    public void seekBarThumbIconSizeSavesItsSizesAboveTheirMinimum() {
        // Values 33, 4 and 7 come back as 85, 4 and 17.
        move(open("SeekBarThumbIconSize"), 33, 4, 7);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(85, pref.getInt("iIconSizePercent", -1));
        assertEquals(4, pref.getInt("iIconPositionOffset", -1));
        assertEquals(17, pref.getInt("iIconSizePercentSelecting", -1));
    }

    @Test
    public void seekBarTranslucenceSavesThePercent() {
        move(open("SeekBarTranslucence"), 62);
        // Progress 62 is saved as 60.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(60, pref.getInt("iTransPercent", -1));
    }

    @Test
    public void seekBarBeginSavesItsEightKeys() {
        List<View> controls = open("SeekBarBegin");
        // Bars 0 to 3 and bar 7 are set, and check boxes 4 and 6 are clicked once each; afterwards
        // bEnableLeft and bLandscape are false and bEnableRight is true.
        move(controls, 22, 50, 27, 103);
        ((SeekBar) controls.get(7)).setProgress(41);
        controls.get(4).performClick();
        controls.get(6).performClick();
        press(DialogInterface.BUTTON_POSITIVE);

        // Values 22, 50, 27, 103 and 41 come back as 20, 50, 25, 105 and 40.
        assertEquals(20, pref.getInt("iSeekbar_start_pos_per", -1));
        assertEquals(50, pref.getInt("iSeekbar_length__per", -1));
        assertEquals(25, pref.getInt("iSeekbar_sence_width", -1));
        assertEquals(105, pref.getInt("iActiveDragDistPx", -1));
        assertEquals(40, pref.getInt("iDispBeginArea", -1));
        assertFalse(pref.getBoolean("bEnableLeft", true));
        assertTrue(pref.getBoolean("bEnableRight", false));
        assertFalse(pref.getBoolean("bLandscape", true));
    }

    @Test
    public void seekBarBeginShowsSampleStripsWhileOpen() {
        open("SeekBarBegin");
        // The main looper is advanced 600 ms before the two sample strips are counted.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(2, sampleStrips());

        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the dialog removes both samples.
        assertEquals(0, sampleStrips());
    }

    @Test
    public void okRestartsARunningLauncherWithTheNewValue() {
        // The launcher is marked on, so OK stops and starts the service.
        pref.edit().putString("strIsEnable", "1").commit();
        move(open("SeekBarFan"), 87);
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(LauncherService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent started = shadowOf(app).getNextStartedService();
        // A fresh service built from the started intent must read 385 into mActionBendR.
        LauncherService service = Robolectric.buildService(LauncherService.class, started)
                .create().startCommand(0, 1).get();
        assertEquals(385f, service.mActionBendR, 0f);
    }

    @Test
    public void checkBoxRestartsARunningLauncherWithTheNewValue() {
        pref.edit().putString("strIsEnable", "1").commit();
        // A check box change takes the same restart path.
        TestUtil.click(activity, "bVibrate");

        Intent started = shadowOf(app).getNextStartedService();
        LauncherService service = Robolectric.buildService(LauncherService.class, started)
                .create().startCommand(0, 1).get();
        assertTrue(service.bVibrate);
    }

    @Test
    public void nothingStartsWhileTheLauncherIsOff() {
        pref.edit().putString("strIsEnable", "0").commit();
        move(open("SeekBarTranslucence"), 62);
        press(DialogInterface.BUTTON_POSITIVE);
        TestUtil.click(activity, "bThumb");

        // Neither the dialog OK nor the check box started a service while strIsEnable was "0".
        assertNull(shadowOf(app).getNextStartedService());
    }
}
