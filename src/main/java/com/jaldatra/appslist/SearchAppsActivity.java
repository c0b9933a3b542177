/*
 * Filters the apps gathered by MainActivity by name as the user types. onCreate takes
 * MainActivity.installedApps, closes the screen when that list is null, and otherwise shows every
 * entry. On each query change, queryListener resets installedApps to the full static list. For a
 * non-empty query, searchAndSetAdapter then narrows it to the matches and attaches a new
 * SystemAppsRecycleViewAdapter. An empty query puts the full list back.
 */
package com.jaldatra.appslist;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchAppsActivity extends Activity
{

        SearchView editTextSearch;
        RecyclerView recycleListView;
        LinearLayoutManager linearLayoutManager;
        SystemAppsRecycleViewAdapter searchAppsRecycleViewAdapter;

        /**
         * Starts as the full static list and is narrowed by each search; onQueryTextChange resets
         * it first.
         */
        private List<EachAppItem> installedApps;
        Parcelable state;

        String searchtext="";
    boolean istextChanged =false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activityapps);
            recycleListView =  findViewById(R.id.recycler_view_Searched_Apps_List);
        editTextSearch = findViewById(R.id.edittextSearchApp);
            linearLayoutManager = new LinearLayoutManager(this);
        installedApps = MainActivity.installedApps;
        // Null when the process was recreated on this screen; it closes back to the list.
        if (installedApps == null) {
            finish();
            return;
        }
        editTextSearch.setOnQueryTextListener(queryListener);

        searchAppsRecycleViewAdapter = new SystemAppsRecycleViewAdapter(this, installedApps);
        recycleListView.setHasFixedSize(true);
        recycleListView.setLayoutManager(linearLayoutManager);
        recycleListView.setAdapter(searchAppsRecycleViewAdapter);
        recycleListView.setItemAnimator(new DefaultItemAnimator());


    }

    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener()
    {
        @Override
        public boolean onQueryTextSubmit(String s)
        {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s)
        {
            // Reset before filtering, so deleting a character searches the full list again instead
            // of only the previous matches.
            installedApps =  MainActivity.installedApps;
            // Logs searchtext before it is updated below, so each entry shows the previous query.
            Log.i("APPSLIST","Searched text : "+searchtext);
            if (s.length()>=1)
            {
                searchtext=s;
                istextChanged=true;
                searchAndSetAdapter();
            }

            if (s.length()==0 || (s.equals("")))
            {

                // Empty query: a new adapter over the full list replaces the filtered one.
                searchAppsRecycleViewAdapter = new SystemAppsRecycleViewAdapter(SearchAppsActivity.this, installedApps);

                recycleListView.setAdapter(searchAppsRecycleViewAdapter);

            }
            return false;
        }
    };


       /**
        * Same logic as queryListener, driven by an Editable's text instead of the SearchView
        * query.
        */
       private final TextWatcher mTextEditorWatcher = new TextWatcher()
      {

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    public void afterTextChanged(Editable s) {
        installedApps =  MainActivity.installedApps;
        Log.i("APPSLIST","Searched text : "+searchtext);
        if (s.length()>=1)
        {
            searchtext = s.toString();
            istextChanged=true;
            searchAndSetAdapter();
        }

        if (s.length()==0 || (s.toString().equals("")))
        {

      searchAppsRecycleViewAdapter = new SystemAppsRecycleViewAdapter(SearchAppsActivity.this, installedApps);

        recycleListView.setAdapter(searchAppsRecycleViewAdapter);

        }
    }
};
    void   searchAndSetAdapter()
    {


        List<EachAppItem> searchedList= new ArrayList<>();

        int lsize = installedApps.size();

        for (int i = 0; i < lsize; i++)
        {

            EachAppItem item = installedApps.get(i);

            // Case-insensitive prefix match on the whole name. The query "cal" keeps "Calculator"
            // but not "My Calculator".
            if (item.name.toLowerCase().startsWith(searchtext.toLowerCase()))
                searchedList.add(item);

        }
        // installedApps now points at the subset, and a new adapter is built rather than notifying
        // the old one.
        installedApps = searchedList;
        searchAppsRecycleViewAdapter = new SystemAppsRecycleViewAdapter(SearchAppsActivity.this, installedApps);
        recycleListView.setAdapter(searchAppsRecycleViewAdapter);



    }

    }
