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

/**
 * Lists the system apps collected by MainActivity's scan, sortable by name or size.
 */
public class ShowSyetmAppsActivity extends AppCompatActivity
{
    Parcelable state;
    RecyclerView recycleListView;
    LinearLayoutManager linearLayoutManager;
    SystemAppsRecycleViewAdapter systemAppsRecycleViewAdapter;
    private List<EachAppItem> installedApps;
    String  sortType="NONE";
    boolean isUninstalled=false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemapps);
         recycleListView = (RecyclerView) findViewById(R.id.recycler_view_System_Apps_List);
         linearLayoutManager = new LinearLayoutManager(this);
         // The same list object as MainActivity.systemApps. Sorting here reorders that shared
         // list.
         installedApps = MainActivity.systemApps;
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

        Collections.sort(appItems,new SortbySize());
    }

    void SortbyAZMethod(List<EachAppItem> appItems)
    {
        Collections.sort(appItems,new SortbyAZ());
    }


    /**
     * Compares only the first two characters, by char code. It returns 1 or -1, never 0.
     */
    class SortbyAZ implements Comparator<EachAppItem>
    {
        @Override
        public int compare(EachAppItem item1, EachAppItem item2)
        {
            if (item1.name.charAt(0)==item2.name.charAt(0))
            {
                int diff = item1.name.charAt(1)-item2.name.charAt(1);
                if (diff>0)
                    return 1;
                else
                    return -1;
            }
            else
            {
                int diff = item1.name.charAt(0)-item2.name.charAt(0);
                if (diff>0)
                    return 1;
                else
                    return -1;
            }

        }
    }

    /**
     * Ascending by size in MB. It returns 1 or -1, never 0.
     */
    class SortbySize implements Comparator<EachAppItem>
    {
        @Override
        public int compare(EachAppItem item1, EachAppItem item2)
        {

            float diff = item1.size-item2.size;
            if (diff>0)
                return 1;
            else
                return -1;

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
            switch (item.getItemId()) {
                case R.id.sortByAZ:
                    sortType = "ATOZ";
                    // Sorts in place. The adapter holds this same list, so notifyDataSetChanged
                    // redraws it in the new order.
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
            // Any exception while sorting falls back to the default menu handling.
            return super.onOptionsItemSelected(item);
        }
    }



    void showSnackbar(String message)
    {
        // Anchored on the list view, since this layout's root is not held in a field.
        Snackbar snackbar = Snackbar.make(recycleListView, message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        snackbar.show();
    }
}
