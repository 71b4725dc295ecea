/*
 * Shows the bookmarks screen. onCreate applies the colour style picked by the THEME_VALUE
 * preference, then initViews builds a custom action bar and places a BookmarkFragment in the
 * container. While the screen is in the foreground, it registers a ConnectivityReceiver and makes
 * itself the shared connectivity listener through the MainActivity application object; onPause
 * undoes both. Connectivity callbacks swap between the content layout and the offline layout, so
 * they can only happen between onResume and onPause.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welnotra.imameazam.Fragments.BookmarkFragment;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Helper.ConnectivityReceiver;
import com.welnotra.imameazam.MainActivity;
import com.welnotra.imameazam.R;

//Bookmark Activity of the Application.
public class BookmarkActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private ActionBar ab;
    private LinearLayout linearLayout;
    private RelativeLayout internet_failure_layout;
    private ConnectivityReceiver connectivityReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme must run before setContentView so the inflated views, and the colorThemePrimary
        // lookup in initViews, resolve against the chosen style. Values "0" to "7" map to the
        // eight styles, and any other value keeps the activity's declared theme. For example,
        // MainActivity stores "2" at process start, so this chain lands on AppThemeBrown.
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
        setContentView(R.layout.activity_bookmark);
        initViews();
    }

    private void initViews() {

        // Custom action bar with back button
        ab = getSupportActionBar();
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.title_textview, null);
        ImageView title = v.findViewById(R.id.actionbar_title);
        ImageView service = v.findViewById(R.id.service_icon);
        service.setImageResource(R.drawable.ic_arrow_back);
        title.setImageResource(R.drawable.ic_scholar_name);
        // The bar colour is read from a theme attribute, so it follows whichever style was set in
        // onCreate.
        ab.setBackgroundDrawable(new ColorDrawable(CommonCalls.getAttributeColor(this, R.attr.colorThemePrimary)));
        ab.setCustomView(v);

        linearLayout=findViewById(R.id.linearLayout);
        internet_failure_layout=findViewById(R.id.internet_fail_layout);
        // The back arrow opens ServiceActivity rather than returning to the previous screen.
        // finish() then drops this activity, so pressing back later does not land here again.
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookmarkActivity.this,ServiceActivity.class));
                finish();
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        BookmarkFragment bookmark = new BookmarkFragment();
        // When the activity is recreated, replace swaps the restored fragment in R.id.container
        // for this fresh one instead of stacking a second copy.
        ft.replace(R.id.container, bookmark);
        ft.commit();

    }
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        // A new receiver is created and registered on every resume and unregistered in onPause.
        // The two calls must stay paired, because unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        registerReceiver(connectivityReceiver, intentFilter);

        // This writes the static ConnectivityReceiver.connectivityReceiverListener field, which
        // every screen shares. The last screen to resume replaces whoever held it, and onPause
        // clears it to null.
        MainActivity.getInstance().setConnectivityListener(BookmarkActivity.this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
        MainActivity.getInstance().setConnectivityListener(null);
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Going offline hides linearLayout behind the failure view; regaining the connection
        // brings it back.
        if (!isConnected) {
            linearLayout.setVisibility(View.GONE);
            internet_failure_layout.setVisibility(View.VISIBLE);

        } else {
            linearLayout.setVisibility(View.VISIBLE);
            internet_failure_layout.setVisibility(View.GONE);
        }
    }
}
