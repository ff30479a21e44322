/*
 * Helpers for the promoted-app list: a connectivity check, an installed-package check, and an
 * ascending sort by rank that reorders the caller's list itself and hands the same list back.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AppUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network at all, since the info is null, as well as when
        // one exists but is not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            // Flags 0 ask for no extra details, because only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sorts the given list in place by rank, lowest first, and returns it.
     */
    public ArrayList<WallpaperItem> sortByRank(ArrayList<WallpaperItem> apps) {
        Collections.sort(apps, new Comparator<WallpaperItem>() {
            @Override
            public int compare(WallpaperItem first, WallpaperItem second) {
                // Integer.compare cannot overflow as subtracting ranks can; Collections.sort is
                // stable, so ranks 2, 1, 2 become 1, 2, 2 with the twos kept in their old order.
                return Integer.compare(first.getRank(), second.getRank());
            }
        });
        return apps;
    }
}
