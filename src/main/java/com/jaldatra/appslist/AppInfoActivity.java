/*
 * Shows details for the app picked in the list: icon, label, size, version, first install and last
 * update dates, and the permissions it requests from the "android" namespace. Everything except
 * the permissions comes from MainActivity.selectedApp and its stored PackageInfo; the permissions
 * come from a fresh PackageManager query with GET_PERMISSIONS. Dates are formatted by
 * DateAndTimeClass.getDateWithMonthName. The options menu launches the app, opens the system app
 * details screen, or opens the Play Store page, and any exception there goes to the default menu
 * handling.
 */
package com.jaldatra.appslist;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.StringTokenizer;

public class AppInfoActivity extends AppCompatActivity {

    /**
     * Taken from the selected item and not re-queried, so its version and times are the values
     * held by that item.
     */
    PackageInfo currentPackage;
    EachAppItem currentAppItem;
    Drawable appIcon;
    String appName;
    String appSize;
    String currentVersion;
    String installedOn;
    String lastUpdated;
    String[] permissionsArray;

    ImageView imageAppIcon;
    TextView textViewAppName;
    TextView textViewVersion;
    TextView textViewSize;
    TextView textViewInstalled;
    TextView textViewLastUpdated;
    TextView listPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_info);

        imageAppIcon = findViewById(R.id.app_icon_info);
        textViewAppName = findViewById(R.id.list_app_name_info);
        textViewSize = findViewById(R.id.list_app_size_info);
        textViewVersion = findViewById(R.id.app_version);
        textViewInstalled = findViewById(R.id.textViewInstallOn);
        textViewLastUpdated = findViewById(R.id.textViewLastUpdated);
        listPermissions = findViewById(R.id.listViewPermissions);

        // Relies on MainActivity.selectedApp being set before this activity starts, because no
        // intent extra is read. It is null when the process was recreated, and then this screen
        // closes back to the list.
        if (MainActivity.selectedApp == null) {
            finish();
            return;
        }
        currentPackage = MainActivity.selectedApp.packageInfo;
        currentAppItem = MainActivity.selectedApp;
        appIcon = currentAppItem.icon;
        appName = currentAppItem.name;
        // A size of 12.5 becomes "12.5 MB", later shown as "Size : 12.5 MB".
        appSize = currentAppItem.size + " MB";
        installedOn = DateAndTimeClass.getDateWithMonthName(currentPackage.firstInstallTime);
        lastUpdated = DateAndTimeClass.getDateWithMonthName(currentPackage.lastUpdateTime);
        currentVersion = currentPackage.versionName;

        imageAppIcon.setImageDrawable(appIcon);
        // The title is reloaded from ApplicationInfo through PackageManager rather than taken from
        // appName.
        textViewAppName.setText(currentPackage.applicationInfo.loadLabel(getPackageManager()).toString());
        textViewSize.setText("Size : " + appSize);
        textViewVersion.setText(currentVersion);
        textViewInstalled.setText(installedOn);

        // Equal install and update times mean the app was never updated, so a message replaces a
        // second copy of the install date.
        if (currentPackage.firstInstallTime == currentPackage.lastUpdateTime) {
            textViewLastUpdated.setText("App not updated since first Install");
        } else {
            textViewLastUpdated.setText(lastUpdated);
        }

        try {
            // This query throws NameNotFoundException if the package is gone, and the catch below
            // then shows "Permission not Available".
            permissionsArray = getPackageManager().getPackageInfo(currentAppItem.packages, PackageManager.GET_PERMISSIONS).requestedPermissions;

            // requestedPermissions is null when the app requests no permissions.
            if (permissionsArray != null) {

                // Only permissions from the "android" namespace are listed
                String permissions = "";
                int count = permissionsArray.length;
                for (int i = 0; i < count; i++) {
                    // The first token is the text before the first dot:
                    // "android.permission.CAMERA" gives "android" and is kept, while
                    // "com.example.permission.X" gives "com" and is skipped. An empty string makes
                    // nextToken throw, which the outer catch handles.
                    StringTokenizer st = new StringTokenizer(permissionsArray[i], ".");
                    if (st.nextToken().equals("android")) {
                        // Each kept permission goes on its own line; if none match, the view shows
                        // empty text.
                        permissions += permissionsArray[i] + "\n";
                    }
                }
                listPermissions.setVisibility(View.VISIBLE);
                listPermissions.setText(permissions);

            } else {
                listPermissions.setVisibility(View.VISIBLE);
                listPermissions.setText("No Permission Required");
            }
        } catch (Exception e) {
            Log.i("MORGAN", "Exception :" + e.getMessage());
            listPermissions.setVisibility(View.VISIBLE);
            listPermissions.setText("Permission not Available");
        }

        // Shows the Up arrow in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Log.i("MORGAN", "App Info :");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.appinfo_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {

                case R.id.launchAppInfo: {
                    // Null means no launcher activity exists, which leads to the error toast.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(currentAppItem.packages);
                    if (launchIntent != null) {
                        startActivity(launchIntent);//null pointer check in case package name was not found
                    } else {
                        Toast.makeText(this, " Error, Couldn't launch the app.", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }


                case R.id.openAppInfo: {
                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.setData(Uri.parse("package:" + currentAppItem.packages));
                    startActivity(i);
                    return true;
                }

                case R.id.openInPlayStoreInfo: {
                    String appPackageName = currentAppItem.packages;
                    try {
                        // Falls back to the web URL when no app handles the market scheme.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    return true;
                }

                default:
                    // Ids not listed here, including the Up arrow, get the superclass handling.
                    return super.onOptionsItemSelected(item);
            }
        } catch (Exception e) {
            // An exception from starting an activity, such as when no app handles the intent, gets
            // the default handling instead of propagating.
            return super.onOptionsItemSelected(item);
        }
    }
}
