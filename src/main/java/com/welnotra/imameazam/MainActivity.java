/*
 * Acts as the Application object despite its name. onCreate publishes the process-wide instance
 * and writes THEME_VALUE, and activities reach it through getInstance to set or clear
 * ConnectivityReceiver's static listener. It also keeps a ticker string in memory for the life of
 * the process.
 */
package com.welnotra.imameazam;

import android.app.Application;
import android.widget.Toast;

import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Helper.ConnectivityReceiver;

public class MainActivity extends Application implements ConnectivityReceiver.ConnectivityReceiverListener {
    private String ticker="";
    private static MainActivity instance;
    private ConnectivityReceiver connectivityReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
          // Assigned first so getInstance returns this object to every activity. The preference
          // write that follows runs on every process start, replacing any stored THEME_VALUE with
          // "2".
          instance = this;
          // Sets the default theme for all pages
        CommonCalls.setSharedPrefrence(getApplicationContext(),Constants.THEME_VALUE,"2");
    }
    public static synchronized MainActivity getInstance() {
        return instance;
    }

    public void setIntance(MainActivity intance) {
        instance = intance;
    }
    public void  setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener)
    {
        // The field is static, so the listener stored here is shared by the whole process; passing
        // null clears it.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Toast.makeText(instance, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

}
