/*
 * Covers the export screen, which MainActivity's menu opens. The screen turns the scanned user
 * apps into one numbered text that it shows, shares and copies. The test checks that the same text
 * appears on screen, in the SEND Intent inside the chooser, and on the clipboard. A second test
 * checks that the screen finishes when MainActivity.userApps is null.
 */
package com.jaldatra.appslist;

import static com.jaldatra.appslist.MainActivityTest.text;
import static com.jaldatra.appslist.StartApp.install;
import static com.jaldatra.appslist.StartApp.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExportApssActivityTest {

    @Test
    public void exportsNumberedListToShareAndCopy() throws Exception {
        // This class does not mark the app's own package as a system app, so it counts as a user
        // app here and is entry 1 ahead of Notes.
        install("com.example.notes", "Notes", 1 << 20, 0, true);
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.exportApps);
        ExportApssActivity export = Robolectric.buildActivity(ExportApssActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Each entry is its number, the label and a web store link in double quotes, ending with a
        // blank line.
        String expected = "1 . App Name : Apps List,   Play Store Link : "
                + "\"https://play.google.com/store/apps/details?id=com.jaldatra.appslist\"\n\n"
                + "2 . App Name : Notes,   Play Store Link : "
                + "\"https://play.google.com/store/apps/details?id=com.example.notes\"\n\n";
        assertEquals(expected, text(export, R.id.textViewListOfAppsToShare));

        shadowOf(export).clickMenuItem(R.id.exportAppsList);
        Intent chooser = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share action wraps the ACTION_SEND Intent in a chooser, so the text is read from the
        // inner Intent carried in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(export).clickMenuItem(R.id.copyAppsList);
        // The copy action puts the text in the first item of the primary clip.
        ClipboardManager clipboard = (ClipboardManager) export.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Apps List Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoredWithoutScanClosesInsteadOfCrashing() {
        // After the process is killed in the background, the scan's static lists are gone.
        MainActivity.userApps = null;
        // Built with no Intent while the user list is null, the activity must finish during setup.
        assertTrue(Robolectric.buildActivity(ExportApssActivity.class).setup().get().isFinishing());
    }
}
