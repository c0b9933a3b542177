/*
 * Shows MainActivity.systemApps in a RecyclerView and lets the menu sort it by name or by size.
 * installedApps is the same list object as the static field, so sorting here reorders
 * MainActivity.systemApps for any later reader until the next load rebuilds it. onCreate closes
 * the screen when that list is null.
 */
package com.jaldatra.appslist;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShowSyetmAppsActivity extends AppCompatActivity
{
    Parcelable state;
    RecyclerView recycleListView;
    LinearLayoutManager linearLayoutManager;
    SystemAppsRecycleViewAdapter systemAppsRecycleViewAdapter;
    /**
     * A reference to MainActivity.systemApps, not a copy.
     */
    private List<EachAppItem> installedApps;
    String  sortType="NONE";
    boolean isUninstalled=false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemapps);
         recycleListView = findViewById(R.id.recycler_view_System_Apps_List);
         linearLayoutManager = new LinearLayoutManager(this);
         installedApps = MainActivity.systemApps;
        // Null when the process was recreated on this screen; it closes back to the list.
        if (installedApps == null)
        {
            finish();
            return;
        }
        systemAppsRecycleViewAdapter = new SystemAppsRecycleViewAdapter(this, installedApps);
        recycleListView.setHasFixedSize(true);
        recycleListView.setLayoutManager(linearLayoutManager);
        recycleListView.setAdapter(systemAppsRecycleViewAdapter);
        recycleListView.setItemAnimator(new DefaultItemAnimator());

    }
    @Override
    protected void onResume()
    {
        super.onResume();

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
        getMenuInflater().inflate(R.menu.systemapp, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {try
        {
            // Each sort reorders the list in place and then redraws the rows through
            // notifyDataSetChanged. Any exception is caught, and the item is handed to the
            // superclass instead.
            switch (item.getItemId()) {
                case R.id.sortByAZ:
                    sortType = "ATOZ";
                    SortbyAZMethod(installedApps);
                    systemAppsRecycleViewAdapter.notifyDataSetChanged();
                    showSnackbar("Apps Sorted Alphabatically.");
                    return true;
                case R.id.sortBySize:
                    sortType = "SIZE";
                    SortbySizeMethod(installedApps);
                    systemAppsRecycleViewAdapter.notifyDataSetChanged();
                    showSnackbar("Apps Sorted by Size.");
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
        // Anchored to recycleListView and tinted with colorPrimaryDark.
        Snackbar snackbar = Snackbar.make(recycleListView, message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        snackbar.show();
    }
}
