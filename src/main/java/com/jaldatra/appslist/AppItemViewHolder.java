package com.jaldatra.appslist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Looks up the row's views once per inflated row, so binding does not repeat findViewById.
 */
public class AppItemViewHolder extends RecyclerView.ViewHolder{

    public TextView textViewAppName;
    public TextView textViewAppSize;
    public ImageView imageIcon;
    public ImageView imageDelete;
    public LinearLayout layoutAppNameAndSize;

    public AppItemViewHolder(View itemView) {
        super(itemView);
        this.textViewAppName = (TextView) itemView.findViewById(R.id.list_app_name);
        this.textViewAppSize = (TextView) itemView.findViewById(R.id.list_app_size);
        this.imageIcon = (ImageView) itemView.findViewById(R.id.app_icon);
        this.imageDelete = (ImageView) itemView.findViewById(R.id.imageViewDelete);
        // The cast requires layoutAppNameAndSize to be a LinearLayout in the row layout, or
        // construction throws ClassCastException.
        this.layoutAppNameAndSize = (LinearLayout) itemView.findViewById(R.id.layoutAppNameAndSize);



    }
}
