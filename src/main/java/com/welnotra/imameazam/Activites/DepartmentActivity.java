/*
 * Shows the departments screen. onCreate applies the THEME_VALUE colour style, sets up a custom
 * action bar with a back arrow, and loads a DepartmentFragment into department_container. Between
 * onResume and onPause, it holds a registered ConnectivityReceiver and is the shared connectivity
 * listener, set through the MainActivity application object. Losing the connection only shows a
 * toast, and regaining it does nothing, unlike the bookmarks screen, which swaps layouts.
 */
package com.welnotra.imameazam.Activites;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welnotra.imameazam.Fragments.DepartmentFragment;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Helper.ConnectivityReceiver;
import com.welnotra.imameazam.MainActivity;
import com.welnotra.imameazam.R;

// Departments list appears here
public class DepartmentActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private ActionBar ab;
    private ConnectivityReceiver connectivityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Values "0" to "7" select one of eight styles, and anything else leaves the declared
        // theme. The chain must run before setContentView so the inflated views pick up the style.
        if (CommonCalls.getSharedPrefrence(getApplicationContext(),Constants.THEME_VALUE).equalsIgnoreCase("0")) {
            setTheme(R.style.AppTheme);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(),Constants.THEME_VALUE).equalsIgnoreCase("1")) {
            setTheme(R.style.AppThemeGreen);
        }else  if (CommonCalls.getSharedPrefrence(getApplicationContext(),Constants.THEME_VALUE).equalsIgnoreCase("2"))
        {
            setTheme(R.style.AppThemeBrown);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(),Constants.THEME_VALUE).equalsIgnoreCase("3")) {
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
        setContentView(R.layout.activity_department);
        // The action bar shows only its custom view, title_textview, whose two ImageViews become
        // the title image and the back arrow.
        ab = getSupportActionBar();
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.title_textview, null);
        ImageView title = v.findViewById(R.id.actionbar_title);
        ImageView service = v.findViewById(R.id.service_icon);
        service.setImageResource(R.drawable.ic_arrow_back);
        title.setImageResource(R.drawable.ic_scholar_name);
        ab.setBackgroundDrawable(new ColorDrawable(CommonCalls.getAttributeColor(this, R.attr.colorThemePrimary)));
        ab.setCustomView(v);

        // Navigates to ServiceActivity and finishes, so this screen is not left on the back stack
        // beneath it.
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DepartmentActivity.this,ServiceActivity.class));
                finish();
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        DepartmentFragment department = new DepartmentFragment();
        // replace keeps a single DepartmentFragment in the container, even when the activity is
        // recreated and the previous fragment has been restored first.
        ft.replace(R.id.department_container, department);
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        // The receiver is registered anew on each resume and unregistered in onPause; the pair
        // must stay balanced or unregisterReceiver throws.
        registerReceiver(connectivityReceiver, intentFilter);

        MainActivity.getInstance().setConnectivityListener(DepartmentActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
        // Clearing the static listener stops callbacks from reaching a paused screen; the next
        // screen to resume sets its own.
        MainActivity.getInstance().setConnectivityListener(null);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the disconnected case is handled; a true value leaves the screen unchanged.
        if (!isConnected) {
            Toast.makeText(this,R.string.no_internet,Toast.LENGTH_SHORT).show();
        }
    }
}
