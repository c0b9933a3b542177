/*
 * Looks up a list row's name, size, icon, delete image and name-and-size container once when the
 * row is created. The adapter then reads these public fields to bind data and attach click
 * listeners.
 */
package com.jaldatra.appslist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class AppItemViewHolder extends RecyclerView.ViewHolder{

    public TextView textViewAppName;
    public TextView textViewAppSize;
    public ImageView imageIcon;
    /**
     * The adapter opens the popup menu from this view rather than deleting anything here.
     */
    public ImageView imageDelete;
    public LinearLayout layoutAppNameAndSize;

    public AppItemViewHolder(View itemView) {
        super(itemView);
        this.textViewAppName = itemView.findViewById(R.id.list_app_name);
        this.textViewAppSize = itemView.findViewById(R.id.list_app_size);
        this.imageIcon = itemView.findViewById(R.id.app_icon);
        this.imageDelete = itemView.findViewById(R.id.imageViewDelete);
        // The field type requires layoutAppNameAndSize to be a LinearLayout in the row layout, or
        // construction throws ClassCastException.
        this.layoutAppNameAndSize = itemView.findViewById(R.id.layoutAppNameAndSize);



    }
}
