/*
 * Covers MainActivity's scan and list: the per-app and total sizes, the empty state, both sort
 * orders, the row popup menu and the menu links. The helpers here are also imported by the other
 * test classes. text reads a TextView, names maps EachAppItem lists to labels, row finds a row by
 * label, and pick drives the latest popup menu. Every test seeds the device through
 * StartApp.install and then calls StartApp.startMain, which waits for the background scan to
 * finish.
 */
package com.jaldatra.appslist;

import static com.jaldatra.appslist.StartApp.install;
import static com.jaldatra.appslist.StartApp.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before each test: it sets the system flag on the app's own package, so it leaves the
     * user list and the counts and positions below include only the apps each test installs.
     */
    @Before
    public void ownAppIsSystemApp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.jaldatra.appslist").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Returns the labels in list order, so whole lists can be compared with assertEquals.
     */
    static List<String> names(List<EachAppItem> apps) {
        return apps.stream().map(app -> app.name).collect(Collectors.toList());
    }

    /** The main list's row that shows the named app. */
    static View row(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.recycler_view_Apps_List);
        // The child index equals the position in MainActivity.userApps only while every row is
        // laid out, which holds for the few apps each test installs.
        return list.getChildAt(names(MainActivity.userApps).indexOf(name));
    }

    /** Picks an item of the popup menu shown last and returns the activity that it started. */
    static Intent pick(Activity activity, int itemId) {
        // Robolectric records the last PopupMenu shown; calling its click listener directly stands
        // in for a tap on the item, and the next started Intent, or null, is returned.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsUserAppsWithSizesAndTotal() throws Exception {
        // 12.34375 MB + 1523.65625 MB = 1536 MB, which is 1.5 GB.
        install("com.example.notes", "Notes", 12_943_360, 0, true);
        install("com.example.maps", "Maps", 1_597_669_376, 0, false);
        // Camera has the system flag, so it is left out of the user count and the list.
        install("com.example.camera", "Camera", 5_242_880, ApplicationInfo.FLAG_SYSTEM, true);
        MainActivity main = startMain();

        // 12.34375 MB plus 1523.65625 MB is 1536 MB, and dividing by 1024 gives the 1.50 GB in the
        // total line.
        assertEquals("Total 2 User Installed Apps using 1.50 GB", text(main, R.id.textViewTotalApps));
        RecyclerView list = main.findViewById(R.id.recycler_view_Apps_List);
        assertEquals(2, list.getChildCount());
        assertEquals("Notes", text(list.getChildAt(0), R.id.list_app_name));
        assertEquals("Size : 12.3 MB", text(list.getChildAt(0), R.id.list_app_size));
        assertEquals("Maps", text(list.getChildAt(1), R.id.list_app_name));
        // 1,597,669,376 bytes is 1523.65625 MB, and the expected text keeps 1523.6, so the digits
        // past the first decimal are dropped, not rounded up.
        assertEquals("Size : 1523.6 MB", text(list.getChildAt(1), R.id.list_app_size));
        assertEquals(View.VISIBLE, main.findViewById(R.id.butonSystemApps).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.textViewNoChineseAppsFound).getVisibility());

        // Under 1 MB in all: the float prints as "9.536743E-5".
        main.totalSize = 0.09765625f;
        // Sets the sum directly and reruns the post-scan step on the main thread, so the total
        // line is rebuilt without a new scan; the expected text keeps two decimals rather than
        // scientific notation.
        main.new BackgroundOperationGetAppsList().onPostExecute(null);
        assertEquals("Total 2 User Installed Apps using 0.00 GB", text(main, R.id.textViewTotalApps));
    }

    @Test
    public void showsMessageWhenNoUserApps() throws Exception {
        // With no user apps installed, the empty message replaces the list and the total, and the
        // system-apps button still appears.
        MainActivity main = startMain();

        assertEquals(View.VISIBLE, main.findViewById(R.id.textViewNoChineseAppsFound).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recycler_view_Apps_List).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.textViewTotalApps).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.butonSystemApps).getVisibility());
    }

    @Test
    public void sortsByWholeNameIgnoringCase() throws Exception {
        install("com.example.maps", "Maps", 1024, 0, false);
        install("com.example.mail", "Mail", 2048, 0, false);
        install("com.example.notes", "notes", 3072, 0, false);
        install("com.example.m", "M", 4096, 0, false);
        MainActivity main = startMain();

        shadowOf(main).clickMenuItem(R.id.sortByAZ);
        // Runs the work the sort posts to the main thread, so the redrawn first row and the
        // snackbar can be read.
        shadowOf(Looper.getMainLooper()).idle();

        // Sorting by the whole name puts M before Mail and Mail before Maps.
        assertEquals(Arrays.asList("M", "Mail", "Maps", "notes"), names(MainActivity.userApps));
        assertEquals("M", text(((RecyclerView) main.findViewById(R.id.recycler_view_Apps_List)).getChildAt(0), R.id.list_app_name));
        assertEquals("Apps Sorted Alphabatically.",
                text(main, com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void sortsBySizeAndEqualSizesCompareEqual() throws Exception {
        install("com.example.big", "Big", 3 << 20, 0, false);
        install("com.example.small", "Small", 1 << 20, 0, false);
        install("com.example.same", "Same", 3 << 20, 0, false);
        MainActivity main = startMain();

        shadowOf(main).clickMenuItem(R.id.sortBySize);

        // Big and Same are both 3 MB; they keep the order the scan gave them, and the comparator
        // returns 0 in both directions.
        assertEquals(Arrays.asList("Small", "Big", "Same"), names(MainActivity.userApps));
        EachAppItem big = MainActivity.userApps.get(1);
        EachAppItem same = MainActivity.userApps.get(2);
        assertEquals(0, main.new SortbySize().compare(big, same));
        assertEquals(0, main.new SortbySize().compare(same, big));
    }

    @Test
    public void rowMenuOpensSettingsLaunchAndStore() throws Exception {
        install("com.example.notes", "Notes", 1 << 20, 0, true);
        install("com.example.maps", "Maps", 1 << 20, 0, false);
        MainActivity main = startMain();

        // The row's imageViewDelete button opens the popup menu that pick then drives.
        row(main, "Notes").findViewById(R.id.imageViewDelete).performClick();
        Intent settings = pick(main, R.id.appInfo);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.notes", settings.getDataString());
        assertEquals("com.example.notes.Main", pick(main, R.id.launchApp).getComponent().getClassName());
        assertEquals("market://details?id=com.example.notes", pick(main, R.id.openAppInPlayStoreMain).getDataString());

        row(main, "Maps").findViewById(R.id.imageViewDelete).performClick();
        // Maps has no launcher activity, so pick returns null and a toast explains why.
        assertNull(pick(main, R.id.launchApp));
        assertEquals(" Can't launch this.No Launcher available.", ShadowToast.getTextOfLatestToast());
        StartApp.addBrowser();
        // With activity checking on, Robolectric starts only Intents that some activity resolves;
        // the store scheme then fails, and the https web link that the browser handles is started
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.maps",
                pick(main, R.id.openAppInPlayStoreMain).getDataString());
    }

    @Test
    public void rateAppOpensStoreOrWebPage() throws Exception {
        MainActivity main = startMain();

        shadowOf(main).clickMenuItem(R.id.rateapp);
        assertEquals("market://details?id=com.jaldatra.appslist", shadowOf(main).getNextStartedActivity().getDataString());

        // No store app: only a browser handles the view intent.
        StartApp.addBrowser();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With the browser in place and activity checking on, the store link finds no activity, so
        // rating falls back to an http web link.
        shadowOf(main).clickMenuItem(R.id.rateapp);
        assertEquals("http://play.google.com/store/apps/details?id=com.jaldatra.appslist",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void policyOpensPolicyPage() throws Exception {
        MainActivity main = startMain();

        shadowOf(main).clickMenuItem(R.id.policy);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The policy item opens the policy page as an ACTION_VIEW Intent.
        assertEquals("https://policy.example/privacy-policy.html", intent.getDataString());
    }
}
