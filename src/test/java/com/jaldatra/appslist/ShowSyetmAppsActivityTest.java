/*
 * Covers the system-apps screen that MainActivity's system-apps button opens. The screen lists
 * system apps that have a launcher activity and re-sorts its adapter's listStorage in place from
 * the menu. The test reads the adapter field of the activity directly to check the order after
 * each sort. A second test checks that the screen finishes when MainActivity.systemApps is null.
 */
package com.jaldatra.appslist;

import static com.jaldatra.appslist.MainActivityTest.names;
import static com.jaldatra.appslist.StartApp.install;
import static com.jaldatra.appslist.StartApp.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShowSyetmAppsActivityTest {

    @Test
    public void listsLaunchableSystemAppsAndSortsThem() throws Exception {
        install("com.example.camera", "Camera", 5 << 20, ApplicationInfo.FLAG_SYSTEM, true);
        install("com.example.clock", "clock", 1 << 20, ApplicationInfo.FLAG_SYSTEM, true);
        // Provider is a system app without a launcher activity, and the expected list leaves it
        // out; Notes is left out because it is not a system app.
        install("com.example.provider", "Provider", 1 << 20, ApplicationInfo.FLAG_SYSTEM, false);
        install("com.example.calendar", "Calendar", 5 << 20, ApplicationInfo.FLAG_SYSTEM, true);
        install("com.example.notes", "Notes", 1 << 20, 0, true);
        MainActivity main = startMain();
        // The button becomes visible only after the scan, which startMain waits for, so the click
        // starts the system-apps screen.
        main.findViewById(R.id.butonSystemApps).performClick();
        ShowSyetmAppsActivity system = Robolectric.buildActivity(ShowSyetmAppsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        SystemAppsRecycleViewAdapter adapter = system.systemAppsRecycleViewAdapter;
        // Before any sort, the rows keep the order the scan gave them.
        assertEquals(Arrays.asList("Camera", "clock", "Calendar"), names(adapter.listStorage));

        shadowOf(system).clickMenuItem(R.id.sortByAZ);
        assertEquals(Arrays.asList("Calendar", "Camera", "clock"), names(adapter.listStorage));
        shadowOf(system).clickMenuItem(R.id.sortBySize);
        // clock is 1 MB and both others are 5 MB; Calendar stays ahead of Camera, as it was after
        // the alphabetical sort.
        assertEquals(Arrays.asList("clock", "Calendar", "Camera"), names(adapter.listStorage));
        // Camera and Calendar are both 5 MB, so the comparator returns 0.
        assertEquals(0, system.new SortbySize().compare(adapter.listStorage.get(2), adapter.listStorage.get(1)));
    }

    @Test
    public void restoredWithoutScanClosesInsteadOfCrashing() {
        // After the process is killed in the background, the scan's static lists are gone.
        MainActivity.systemApps = null;
        // Built with no Intent while the system list is null, the activity must finish during
        // setup.
        assertTrue(Robolectric.buildActivity(ShowSyetmAppsActivity.class).setup().get().isFinishing());
    }
}
