/*
 * Holds one installed app's display data: label, icon, package name, size in megabytes and
 * PackageInfo. The fields are public and mutable, and other code reads them directly as well as
 * through the getters.
 */
package com.jaldatra.appslist;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

public class EachAppItem  {
    public String name;
    public Drawable icon;
    /**
     * A single package name, used in "package:" and Play Store URLs.
     */
    public String packages;
    /**
     * Shown with a " MB" suffix by both the list and the details screen.
     */
    public float size;
    public PackageInfo packageInfo;

    public EachAppItem(String name, Drawable icon, String packages, float size, PackageInfo packageInfo) {
        this.name = name;
        this.icon = icon;
        this.packages = packages;
        this.size = size;
        this.packageInfo = packageInfo;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackages() {
        return packages;
    }

}
