/*
 * Binds a list of EachAppItem entries to rows that show each app's name, size in megabytes and
 * icon. Tapping a row's name-and-size area first checks through PackageManager that the package is
 * still installed, then stores the item in MainActivity.selectedApp and opens AppInfoActivity,
 * which reads that static field. Tapping the row's delete image runs the same check and then shows
 * a popup menu that opens the system app details screen, launches the app, or opens its Play Store
 * page.
 */
package com.jaldatra.appslist;

import android.content.ActivityNotFoundException;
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

public class AllAppsRecycleViewAdapter extends RecyclerView.Adapter<AppItemViewHolder> {
    /**
     * The adapter keeps the caller's list reference, and the click handlers look items up in it by
     * position when they run, so entries are read as they are at click time.
     */
    public List<EachAppItem> listStorage;
    Context mContext;


    public AllAppsRecycleViewAdapter(Context applicationContext, List<EachAppItem> listStorage) {
        this.listStorage = listStorage;
        this.mContext = applicationContext;
    }

    @Override
    public AppItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.installed_app_list, parent, false);
        return new AppItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppItemViewHolder holder, final int positionClicked) {
        // positionClicked is captured by the listeners below, which use it to read listStorage
        // again when a click happens.
        final EachAppItem appItem = listStorage.get(positionClicked);
        holder.textViewAppName.setText(appItem.name);
        // A size of 12.5 is shown as "Size : 12.5 MB".
        holder.textViewAppSize.setText("Size : " + appItem.size + " MB");
        holder.imageIcon.setImageDrawable(appItem.getIcon());

        final PackageManager pm = mContext.getPackageManager();
        final View myView = holder.itemView;

        holder.layoutAppNameAndSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throws if the app is no longer installed or enabled
                try {
                    // getPackageInfo throws NameNotFoundException for a missing package, so
                    // reaching the next step means the package lookup succeeded.
                    pm.getPackageInfo(listStorage.get(positionClicked).packages, PackageManager.GET_ACTIVITIES);
                } catch (Exception e) {
                    Toast.makeText(mContext, "The App has been uninstalled or disabled.", Toast.LENGTH_LONG).show();
                    return;
                }

                // This must be set before startActivity, because AppInfoActivity takes its data
                // from this static field and reads no intent extra.
                MainActivity.selectedApp = listStorage.get(positionClicked);
                Intent newIntent = new Intent(mContext, AppInfoActivity.class);

                mContext.startActivity(newIntent);
            }
        });
      
      
       holder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    pm.getPackageInfo(listStorage.get(positionClicked).packages, PackageManager.GET_ACTIVITIES);
                } catch (Exception e) {
                    Toast.makeText(mContext, "The App has been uninstalled or disabled", Toast.LENGTH_LONG).show();
                    return;
                }

                // The popup is anchored to the whole row and aligned to its right edge.
                PopupMenu popupMenu = new PopupMenu(mContext, myView, Gravity.RIGHT);
                popupMenu.getMenuInflater().inflate(R.menu.list_popup, popupMenu.getMenu());
                popupMenu.show();

                // The listener is registered after show, which is enough because it only has to be
                // in place before the user picks an entry.
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {

                           
                            case R.id.appInfo: {
                                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // For package com.example.notes the data URI is
                                // "package:com.example.notes", which tells the settings screen
                                // which app to show.
                                i.setData(Uri.parse("package:" + listStorage.get(positionClicked).packages));
                                mContext.startActivity(i);

                                return true;
                            }

                            case R.id.launchApp: {
                                // getLaunchIntentForPackage returns null when the package has no
                                // launcher activity, which leads to the toast.
                                Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(listStorage.get(positionClicked).packages);
                                if (launchIntent != null) {
                                    mContext.startActivity(launchIntent);//null pointer check in case package name was not found
                                } else {
                                    Toast.makeText(mContext, " Can't launch this.No Launcher available.", Toast.LENGTH_SHORT).show();
                                }
                                return true;
                            }

                            case R.id.openAppInPlayStoreMain:
                                String appPackageName = appItem.packages;
                                try {
                                    // The market scheme needs an app that handles it; if none
                                    // does, ActivityNotFoundException is caught and the same page
                                    // opens through the web URL.
                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                                return true;

                       

                        }
                        // Unmatched menu ids return false so the click is not reported as
                        // consumed.
                        return false;
                    }
                });

            }
        });


    }

    @Override
    public int getItemCount() {
        return listStorage.size();
    }
}
