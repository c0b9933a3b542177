/*
 * Builds a numbered plain-text list of the apps in MainActivity.userApps, each with its Play Store
 * link, and shows it. The text is built once in onCreate and stored in appToShare, and both menu
 * actions use that string to share it through a chooser or copy it to the clipboard.
 */
package com.jaldatra.appslist;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class ExportApssActivity extends AppCompatActivity {

    TextView textViewListOfAppsAndLink;
    /**
     * Starts empty so the loop can append to it; both menu actions send this exact text.
     */
    String appToShare = "";
    List<EachAppItem> appsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_apps);

        textViewListOfAppsAndLink = findViewById(R.id.textViewListOfAppsToShare);

        appsList = MainActivity.userApps;
        // Null when the process was recreated on this screen; it closes back to the list.
        if (appsList == null) {
            finish();
            return;
        }

        String appName;
        String playStoreLink;
        int appsCount = appsList.size();

        for (int i = 0; i < appsCount; i++) {
            appName = appsList.get(i).name;
            // The link is wrapped in literal double quotes, so the text carries quoted URLs.
            playStoreLink = "\"https://play.google.com/store/apps/details?id=" + appsList.get(i).packages + "\"";
            appToShare += (i + 1) + " . App Name : " + appName + ",   Play Store Link : " + playStoreLink + "\n\n";
        }

        textViewListOfAppsAndLink.setText(appToShare);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.export, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.exportAppsList: {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(android.content.Intent.ACTION_SEND);
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, appToShare);
                    sharingIntent.setType("text/plain");
                    // The chooser lets the user pick a target app for the plain text each time.
                    startActivity(Intent.createChooser(sharingIntent, "Share The Apps List"));

                    return true;
                }
                case R.id.copyAppsList: {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // "Apps" is only the clip's label; the copied content is the full list text.
                    ClipData clip = ClipData.newPlainText("Apps", appToShare);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, "Apps List Copied", Toast.LENGTH_SHORT).show();
                    return true;
                }

                default:
                    return super.onOptionsItemSelected(item);
            }

        } catch (Exception e) {
            // Exceptions from sharing or copying get the default menu handling instead of
            // propagating.
            return super.onOptionsItemSelected(item);
        }
    }
}
