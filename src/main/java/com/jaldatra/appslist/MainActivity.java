/*
 * Lists the device's installed apps. onCreate shows a progress dialog and starts
 * BackgroundOperationGetAppsList; its background step calls getInstalledApps to rebuild the static
 * lists installedApps, userApps and systemApps, and its UI step binds userApps to the RecyclerView
 * and shows a count and a total size. SearchAppsActivity reads installedApps and
 * ShowSyetmAppsActivity reads systemApps, so those lists are empty or null until a load has run in
 * this process. The options menu sorts userApps in place and opens further screens. The scroll
 * position survives recreation through currentState.
 */
package com.jaldatra.appslist;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends AppCompatActivity
{
    RecyclerView recycleListView;
    ProgressDialog progressDoalog;
    List<PackageInfo> packs;

    LinearLayout layoutMain;
    TextView textViewTotalApps;
    TextView textViewShowSystemApps;
    MaterialButton butonSystemApps ;

    /**
     * Scroll state of linearLayoutManager. It is filled from the saved bundle in onCreate or from
     * the manager in onSaveInstanceState, and applied once in onPostExecute.
     */
    Parcelable currentState;
    String  sortType="NONE";
    /**
     * Running sum in MB of the user apps' file sizes. Each getInstalledApps resets it, and
     * onPostExecute divides it by 1024 to show GB.
     */
    float totalSize = 0;

    boolean isBackPress;
    LinearLayoutManager linearLayoutManager;
    AllAppsRecycleViewAdapter appsRecycleViewAdapter;
    /**
     * Rebuilt by every getInstalledApps call. installedApps receives each entry that also goes
     * into userApps or systemApps, in scan order.
     */
    public static List<EachAppItem> installedApps;
    public static List<EachAppItem> userApps;
    public static List<EachAppItem> systemApps;
    static EachAppItem selectedApp;
    static PackageInfo selectedPackage;

    AdRequest adRequest;
    InterstitialAd admobInterstitialAd;
    boolean isAdShowed;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        layoutMain = findViewById(R.id.layoutMain);
        recycleListView = findViewById(R.id.recycler_view_Apps_List);
        textViewTotalApps = findViewById(R.id.textViewTotalApps);

         butonSystemApps = findViewById(R.id.butonSystemApps);
        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Loading Apps....");
        progressDoalog.setCancelable(false);

        linearLayoutManager = new LinearLayoutManager(this);
        // Scroll state saved before a recreation, put back once the list is filled.
        if (savedInstanceState != null)
            currentState = savedInstanceState.getParcelable("LIST_STATE_KEY");
        // The dialog is not cancelable, so the screen stays blocked until onPostExecute dismisses
        // it.
        progressDoalog.show();
        new BackgroundOperationGetAppsList().execute("");
    }

    public void showSystemApps(View view)
    {
        startActivity(new Intent(this, ShowSyetmAppsActivity.class));
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Takes a fresh snapshot from the layout manager, so the bundle holds the position at save
        // time rather than an older restored state.
        currentState = linearLayoutManager.onSaveInstanceState();
        outState.putParcelable("LIST_STATE_KEY", currentState);
    }

     class BackgroundOperationGetAppsList extends AsyncTask<String,Void,Void>
    {


        @Override
        protected void onPreExecute()
        {

        }

        @Override
        protected Void doInBackground(String... strings)
        {

            // Any exception from the scan is swallowed. getInstalledApps creates the lists before
            // querying packages, so after a failure during the query or the loop, onPostExecute
            // still finds a non-null userApps holding whatever was added so far.
            try
            {
                getInstalledApps();
            }
            catch( Exception ex)
            {}
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            appsRecycleViewAdapter = new AllAppsRecycleViewAdapter(MainActivity.this, userApps);
            recycleListView.setHasFixedSize(true);
            recycleListView.setLayoutManager(linearLayoutManager);
            // Restored before the adapter is attached, so the first layout of the filled list
            // opens at the saved position.
            if (currentState != null)
                linearLayoutManager.onRestoreInstanceState(currentState);
            recycleListView.setAdapter(appsRecycleViewAdapter);
            recycleListView.setItemAnimator(new DefaultItemAnimator());
            int NumOfApps = userApps.size();

            TextView textViewNoChineseAppsFound = findViewById(R.id.textViewNoChineseAppsFound);
            // With no user apps, the empty-message view takes the place of both the list and the
            // count line.
            if (NumOfApps < 1)
            {
                textViewNoChineseAppsFound.setVisibility(View.VISIBLE);
                recycleListView.setVisibility(View.GONE);
                textViewTotalApps.setVisibility(View.GONE);
            }
            else
            {

                // For example, a totalSize of 3000 MB gives 2.9296875, which is shown as 2.92.
                String totalsizeGB = ""+totalSize/1024;
                // Truncated to two fractional digits, also for "1.5" and "9.765625E-4".
                String sizeInGB = new BigDecimal(totalsizeGB).setScale(2, RoundingMode.DOWN).toPlainString();
                textViewTotalApps.setText("Total " + NumOfApps + " User Installed Apps using "+sizeInGB+" GB");
                textViewTotalApps.setVisibility(View.VISIBLE);
                textViewNoChineseAppsFound.setVisibility(View.GONE);
                recycleListView.setVisibility(View.VISIBLE);

            }
            // Made visible after every load, whether or not any user apps were found.
            butonSystemApps.setVisibility(View.VISIBLE);
            if (progressDoalog.isShowing())
            progressDoalog.dismiss();
        }
    }

    private void getInstalledApps()
    {
        // Fresh lists on each call, so a reload replaces the data rather than appending to it.
        installedApps = new ArrayList<>();
        userApps = new ArrayList<>();
        systemApps=new ArrayList<>();
        packs = getPackageManager().getInstalledPackages(0);
        totalSize=0;

        for (int i = 0; i < packs.size(); i++)
        {
            PackageInfo p = packs.get(i);
            // Packages without FLAG_SYSTEM are the user apps.
            if (!isSystemPackage(p))
            {
                String appname = p.applicationInfo.loadLabel(getPackageManager()).toString();
                Drawable draw = p.applicationInfo.loadIcon(getPackageManager());
                String packName = p.applicationInfo.packageName;
                // size in KB
                long s = new File(p.applicationInfo.publicSourceDir).length() / 1024;
                // Rounds down to one decimal in MB. An APK of 15,938,355 bytes gives s = 15564 KB,
                // sizeMB = 15 and sizefloat = 15.199219, so the text becomes "15.1". totalSize
                // still adds the unrounded value.
                long sizeMB = s/1024;
                float sizefloat = s/1024.0f;
                totalSize+=sizefloat;
                String sizeS =""+sizefloat;
                int doti = sizeS.indexOf('.');
                // The integer part comes from sizeMB, and only the first digit after the point
                // comes from the float text.
                if (doti>0)
                {
                    sizeS=sizeMB+"."+sizeS.charAt(doti+1);
                }


                EachAppItem newInfo = new EachAppItem(appname, draw, packName, Float.parseFloat(sizeS),p);
                userApps.add(newInfo);
                installedApps.add(newInfo);
            }
            // A second, independent test: the flag check is combined with a launch intent. A
            // package with FLAG_UPDATED_SYSTEM_APP but not FLAG_SYSTEM, and with a launch intent,
            // passes both tests and enters installedApps twice.
            if (isSystemApp(p))
            {
                String appname = p.applicationInfo.loadLabel(getPackageManager()).toString();
                Drawable draw = p.applicationInfo.loadIcon(getPackageManager());
                String packName = p.applicationInfo.packageName;
                // size in KB
                long s = new File(p.applicationInfo.publicSourceDir).length() / 1024;
                long sizeMB = s/1024;

                String sizeS =""+s/1024.0f;
                int doti = sizeS.indexOf('.');
                if (doti>0)
                {
                    sizeS=sizeMB+"."+sizeS.charAt(doti+1);
                }
                EachAppItem newInfo = new EachAppItem(appname, draw, packName, Float.parseFloat(sizeS),p);
                systemApps.add(newInfo);
                installedApps.add(newInfo);
            }
        }

    }
    boolean isSystemApp(PackageInfo pkgInfo)
    {
        // The launch-intent check drops system packages that have no launcher entry.
        return (pkgInfo.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0
                        && getPackageManager().getLaunchIntentForPackage(pkgInfo.applicationInfo.packageName) != null;
    }
    private boolean isSystemPackage(PackageInfo pkgInfo)
    {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }



    void SortbySizeMethod(List<EachAppItem> appItems)
    {

        // Collections.sort is stable, so apps of equal size keep their previous relative order.
        Collections.sort(appItems,new SortbySize());
    }

    void SortbyAZMethod(List<EachAppItem> appItems)
    {
        Collections.sort(appItems,new SortbyAZ());
    }


    /**
     * Alphabetical by the whole name, ignoring case.
     */
    class SortbyAZ implements Comparator<EachAppItem>
    {
        @Override
        public int compare(EachAppItem item1, EachAppItem item2)
        {
            return item1.name.compareToIgnoreCase(item2.name);
        }
    }

    /**
     * Ascending by size in MB; equal sizes compare as equal.
     */
    class SortbySize implements Comparator<EachAppItem>
    {
        @Override
        public int compare(EachAppItem item1, EachAppItem item2)
        {

            return Float.compare(item1.size, item2.size);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
       try
       {
        // Both sorts reorder userApps in place and then ask the adapter to redraw. Before the
        // first load finishes, the adapter is still null; the resulting exception lands in the
        // catch below, which hands the item to the superclass.
        switch (item.getItemId()) {
            case R.id.sortByAZ:
                sortType = "ATOZ";
                SortbyAZMethod(userApps);
                appsRecycleViewAdapter.notifyDataSetChanged();
                showSnackbar("Apps Sorted Alphabatically.");
                return true;
            case R.id.sortBySize:
                sortType = "SIZE";
                SortbySizeMethod(userApps);
                appsRecycleViewAdapter.notifyDataSetChanged();
                showSnackbar("Apps Sorted by Size.");
                return true;

            case R.id.searchMain:
                startActivity(new Intent(this,SearchAppsActivity.class));
                return true;



            case R.id.rateapp:

                String appPackageName = getPackageName();

                    // The store-app link is tried first. If no app handles it, the same details
                    // page opens through the web address.
                    try
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe)
                    {

                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse( "http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    return true;

            case R.id.exportApps:

               startActivity(new Intent(this, ExportApssActivity.class));

                return true;


            case R.id.policy:

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://policy.example/privacy-policy.html"));
                startActivity(intent);

                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
       }
       catch (Exception ex)
       {
           return super.onOptionsItemSelected(item);
       }
    }



    void showSnackbar(String message)
    {
        // Anchored to layoutMain and tinted with colorPrimaryDark.
        Snackbar snackbar = Snackbar.make(layoutMain, message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        snackbar.show();
    }



}
