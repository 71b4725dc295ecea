/*
 * Reports connectivity changes to a single static listener. The system delivers a broadcast to
 * onReceive, which asks isConnected for the current state and passes the result on. isConnected
 * reaches the system service through MainActivity.getInstance(), so that instance has to exist
 * when it runs.
 */
package com.welnotra.imameazam.Helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welnotra.imameazam.MainActivity;

/**
 * Tells the registered listener whether a network is connected whenever connectivity changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Holds one listener at a time: assigning a new one replaces the old, and null makes onReceive
     * do nothing.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
        }
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MainActivity.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo gives null, and that counts as
        // disconnected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
