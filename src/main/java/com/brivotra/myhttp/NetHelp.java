/*
 * Reports whether the device has a connected active network, using the connectivity service from
 * the application-wide context; it returns false when no network is active.
 */
package com.brivotra.myhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pridania.app.AppApplication;

/**
 * 网络状态
 */
public class NetHelp {

    public static boolean isNetworkConn() {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.getMyContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
