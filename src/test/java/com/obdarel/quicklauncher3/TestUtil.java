package com.obdarel.quicklauncher3;

import android.preference.Preference;
import android.widget.ListAdapter;

import org.robolectric.shadows.ShadowLooper;

/** Drives MainActivity's preference list as a tap would. */
final class TestUtil {
    private TestUtil() {}

    static Preference preferenceAt(MainActivity activity, int position) {
        return (Preference) activity.getPreferenceScreen().getRootAdapter().getItem(position);
    }

    /** Taps the entry with this key in the settings list. */
    static void click(MainActivity activity, String key) {
        ListAdapter adapter = activity.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(preferenceAt(activity, i).getKey())) {
                activity.getListView().performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
