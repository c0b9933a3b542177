package com.jaldatra.appslist;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Starts the app on Robolectric's device, as a phone would: a few apps are put on the device,
 * MainActivity is launched, and what its screen shows is printed. Run it with
 * mvn -B -q test -Dtest=StartApp; the default test run leaves it out. The tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        install("com.example.notes", "Notes", 12_943_360, 0, true);
        install("com.example.maps", "Maps", 1_258_291_200, 0, false);
        install("com.example.camera", "Camera", 5_242_880, ApplicationInfo.FLAG_SYSTEM, true);
        MainActivity main = startMain();
        System.out.println(((TextView) main.findViewById(R.id.textViewTotalApps)).getText());
        RecyclerView list = main.findViewById(R.id.recycler_view_Apps_List);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.list_app_name)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.list_app_size)).getText());
        }
    }

    /**
     * Puts an app on the device whose APK file is a sparse file of the given size, and returns the
     * device's own PackageInfo of it, which a test may change.
     */
    static PackageInfo install(String packageName, String label, long apkBytes, int flags, boolean launchable)
            throws IOException {
        File apk = File.createTempFile(packageName, ".apk");
        apk.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(apkBytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        if (launchable) {
            ComponentName activity = new ComponentName(packageName, packageName + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addActivityIfNotPresent(activity);
            pm.addIntentFilterForActivity(activity, filter);
        }
        return pm.getInternalMutablePackageInfo(packageName);
    }

    /** Puts a browser on the device: it views http and https pages, and no store app is there. */
    static void addBrowser() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, filter);
    }

    /** Launches MainActivity and waits for its scan to fill the screen. */
    static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View systemAppsButton = main.findViewById(R.id.butonSystemApps);
        for (int i = 0; i < 500 && systemAppsButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }
}
