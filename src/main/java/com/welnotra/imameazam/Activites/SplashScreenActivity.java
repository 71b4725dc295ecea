/*
 * Shows a full-screen splash whose background matches the stored theme, loads the saved language
 * into Constants.language_type and opens the next screen after a fixed delay. The stored LANG
 * value picks where to go: 1 leads to ServiceActivity, and any other value leads to HomeActivity.
 * The pending jump is posted on a Handler that onDestroy clears.
 */
package com.welnotra.imameazam.Activites;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Helper.ConnectivityReceiver;
import com.welnotra.imameazam.R;

public class SplashScreenActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Delay in milliseconds before leaving the splash; 3000 gives three seconds.
     */
    private final int SPLASH_TIME = 3000;
    private RelativeLayout relativeLayout;
    private SharedPreferences prefs;
    private String ticker = "";
    /**
     * It is built with the no-argument constructor while the activity is created on the main
     * thread, so it posts to the main looper. onDestroy must clear this same instance to cancel
     * the delayed task.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar while the splash is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);

        relativeLayout = findViewById(R.id.splash_layout);

        // The same codes that pick the styles in SettingActivity (0 default, 1 green, 2 brown, 3
        // blue, 4 magenta, 5 yellow, 6 orange, 7 red) choose a splash drawable. A value outside
        // these leaves the layout's own background.
        if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("0")) {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.splash));
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("1")) {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.splash_green));
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("2")) {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.splash_brown));
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("3")) {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.splash_blue));
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("4")) {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.splash_magenta));
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("5")) {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.splash_yellow));
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("6")) {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.splash_orange));
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("7")) {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.splash_red));
        }

        prefs = getSharedPreferences(HomeActivity.MY_PREFS_NAME, Context.MODE_PRIVATE);
        // The language is copied into the static Constants.language_type before the delay, so it
        // is set whichever screen opens next. A missing key gives 0.
        Constants.language_type = prefs.getInt("LANG", 0);
        Log.e("LANG", String.valueOf(prefs.getInt("LANG", 0)));

        // The screen waits 3000 ms before leaving. onDestroy cancels the wait, so a user who exits
        // early is not sent on to the next activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (prefs != null) {

                    // Only language 1 goes to ServiceActivity; 4, any other value and the default
                    // 0 all open HomeActivity. For example, a first launch with no LANG saved
                    // reads 0 and lands on HomeActivity.
                    if (Constants.language_type == 1) {
                        Intent i = new Intent(SplashScreenActivity.this, ServiceActivity.class);
                        startActivity(i);
                        finish();
                    }else if (Constants.language_type == 4) {
                        Intent i = new Intent(SplashScreenActivity.this, HomeActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        Intent i = new Intent(SplashScreenActivity.this, HomeActivity.class);
                        startActivity(i);
                        finish();
                    }
                } else {
                    Intent i = new Intent(SplashScreenActivity.this, HomeActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, SPLASH_TIME);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, which drops the
        // delayed navigation Runnable.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }
}
