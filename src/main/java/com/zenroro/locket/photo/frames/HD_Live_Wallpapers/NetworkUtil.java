/*
 * Passes the connectivity check straight to AppUtils.isNetworkAvailable.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import android.content.Context;

public class NetworkUtil {

    public static boolean isConnected(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }
}
