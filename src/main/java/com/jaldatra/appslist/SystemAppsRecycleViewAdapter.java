/*
 * Shows a list of EachAppItem records as RecyclerView rows with name, size in MB and icon, and
 * hides each row's delete icon. Tapping a row's name-and-size area first asks the PackageManager
 * whether the package is still installed. If it is not, a toast is shown. Otherwise a popup menu
 * offers the app's system details screen or its launch intent.
 */
package com.jaldatra.appslist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SystemAppsRecycleViewAdapter extends RecyclerView.Adapter<AppItemViewHolder> {
    /**
     * Held as given, not copied; the item count and every bind read this list directly.
     */
    public List<EachAppItem> listStorage;
    /**
     * Used for the package manager, toasts, the popup menu and starting activities.
     */
    Context mContext;

    public SystemAppsRecycleViewAdapter(Context context, List<EachAppItem> customizedListView) {
        listStorage = customizedListView;
        mContext = context;
    }
    @Override
    public AppItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing false lets RecyclerView attach the row itself, since a view that already has a
        // parent cannot be added again.
        return new AppItemViewHolder(layoutInflater.inflate(R.layout.installed_app_list, parent, false));
    }
    @Override
    public void onBindViewHolder(final AppItemViewHolder holder, final int position) {
        final EachAppItem myListData = listStorage.get(position);
        holder.textViewAppName.setText(myListData.name);
        // The stored size is printed unchanged, so a size of 12 shows as "Size : 12 MB".
        holder.textViewAppSize.setText("Size : "+ myListData.size + " MB");
        holder.imageIcon.setImageDrawable(myListData.getIcon());
        final PackageManager pm = mContext.getPackageManager();
        final View myView = holder.itemView;
        holder.layoutAppNameAndSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check if the App is already uninstalled or not
                try {
                    // Any exception here, such as NameNotFoundException for a removed package,
                    // counts as uninstalled and returns before the menu opens.
                    pm.getPackageInfo(listStorage.get(position).packages, PackageManager.GET_ACTIVITIES);
                }catch (Exception e){
                    Toast.makeText(mContext,"App has been uninstalled",Toast.LENGTH_LONG).show();
                    return;
                }
                PopupMenu popupMenu = new PopupMenu(mContext,myView, Gravity.RIGHT);
                popupMenu.getMenuInflater().inflate(R.menu.list_popup_system_search,popupMenu.getMenu());
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.appInfoSystem:
                                Intent intent= new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package: scheme URI tells the settings screen which app's
                                // details to open.
                                intent.setData(Uri.parse("package:" + listStorage.get(position).packages));
                                mContext.startActivity(intent);
                                return true;
                            case R.id.launchAppSystem:
                                Intent intentLaunch = mContext.getPackageManager().getLaunchIntentForPackage(listStorage.get(position).packages);
                                // getLaunchIntentForPackage returns null when the package has no
                                // launcher entry point.
                                if (intentLaunch != null) {
                                    mContext.startActivity(intentLaunch);
                                } else {
                                    Toast.makeText(mContext, " Can't launch this.No Launcher available.", Toast.LENGTH_SHORT).show();
                                }
                                return true;
                                // True marks the click as handled, while unknown item ids return
                                // false so other handling may run.
                                default:
                                    return false;
                        }
                    }
                });
            }
        });
        // System app rows never offer a delete button.
        holder.imageDelete.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return listStorage.size();
    }

}
