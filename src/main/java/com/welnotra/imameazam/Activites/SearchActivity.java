/*
 * Hosts SearchViewFragment under a themed custom action bar, or shows a failure layout in its
 * place when there is no connection at creation. As in the other activities, the theme comes from
 * a stored preference and must be set before setContentView. While resumed, a connectivity
 * receiver reports changes through onNetworkConnectionChanged, which swaps the visibility of the
 * fragment container and the failure layout.
 */
package com.welnotra.imameazam.Activites;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.welnotra.imameazam.Fragments.SearchViewFragment;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Helper.ConnectivityReceiver;
import com.welnotra.imameazam.MainActivity;
import com.welnotra.imameazam.R;

public class SearchActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private FrameLayout search_contianer;
    private ActionBar ab;
    private ConnectivityReceiver connectivityReceiver;
    private RelativeLayout internet_failure_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //theme get from shared preference on start up
        if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("0"))
            setTheme(R.style.AppTheme);

        else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("1"))
            setTheme(R.style.AppThemeGreen);

        else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("3"))
            setTheme(R.style.AppThemeBlue);

        else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("4"))
            setTheme(R.style.AppThemeMagenta);

        else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("5"))
            setTheme(R.style.AppThemeYellow);

        else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("2"))
            setTheme(R.style.AppThemeBrown);

        else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("6"))
            setTheme(R.style.AppThemeOrange);

        else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("7"))
            setTheme(R.style.AppThemeRed);
        // Inflated only after setTheme, so the layout uses the chosen style. A preference outside
        // "0" to "7" keeps the default theme.
        setContentView(R.layout.activity_search);

        ab = getSupportActionBar();
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.title_textview, null);
        //set title
        final ImageView title = v.findViewById(R.id.actionbar_title);
        final ImageView service_tab = v.findViewById(R.id.service_icon);
        service_tab.setImageResource(R.drawable.ic_arrow_back);
        title.setImageResource(R.drawable.ic_scholar_name);
        // The bar colour comes from the theme attribute, so it matches the style chosen above.
        ab.setBackgroundDrawable(new ColorDrawable(CommonCalls.getAttributeColor(this, R.attr.colorThemePrimary)));
        ab.setCustomView(v);

        search_contianer = findViewById(R.id.search_container);
        internet_failure_layout = findViewById(R.id.internet_fail_layout);

        // Connectivity is checked once at creation: the fragment is added only when online,
        // otherwise the failure layout replaces the container.
        if (!ConnectivityReceiver.isConnected()) {
            search_contianer.setVisibility(View.GONE);
            internet_failure_layout.setVisibility(View.VISIBLE);
        } else {
            // replace swaps out any fragment already in the container. The commit is queued and
            // runs asynchronously after onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.search_container, new SearchViewFragment()).commit();

        }

        //back navigation
        service_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens ServiceActivity anew and finishes this activity instead of relying on
                // the back stack.
                Intent intent = new Intent(SearchActivity.this, ServiceActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created and registered on every resume and unregistered in onPause,
        // keeping exactly one registration per resumed period.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, intentFilter);
        // The listener is set through MainActivity.getInstance() and cleared in onPause, so only a
        // resumed SearchActivity receives connectivity callbacks.
        MainActivity.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This must unregister the same instance registered in the matching onResume.
        unregisterReceiver(connectivityReceiver);
        MainActivity.getInstance().setConnectivityListener(null);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Loss of connection hides the search results behind the failure view; they show again
        // when the connection returns.
        if (!isConnected) {
            search_contianer.setVisibility(View.GONE);
            internet_failure_layout.setVisibility(View.VISIBLE);
        } else {
            search_contianer.setVisibility(View.VISIBLE);
            internet_failure_layout.setVisibility(View.GONE);
        }
    }
}
