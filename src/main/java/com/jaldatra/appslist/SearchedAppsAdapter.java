/*
 * A ListView adapter for EachAppItem rows in the installed_app_list layout, using the view-holder
 * pattern. A row is inflated, and its child views looked up, only when no recycled view is passed
 * in. The EachViewItemInList holder is stored as the view's tag, so later binds reuse the
 * looked-up views.
 */
package com.jaldatra.appslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class SearchedAppsAdapter extends BaseAdapter {

        public List<EachAppItem> listStorage;
        public LayoutInflater layoutInflater;
        Context mContext;

        public SearchedAppsAdapter(Context context, List<EachAppItem> customizedListView)
        {    this.layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The caller's list is kept by reference, so the adapter sees later changes to that
            // same list object.
            this.listStorage=customizedListView;
            mContext=context;
        }

        @Override
        public int getCount() {
            return listStorage.size();
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the EachAppItem, just as getItemId
            // returns the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            EachViewItemInList listViewHolder;
            if(convertView == null)
            {
                listViewHolder = new EachViewItemInList();
                convertView = layoutInflater.inflate(R.layout.installed_app_list, parent, false);
                listViewHolder.textInListView = convertView.findViewById(R.id.list_app_name);
                listViewHolder.imageInListView = convertView.findViewById(R.id.app_icon);
                listViewHolder.imageDelete = convertView.findViewById(R.id.imageViewDelete);
                listViewHolder.textViewSize = convertView.findViewById(R.id.list_app_size);
                convertView.setTag(listViewHolder);
            }
            else
            {
                listViewHolder = (EachViewItemInList) convertView.getTag();
            }
            // Every shown field is set on each bind, because a recycled view still holds the
            // previous row's values.
            listViewHolder.textInListView.setText(listStorage.get(position).getName());
            listViewHolder.imageInListView.setImageDrawable(listStorage.get(position).getIcon());
            // Shows the one-decimal MB value, for example "Size : 15.1 MB".
            listViewHolder.textViewSize.setText("Size : "+ listStorage.get(position).size+" MB");
            // The delete icon is hidden on every row.
            listViewHolder.imageDelete.setVisibility(View.GONE);

            return convertView;
        }


    }
