/*
 * Presents a full-screen language picker. onCreate applies the THEME_VALUE style, hides the action
 * bar and wires up the language rows. Tapping the Urdu row or its label stores LANG = 1 in the
 * LANGUAGE_TYPE preferences, recolours the row to its selected look, starts ServiceActivity and
 * finishes this screen. Like the other screens, it registers a ConnectivityReceiver and becomes
 * the shared connectivity listener only while resumed, and it reports a lost connection with a
 * toast.
 */
package com.welnotra.imameazam.Activites;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Helper.ConnectivityReceiver;
import com.welnotra.imameazam.MainActivity;
import com.welnotra.imameazam.R;

public class HomeActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private ImageView eng_icon, urdu_icon, arabic_icon;
    private RelativeLayout eng_lang, urdu_lang, arabic_lang;
    TextView eng, text, urdu;
    private SharedPreferences prefs;
    /**
     * This is public, so other classes can open the same preferences file by name. Because it is
     * not final, assigning it elsewhere would change which file every later lookup uses.
     */
    public static String MY_PREFS_NAME = "LANGUAGE_TYPE";
    private SharedPreferences.Editor editor;

    private ConnectivityReceiver connectivityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picks one of eight styles from "0" to "7". This must run before setContentView and
        // before the attribute colour lookups below, which depend on the active theme.
        if (CommonCalls.getSharedPrefrence(getApplicationContext(),Constants.THEME_VALUE).equalsIgnoreCase("0")) {
            setTheme(R.style.AppTheme);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(),Constants.THEME_VALUE).equalsIgnoreCase("1")) {
            setTheme(R.style.AppThemeGreen);
        }
        else  if (CommonCalls.getSharedPrefrence(getApplicationContext(),Constants.THEME_VALUE).equalsIgnoreCase("2"))
        {
            setTheme(R.style.AppThemeBrown);
        }
        else if (CommonCalls.getSharedPrefrence(getApplicationContext(),Constants.THEME_VALUE).equalsIgnoreCase("3")) {
            setTheme(R.style.AppThemeBlue);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(),Constants.THEME_VALUE).equalsIgnoreCase("4")) {
            setTheme(R.style.AppThemeMagenta);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(),Constants.THEME_VALUE).equalsIgnoreCase("5")) {
            setTheme(R.style.AppThemeYellow);
        }else if (CommonCalls.getSharedPrefrence(getApplicationContext(),Constants.THEME_VALUE).equalsIgnoreCase("6"))
        {
            setTheme(R.style.AppThemeOrange);
        }
        else if (CommonCalls.getSharedPrefrence(getApplicationContext(),Constants.THEME_VALUE).equalsIgnoreCase("7")) {
            setTheme(R.style.AppThemeRed);
        }
        // The action bar is hidden before setContentView, together with FLAG_FULLSCREEN, so the
        // picker gets the whole window.
        getSupportActionBar().hide();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,    // Shows the language screen in full screen
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);

        eng = findViewById(R.id.eng);
        urdu = findViewById(R.id.urdu);
        urdu_lang = findViewById(R.id.urdu_lang);
        eng_lang = findViewById(R.id.eng_lang);
        arabic_lang = findViewById(R.id.arabic_lang);
        urdu_icon = findViewById(R.id.urdu_icon);
        eng_icon = findViewById(R.id.eng__icon);
        arabic_icon = findViewById(R.id.arb_icon);

        prefs = getSharedPreferences(
                MY_PREFS_NAME, MODE_PRIVATE);

        // getSharedPreferences returns the same object for the same name within a process, so
        // writes made through editor are seen through prefs.
        editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();

        // The Urdu row starts highlighted in the accent colour; both click handlers switch it to
        // colorThemePrimaryDark.
        urdu_lang.setBackgroundColor(CommonCalls.getAttributeColor(HomeActivity.this, R.attr.colorThemeAccent));
        urdu_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously and returns only after the value is saved, so LANG
                // = 1 is already stored when ServiceActivity starts.
                editor.putInt("LANG",1);
                editor.commit();
                urdu.setTextColor(Color.WHITE);
                urdu_lang.setBackgroundColor(CommonCalls.getAttributeColor(HomeActivity.this, R.attr.colorThemePrimaryDark));
                urdu_icon.setImageDrawable(CommonCalls.getAttributeDrawable(HomeActivity.this, R.attr.urdu_icon_white));
                startActivity(new Intent(HomeActivity.this, ServiceActivity.class));
                finish();
            }
        });

        // Setting a click listener makes the label clickable, so taps on it are handled here
        // instead of reaching urdu_lang. This handler therefore repeats the row's steps, and any
        // change to one must be mirrored in the other.
        urdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("LANG",1);
                editor.commit();
                urdu.setTextColor(Color.WHITE);
                urdu_lang.setBackgroundColor(CommonCalls.getAttributeColor(HomeActivity.this, R.attr.colorThemePrimaryDark));
                urdu_icon.setImageDrawable(CommonCalls.getAttributeDrawable(HomeActivity.this, R.attr.urdu_icon_white));
                startActivity(new Intent(HomeActivity.this, ServiceActivity.class));
                finish();
            }
        });

        eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        // The receiver is registered here and unregistered in onPause, so it lives only while the
        // picker is in the foreground; unbalanced calls make unregisterReceiver throw.
        registerReceiver(connectivityReceiver, intentFilter);
        // The application's onCreate sets the instance before any activity is created, so
        // getInstance() is available here.
        MainActivity.getInstance().setConnectivityListener(HomeActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
        // Resets the shared static listener so a paused picker receives no further callbacks.
        MainActivity.getInstance().setConnectivityListener(null);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; reconnecting changes nothing on screen.
        if (!isConnected) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
