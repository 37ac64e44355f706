/*
 * Robolectric tests of LauncherService: starting on boot, the overlay strips on each screen edge,
 * and the arc of icons that a touch on a strip opens. start() creates the service and sends it one
 * start command, and windows() lists the views held by the shadowed window manager. touch() feeds
 * events to a strip after shifting y by iBeginAreaYOffSet, so positions stay in screen terms. A
 * launch takes a down, a move onto a sector, then release(), which holds before lifting.
 * moveOnto() also draws the arc after each move, as the screen would.
 */
package com.obdarel.quicklauncher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Boot start and the edge strips with their arc. */
@RunWith(RobolectricTestRunner.class)
public class LauncherServiceTest {
    /** Where the finger goes down on the left strip, in screen coordinates. */
    private static final PointF DOWN = new PointF(5, 150);

    private final Application app = RuntimeEnvironment.getApplication();
    private LauncherService service;

    @Before
    public void installApps() throws Exception {
        // Runs before each test; the tests expect Alpha and Beta to be installed.
        TestUtil.installLauncherApps();
    }

    private void start() {
        // create() followed by one onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(LauncherService.class).create().startCommand(0, 1).get();
    }

    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private void touch(LauncherService.CMyViewBegin strip, int action, PointF at) {
        // Down time, event time and meta state are all 0; only y is converted to the strip's
        // coordinates.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y - service.iBeginAreaYOffSet, 0));
    }

    /** A point well inside sector i of the open arc. */
    private static PointF inSector(LauncherService.CMyViewBegin strip, int i) {
        PointF[] sector = strip.mMyViewAction.aPointDoubleR[i];
        // Point 0 of the sector is joined to the midpoint of points 1 and 2, and the point 80% of
        // the way out is used; for example, (0,0) with (100,0) and (100,40) gives (80,16).
        return new PointF(sector[0].x + 0.8f * ((sector[1].x + sector[2].x) / 2 - sector[0].x),
                sector[0].y + 0.8f * ((sector[1].y + sector[2].y) / 2 - sector[0].y));
    }

    /** Moves the finger onto sector i and draws the arc, as the screen would. */
    private void moveOnto(LauncherService.CMyViewBegin strip, int i) {
        touch(strip, MotionEvent.ACTION_MOVE, inSector(strip, i));
        // A display-sized canvas, so the whole arc fits.
        strip.mMyViewAction.draw(new Canvas(Bitmap.createBitmap(
                (int) service.fDisplayWidth, (int) service.fDisplayHeight, Bitmap.Config.ARGB_8888)));
    }

    /** Holds past the quick-tap limit, then lifts the finger where it is. */
    private void release(LauncherService.CMyViewBegin strip) throws InterruptedException {
        Thread.sleep(450);
        // Lifts at the action view's last pointing position, so the release lands on the sector
        // just reached.
        touch(strip, MotionEvent.ACTION_UP, new PointF(strip.mMyViewAction.fPointingX, strip.mMyViewAction.fPointingY));
    }

    @Test
    public void bootStartsTheServiceOnlyWhenEnabled() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // With strIsEnable unset, the boot broadcast starts nothing.
        assertNull(shadowOf(app).getNextStartedService());

        TestUtil.pref().edit().putString("strIsEnable", "1").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(LauncherService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void releaseOnAnAppIconLaunchesIt() throws Exception {
        TestUtil.saveEntries(new String[] {"com.example.alpha", "com.example.alpha.Alpha", "0"},
                new String[] {"com.example.beta", "com.example.beta.Beta", "0"});
        start();
        // Before any touch, only the left and right strips are windows.
        assertEquals(2, windows().size());
        LauncherService.CMyViewBegin strip = service.mMyViewBeginLeft;

        touch(strip, MotionEvent.ACTION_DOWN, DOWN);
        // The down adds the strip's action view as a window of its own.
        assertTrue(windows().contains(strip.mMyViewAction));
        // Sector 1 holds the second saved entry, Beta.
        moveOnto(strip, 1);
        release(strip);

        assertEquals(new ComponentName("com.example.beta", "com.example.beta.Beta"),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void releaseOnAShortcutStartsItsIntent() throws Exception {
        Intent shortcut = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123"))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Bob");
        TestUtil.saveEntries(new String[] {"", shortcut.toUri(0), "1"});
        TestUtil.pref().edit().putLong("lCreateMill0", 7).commit();
        // The file is named from lCreateMill0 (7) and the shortcut name, the same way the editor
        // names shortcut icons.
        DSLActivity.savePngLocalStorage("7Call Bob.png", Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888), app);
        start();
        LauncherService.CMyViewBegin strip = service.mMyViewBeginLeft;

        touch(strip, MotionEvent.ACTION_DOWN, DOWN);
        moveOnto(strip, 0);
        release(strip);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:123", started.getDataString());
    }

    @Test
    public void shortcutWithoutItsIconFileKeepsTheLaterIconsInPlace() throws Exception {
        Intent shortcut = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123"))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Bob");
        TestUtil.saveEntries(new String[] {"", shortcut.toUri(0), "1"},
                new String[] {"com.example.beta", "com.example.beta.Beta", "0"});
        // No icon file is saved for the shortcut, yet Beta must still sit in sector 1.
        start();
        LauncherService.CMyViewBegin strip = service.mMyViewBeginLeft;

        touch(strip, MotionEvent.ACTION_DOWN, DOWN);
        moveOnto(strip, 1);
        release(strip);

        assertEquals(new ComponentName("com.example.beta", "com.example.beta.Beta"),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void quickTapStartsNothingAndRestsTheStripsForTwoSeconds() {
        TestUtil.saveEntries(new String[] {"com.example.alpha", "com.example.alpha.Alpha", "0"});
        start();
        LauncherService.CMyViewBegin strip = service.mMyViewBeginLeft;

        touch(strip, MotionEvent.ACTION_DOWN, DOWN);
        moveOnto(strip, 0);
        // Lifting right away, with no hold, is a quick tap.
        touch(strip, MotionEvent.ACTION_UP, DOWN);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(strip.mMyViewAction);
        // The arc is gone and the strip has shrunk to 1 pixel wide.
        assertEquals(1, ((WindowManager.LayoutParams) strip.getLayoutParams()).width);

        touch(strip, MotionEvent.ACTION_DOWN, DOWN);
        // During the rest, a down opens no arc.
        assertNull(strip.mMyViewAction);

        // Once 2.1 s of looper time pass, the strip responds again.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        touch(strip, MotionEvent.ACTION_DOWN, DOWN);
        assertNotNull(strip.mMyViewAction);
    }

    @Test
    public void disabledSideGetsNoStrip() {
        TestUtil.pref().edit().putBoolean("bEnableLeft", false).commit();
        start();

        // No left strip is made; only the right one is a window.
        assertNull(service.mMyViewBeginLeft);
        assertEquals(1, windows().size());
        assertTrue(windows().contains(service.mMyViewBeginRight));
    }

    @Test
    public void leavingThePageSectorShowsTheNextPage() throws Exception {
        TestUtil.saveEntries(new String[] {"com.example.alpha", "com.example.alpha.Alpha", "0"},
                new String[] {"", "", "10"}, new String[] {"com.example.beta", "com.example.beta.Beta", "0"});
        TestUtil.pref().edit().putInt("iPageCnt", 2).commit();
        start();
        LauncherService.CMyViewBegin strip = service.mMyViewBeginLeft;

        touch(strip, MotionEvent.ACTION_DOWN, DOWN);
        moveOnto(strip, 1);
        // Entering sector 1 and then leaving it for sector 0 turns to the next page, shown by
        // imPageCurrent becoming 1.
        moveOnto(strip, 0);
        touch(strip, MotionEvent.ACTION_MOVE, inSector(strip, 0));
        assertEquals(1, strip.mMyViewAction.imPageCurrent);

        // On page 1, sector 1 holds Beta.
        moveOnto(strip, 1);
        release(strip);
        assertEquals("com.example.beta", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void rotationMakesTheStripsAnew() {
        start();
        LauncherService.CMyViewBegin left = service.mMyViewBeginLeft;

        RuntimeEnvironment.setQualifiers("+land");
        service.onConfigurationChanged(app.getResources().getConfiguration());

        // The change removes the old left strip and adds a new one, leaving two windows.
        assertNotSame(left, service.mMyViewBeginLeft);
        assertEquals(2, windows().size());
        assertFalse(windows().contains(left));
    }

    @Test
    public void noStripsInLandscapeWhenItIsOff() {
        TestUtil.saveEntries(new String[] {"com.example.alpha", "com.example.alpha.Alpha", "0"});
        TestUtil.pref().edit().putBoolean("bLandscape", false).commit();
        start();
        touch(service.mMyViewBeginLeft, MotionEvent.ACTION_DOWN, DOWN);
        // A quick tap, which starts the two-second rest before rotating.
        touch(service.mMyViewBeginLeft, MotionEvent.ACTION_UP, DOWN);

        RuntimeEnvironment.setQualifiers("+land");
        service.onConfigurationChanged(app.getResources().getConfiguration());
        // With bLandscape false, landscape has no strips at all.
        assertEquals(0, windows().size());
        // Lets the rest from the quick tap run out before turning back.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);

        RuntimeEnvironment.setQualifiers("+port");
        service.onConfigurationChanged(app.getResources().getConfiguration());
        // Back in portrait, both strips return.
        assertEquals(2, windows().size());
    }

    @Test
    public void destroyRemovesEveryView() {
        TestUtil.saveEntries(new String[] {"com.example.alpha", "com.example.alpha.Alpha", "0"});
        start();
        touch(service.mMyViewBeginLeft, MotionEvent.ACTION_DOWN, DOWN);
        // Two strips plus the action view opened by the down.
        assertEquals(3, windows().size());

        service.onDestroy();
        // onDestroy removes all three, the open action view included.
        assertEquals(0, windows().size());
    }
}
