/*
 * Covers the app-details screen that a main-list row opens. Each test seeds the device through
 * StartApp.install, launches MainActivity with StartApp.startMain, and clicks a row to capture the
 * Intent that would open AppInfoActivity. The test then builds AppInfoActivity from that Intent
 * and checks its fields, menu actions and toasts. One test checks that a row whose package is
 * removed after the scan shows a toast and opens nothing. Another checks that the details screen
 * finishes at once when MainActivity.selectedApp is null.
 */
package com.jaldatra.appslist;

import static com.jaldatra.appslist.MainActivityTest.row;
import static com.jaldatra.appslist.MainActivityTest.text;
import static com.jaldatra.appslist.StartApp.install;
import static com.jaldatra.appslist.StartApp.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppInfoActivityTest {

    /**
     * Clicks the name-and-size area of the row, checks that the started Intent targets
     * AppInfoActivity, and builds that activity from the Intent, so the details screen sees the
     * same extras a real tap would give it.
     */
    static AppInfoActivity openInfo(MainActivity main, String name) {
        row(main, name).findViewById(R.id.layoutAppNameAndSize).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsDetailsPermissionsAndActions() throws Exception {
        PackageInfo notes = install("com.example.notes", "Notes", 12_943_360, 0, true);
        // The times are set on the device's own mutable PackageInfo, which install returns, after
        // installing but before the scan, so the screen reads them when it opens.
        notes.firstInstallTime = 1_699_963_200_000L;
        notes.lastUpdateTime = 1_765_972_800_000L;
        // Two permissions are requested, yet the expected list holds only the first, one per line
        // with a trailing newline.
        notes.requestedPermissions = new String[] {"android.permission.CAMERA", "com.example.permission.SYNC"};
        install("com.example.plain", "Plain", 1 << 20, 0, false);
        MainActivity main = startMain();

        AppInfoActivity info = openInfo(main, "Notes");
        assertEquals("Notes", text(info, R.id.list_app_name_info));
        // 12,943,360 bytes is 12.34375 MB, which the screen shows with one decimal as 12.3.
        assertEquals("Size : 12.3 MB", text(info, R.id.list_app_size_info));
        assertEquals("1.0", text(info, R.id.app_version));
        assertEquals("14 Nov 2023", text(info, R.id.textViewInstallOn));
        assertEquals("17 Dec 2025", text(info, R.id.textViewLastUpdated));
        assertEquals("android.permission.CAMERA\n", text(info, R.id.listViewPermissions));
        shadowOf(info).clickMenuItem(R.id.launchAppInfo);
        assertEquals("com.example.notes.Main", shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        shadowOf(info).clickMenuItem(R.id.openAppInfo);
        Intent settings = shadowOf(info).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.notes", settings.getDataString());
        shadowOf(info).clickMenuItem(R.id.openInPlayStoreInfo);
        assertEquals("market://details?id=com.example.notes", shadowOf(info).getNextStartedActivity().getDataString());

        AppInfoActivity plain = openInfo(main, "Plain");
        // Plain never sets either time, so both keep the same default value, and the screen shows
        // the not-updated text instead of a date.
        assertEquals("App not updated since first Install", text(plain, R.id.textViewLastUpdated));
        assertEquals("No Permission Required", text(plain, R.id.listViewPermissions));
        shadowOf(plain).clickMenuItem(R.id.launchAppInfo);
        // Plain was installed without a launcher activity, so nothing is started and a toast is
        // shown instead.
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertEquals(" Error, Couldn't launch the app.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowOfUninstalledAppToasts() throws Exception {
        install("com.example.gone", "Gone", 1 << 20, 0, false);
        MainActivity main = startMain();
        // The package is removed after the scan has filled the list, so its row is still on screen
        // when it is clicked.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.gone");

        row(main, "Gone").findViewById(R.id.layoutAppNameAndSize).performClick();

        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("The App has been uninstalled or disabled.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoredWithoutSelectedAppClosesInsteadOfCrashing() {
        // After the process is killed in the background, the static selection is gone.
        MainActivity.selectedApp = null;
        // Built with no Intent and no selection, the activity must finish during setup rather than
        // read the null field.
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        assertTrue(info.isFinishing());
    }
}
