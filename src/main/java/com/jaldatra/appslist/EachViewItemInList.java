/*
 * A plain holder that groups a list row's icon, name text, size text and delete image views.
 */
package com.jaldatra.appslist;

import android.widget.ImageView;
import android.widget.TextView;

class EachViewItemInList {
    ImageView imageInListView;
    TextView textInListView;
    TextView textViewSize;
    ImageView imageDelete;
}
