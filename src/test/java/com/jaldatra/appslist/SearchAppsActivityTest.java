/*
 * Covers the search screen that MainActivity's search menu item opens. The screen filters
 * MainActivity.installedApps, which includes system apps, as the query changes and puts the
 * matches in a SystemAppsRecycleViewAdapter. The test reads the adapter's listStorage after each
 * query, then taps a result and drives the row popup through MainActivityTest.pick. A second test
 * checks that the screen finishes when the scan's list is null.
 */
package com.jaldatra.appslist;

import static com.jaldatra.appslist.MainActivityTest.names;
import static com.jaldatra.appslist.MainActivityTest.pick;
import static com.jaldatra.appslist.StartApp.install;
import static com.jaldatra.appslist.StartApp.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchAppsActivityTest {

    @Test
    public void filtersAllAppsByNamePrefixAndOpensPopup() throws Exception {
        install("com.example.maps", "Maps", 1 << 20, 0, false);
        // The lower-case label shows that the query match ignores case.
        install("com.example.mail", "mail", 1 << 20, 0, false);
        // Camera is a system app but still searchable, because the search draws on all installed
        // apps.
        install("com.example.camera", "Camera", 1 << 20, ApplicationInfo.FLAG_SYSTEM, true);
        // Gmail contains mail but does not start with it, so the MA query must leave it out.
        install("com.example.gmail", "Gmail", 1 << 20, 0, false);
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.searchMain);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchAppsActivity search = Robolectric.buildActivity(SearchAppsActivity.class, intent).setup().get();
        SearchView query = search.findViewById(R.id.edittextSearchApp);
        RecyclerView list = search.findViewById(R.id.recycler_view_Searched_Apps_List);

        // MA matches Maps and mail at the start of the name, ignoring case; Gmail is left out.
        query.setQuery("MA", false);
        assertEquals(Arrays.asList("Maps", "mail"), names(((SystemAppsRecycleViewAdapter) list.getAdapter()).listStorage));
        // Only Camera starts with c among these labels.
        query.setQuery("c", false);
        assertEquals(Arrays.asList("Camera"), names(((SystemAppsRecycleViewAdapter) list.getAdapter()).listStorage));
        // An empty query restores the full installed list in scan order.
        query.setQuery("", false);
        assertEquals(names(MainActivity.installedApps), names(((SystemAppsRecycleViewAdapter) list.getAdapter()).listStorage));

        query.setQuery("cam", false);
        // Idling lays out the filtered row before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // In this list, tapping the name-and-size area opens a popup menu instead of starting an
        // activity.
        list.getChildAt(0).findViewById(R.id.layoutAppNameAndSize).performClick();
        Intent settings = pick(search, R.id.appInfoSystem);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.camera", settings.getDataString());
        assertEquals("com.example.camera.Main", pick(search, R.id.launchAppSystem).getComponent().getClassName());
    }

    @Test
    public void restoredWithoutScanClosesInsteadOfCrashing() {
        // After the process is killed in the background, the scan's static lists are gone.
        MainActivity.installedApps = null;
        // Built with no Intent while the scan's list is null, the activity must finish during
        // setup.
        assertTrue(Robolectric.buildActivity(SearchAppsActivity.class).setup().get().isFinishing());
    }
}
