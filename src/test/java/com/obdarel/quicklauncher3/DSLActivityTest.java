/*
 * Robolectric tests of DSLActivity, the editor of launcher entries. Each test opens the activity
 * over the shared preferences and drives its buttons and AlertDialogs through the helpers. It then
 * checks both the row texts of the DSLVFragment found by tag dslvTag and the saved keys:
 * iPackageNum, the per-index strPackageName, strUriName, iPackageKind and lCreateMill, and
 * iPageCnt. Kinds seen here are 0 for an app, 1 for a shortcut and 10 for a page break. Helpers
 * that read the fragment need open() to have run first.
 */
package com.obdarel.quicklauncher3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The app list editor. */
@RunWith(RobolectricTestRunner.class)
public class DSLActivityTest {
    private final SharedPreferences pref = TestUtil.pref();
    private DSLActivity activity;

    @Before
    public void installApps() throws Exception {
        // Runs before each test; the tests expect apps labelled Alpha and Beta in
        // com.example.alpha and com.example.beta.
        TestUtil.installLauncherApps();
    }

    private void open() {
        // setup() runs the activity through create, start and resume, so the fragment and its list
        // exist; a second call builds a new activity over the same preferences.
        activity = Robolectric.buildActivity(DSLActivity.class).setup().get();
    }

    private DSLVFragment fragment() {
        return (DSLVFragment) activity.getFragmentManager().findFragmentByTag("dslvTag");
    }

    private void tap(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Runs what the click posted, such as showing a dialog, before the caller looks at the
        // result.
        ShadowLooper.idleMainLooper();
    }

    /** Picks the entry with this label from the AppListView dialog. */
    private void pick(String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Matches on the item's toString, and clicks every matching entry, not only the first.
            if (label.equals(items.getItem(i).toString())) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private void addApp(String label) {
        tap(R.id.add_app);
        pick(label);
    }

    /** The rows' texts as the list shows them. */
    private String[] rows() {
        ListAdapter adapter = fragment().getListAdapter();
        String[] texts = new String[adapter.getCount()];
        for (int i = 0; i < texts.length; i++) {
            // Each row is built with no recycled view, giving the text the user would see.
            TextView text = adapter.getView(i, null, fragment().getListView()).findViewById(R.id.text);
            texts[i] = text.getText().toString();
        }
        return texts;
    }

    private void assertSaved(String... packages) {
        // The -1 default makes a missing count fail instead of passing as zero.
        assertEquals(packages.length, pref.getInt("iPackageNum", -1));
        for (int i = 0; i < packages.length; i++) {
            assertEquals(packages[i], pref.getString("strPackageName" + i, null));
        }
    }

    private void answerDelete(int position, int button) {
        // Calls the long-click listener directly, with the position also passed as the id.
        fragment().getListView().getOnItemLongClickListener()
                .onItemLongClick(fragment().getListView(), null, position, position);
        // The confirmation is the latest AlertDialog; positive means yes and negative means no.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks the shortcut provider Contact and returns its ACTION_CREATE_SHORTCUT request. */
    private Intent requestShortcut() throws Exception {
        TestUtil.install("com.example.dialer", "Contact", Intent.ACTION_CREATE_SHORTCUT, null);
        open();
        tap(R.id.add_shortcut);
        pick("Contact");
        // The picked provider is started for a result; its intent is what receiveResult later
        // answers.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void addAppSavesTheChosenAppAsARow() {
        open();
        addApp("Beta");
        addApp("Alpha");

        assertArrayEquals(new String[] {"Beta", "Alpha"}, rows());
        assertSaved("com.example.beta", "com.example.alpha");
        // An app row saves its package plus class name as strUriName, with kind 0.
        assertEquals("com.example.beta.Beta", pref.getString("strUriName0", null));
        assertEquals(0, pref.getInt("iPackageKind0", -1));
        assertEquals("com.example.alpha.Alpha", pref.getString("strUriName1", null));
    }

    @Test
    public void reopenedEditorKeepsTheSavedActivityNames() {
        open();
        addApp("Beta");
        // Adding to a reopened editor must not rewrite row 0's saved activity name.
        open();
        addApp("Alpha");

        assertEquals("com.example.beta.Beta", pref.getString("strUriName0", null));
    }

    @Test
    public void addShortcutSavesItsIconAndIntent() throws Exception {
        TestUtil.install("com.example.dialer", "Contact", Intent.ACTION_CREATE_SHORTCUT, null);
        open();
        tap(R.id.add_shortcut);
        pick("Contact");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, request.intent.getAction());
        assertEquals("com.example.dialer.Contact", request.intent.getComponent().getClassName());

        Intent result = new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Bob")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123")))
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);

        assertArrayEquals(new String[] {"Call Bob"}, rows());
        assertEquals(1, pref.getInt("iPackageKind0", -1));
        // A shortcut row saves its intent as a URI string, which parseUri turns back into an
        // Intent.
        Intent saved = Intent.parseUri(pref.getString("strUriName0", null), 0);
        assertEquals("tel:123", saved.getDataString());
        assertEquals("Call Bob", saved.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        long created = pref.getLong("lCreateMill0", 0);
        // The icon file is named from lCreateMill and the shortcut name; for example, 7 and Call
        // Bob give 7Call Bob.png in the files directory.
        assertTrue(new File(activity.getFilesDir(), created + "Call Bob.png").isFile());
    }

    @Test
    public void shortcutWithAnUnresolvableIconIsAddedWithoutAnIconFile() throws Exception {
        Intent request = requestShortcut();
        Intent.ShortcutIconResource icon = new Intent.ShortcutIconResource();
        icon.packageName = activity.getPackageName();
        // A drawable name that does not resolve, so no bitmap can be made from it.
        icon.resourceName = activity.getPackageName() + ":drawable/missing";
        Intent result = new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Bob")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123")))
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);

        assertArrayEquals(new String[] {"Call Bob"}, rows());
        assertEquals(1, pref.getInt("iPackageKind0", -1));
        // The row is still added as a shortcut, only without a png.
        assertFalse(new File(activity.getFilesDir(), pref.getLong("lCreateMill0", 0) + "Call Bob.png").exists());
    }

    @Test
    public void recreatedEditorHoldsOneList() {
        // Each array is one saved entry, in the order the assertions read them back: package name,
        // URI string, kind.
        TestUtil.saveEntries(new String[] {"com.example.alpha", "", "0"});
        activity = Robolectric.buildActivity(DSLActivity.class).setup().recreate().get();

        // After recreate() the container must hold one child, not one per creation.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildCount());
        assertArrayEquals(new String[] {"Alpha"}, rows());
    }

    @Test
    public void cancelledShortcutAddsNothing() throws Exception {
        Intent request = requestShortcut();
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);

        // Cancelling leaves no row, a zero count and an empty files directory.
        assertEquals(0, rows().length);
        assertEquals(0, pref.getInt("iPackageNum", -1));
        assertEquals(0, activity.getFilesDir().list().length);
    }

    @Test
    public void pageBreakIsAddedAfterAnEntryOnly() {
        open();
        tap(R.id.add_flippage);
        // A page break cannot be the first row.
        assertEquals(0, rows().length);

        addApp("Alpha");
        tap(R.id.add_flippage);
        // A second break right after a break is refused, so only one follows Alpha.
        tap(R.id.add_flippage);
        assertArrayEquals(new String[] {"Alpha", "Page break"}, rows());
        assertEquals(10, pref.getInt("iPackageKind1", -1));
        // iPageCnt counts pages that hold an entry: Alpha plus a trailing break is 1, and Beta
        // after the break makes 2.
        assertEquals(1, pref.getInt("iPageCnt", -1));

        addApp("Beta");
        assertEquals(2, pref.getInt("iPageCnt", -1));
    }

    @Test
    public void dragReordersTheListAndItsPrefs() {
        TestUtil.saveEntries(new String[] {"com.example.alpha", "", "0"}, new String[] {"", "", "10"},
                new String[] {"com.example.beta", "", "0"});
        open();
        DragSortListView list = (DragSortListView) fragment().getListView();

        // Moving Beta from row 2 to row 0 rewrites every indexed key in the new order; the break
        // keeps its empty package name and kind 10.
        list.moveItem(2, 0);
        assertArrayEquals(new String[] {"Beta", "Alpha", "Page break"}, rows());
        assertSaved("com.example.beta", "com.example.alpha", "");
        assertEquals(10, pref.getInt("iPackageKind2", -1));

        // Now the break is row 2, and moving it to the top would make it the first row, so it is
        // dropped, leaving two entries.
        list.moveItem(2, 0);
        assertArrayEquals(new String[] {"Beta", "Alpha"}, rows());
        assertSaved("com.example.beta", "com.example.alpha");
    }

    @Test
    public void longPressDeletesOnYesOnly() {
        TestUtil.saveEntries(new String[] {"com.example.alpha", "", "0"}, new String[] {"", "", "10"},
                new String[] {"com.example.beta", "", "0"});
        open();

        // Answering no leaves all three rows.
        answerDelete(0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, rows().length);

        // Deleting Alpha would put the break first, so the break goes too, leaving only Beta.
        answerDelete(0, DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[] {"Beta"}, rows());
        assertSaved("com.example.beta");
    }

    @Test
    public void deletingBetweenTwoPageBreaksDropsOne() {
        TestUtil.saveEntries(new String[] {"com.example.alpha", "", "0"}, new String[] {"", "", "10"},
                new String[] {"com.example.beta", "", "0"}, new String[] {"", "", "10"},
                new String[] {"com.example.alpha", "", "0"});
        open();

        // Deleting Beta at row 2 of Alpha, break, Beta, break, Alpha would leave two breaks
        // together; one is dropped and two pages remain.
        answerDelete(2, DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[] {"Alpha", "Page break", "Alpha"}, rows());
        assertEquals(2, pref.getInt("iPageCnt", -1));
    }

    @Test
    public void openingForgetsUninstalledApps() {
        // A shortcut whose component is in a package that is not installed.
        String goneShortcut = new Intent().setClassName("com.example.gone", "com.example.gone.Main")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Gone").toUri(0);
        TestUtil.saveEntries(new String[] {"com.example.alpha", "", "0"}, new String[] {"com.example.gone", "", "0"},
                new String[] {"", "", "10"}, new String[] {"", goneShortcut, "1"},
                new String[] {"com.example.beta", "", "0"});
        open();

        // Both com.example.gone entries are dropped on open and the rest are renumbered, so the
        // break moves from index 2 to 1.
        assertSaved("com.example.alpha", "", "com.example.beta");
        assertEquals(10, pref.getInt("iPackageKind1", -1));
        assertArrayEquals(new String[] {"Alpha", "Page break", "Beta"}, rows());
    }
}
