/*
 * Shows an introduction text fetched with Retrofit and lets the user copy or share it as plain
 * text. The text is either a scholar's detail, when the launching intent carries introId 1, or a
 * fixed department entry. onCreate picks a theme from a stored preference before inflating the
 * layout. initViews then builds the custom action bar, adjusts the layout for the chosen mode and
 * sends the matching request if online. Each response fills t_scholar_intro and shareDesc, and the
 * copy and share buttons act only once shareDesc is non-empty. While resumed, a connectivity
 * receiver reports changes, and the request is retried while the loader still shows.
 */
package com.welnotra.imameazam.Activites;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ShareCompat;

import com.welnotra.imameazam.BaseConnection.RetrofitInitialize;
import com.welnotra.imameazam.Callbacks.APICalls;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Helper.ConnectivityReceiver;
import com.welnotra.imameazam.MainActivity;
import com.welnotra.imameazam.Models.DepartmentDetailModels.DepartmentScholar;
import com.welnotra.imameazam.Models.ScholarDetailDataModel;
import com.welnotra.imameazam.Models.ScholarDetailModel;
import com.welnotra.imameazam.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private RelativeLayout R1;
    private ProgressBar progressBar;
    private ActionBar ab;
    private ImageView ic_scholar_image;
    private HtmlTextView t_scholar_intro;
    /**
     * Mode flag from the launching intent: 1 selects the scholar request, and any other value,
     * including the default 0, selects the department request.
     */
    private int introCall;
    /**
     * Both stay null until a successful response sets them, so copy and share do nothing before
     * then.
     */
    private String shareName, shareDesc;
    private ImageView copy, share;
    private TextView label_introduction;
    private ConnectivityReceiver connectivityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be applied before setContentView so the inflated views resolve its
        // attributes. Stored values "0" to "7" each map to one style, and any other value leaves
        // the activity's default theme.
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

        setContentView(R.layout.activity_intro);

        // When extras are missing or lack introId, introCall keeps 0 and the department branch
        // runs.
        if (getIntent().getExtras() != null) {
            introCall = getIntent().getIntExtra("introId", 0);
        }

        initViews();
    }

    private void initViews() {
        ab = getSupportActionBar();
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        // A custom view stands in for the title: service_icon becomes the back arrow and
        // actionbar_title shows a fixed image.
        View v = inflator.inflate(R.layout.title_textview, null);
        //set title
        final ImageView title = v.findViewById(R.id.actionbar_title);
        final ImageView service_tab = v.findViewById(R.id.service_icon);
        service_tab.setImageResource(R.drawable.ic_arrow_back);
        title.setImageResource(R.drawable.ic_scholar_name);
        // The colour is read from the theme attribute, so the bar follows whichever style onCreate
        // applied.
        ab.setBackgroundDrawable(new ColorDrawable(CommonCalls.getAttributeColor(this, R.attr.colorThemePrimary)));
        ab.setCustomView(v);


        R1 = findViewById(R.id.R1);
        progressBar = findViewById(R.id.loader_service);
        ic_scholar_image = findViewById(R.id.ic_scholar_image);
        label_introduction = findViewById(R.id.label_introduction);
        t_scholar_intro = findViewById(R.id.t_scholar_intro);
        t_scholar_intro.setTypeface(CommonCalls.setTypeface(this, 0));


        // The cast requires R1's parent to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) R1.getLayoutParams();


        if (introCall == 1) {
            // setMargins takes pixels, so the scholar mode gets a 200 px top offset (room for the
            // visible image) against 80 px in department mode.
            layoutParams.setMargins(0, 200, 0, 0);
            R1.setLayoutParams(layoutParams);
            ic_scholar_image.setVisibility(View.VISIBLE);
            label_introduction.setVisibility(View.GONE);

            // With no connection no request is made here; onNetworkConnectionChanged sends it once
            // the connection returns.
            if (ConnectivityReceiver.isConnected())
                getIntroduction();
        } else {
            layoutParams.setMargins(0, 80, 0, 0);
            R1.setLayoutParams(layoutParams);
            ic_scholar_image.setVisibility(View.GONE);
            label_introduction.setVisibility(View.VISIBLE);

            if (ConnectivityReceiver.isConnected())
                getDepartmentDetails();
        }

        copy = findViewById(R.id.ic_copy);
        share = findViewById(R.id.ic_share);

        //     ------------------copy------------------------------
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(shareDesc))
                    copyText();
            }
        });

        //     ------------------share------------------------------
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(shareDesc))
                    shareText(shareDesc);
            }
        });

        //back navigation
        service_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back starts ServiceActivity anew and finishes this one instead of returning
                // through the back stack.
                startActivity(new Intent(IntroActivity.this, ServiceActivity.class));
                finish();
            }
        });
    }

    private void getIntroduction() {

        // Constants.scholar_name fills both name parameters. Retrofit on Android delivers the
        // callbacks on the main thread, so the views can be touched directly.
        Call<ScholarDetailModel> call_describe = RetrofitInitialize.getApiClient()
                .create(APICalls.class)
                .getChildDataDetail("scholar",
                        Constants.scholar_name, Constants.scholar_name, Constants.api_key);

        call_describe.enqueue(new Callback<ScholarDetailModel>() {
            @Override
            public void onResponse(Call<ScholarDetailModel> call, Response<ScholarDetailModel> response) {

                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    ScholarDetailModel scholarDetailDataModel = response.body();

                    if (scholarDetailDataModel != null) {

                        // When the detail is absent the loader is hidden and nothing is shown, so
                        // shareDesc stays null and copy and share stay inactive.
                        if (scholarDetailDataModel.getScholar().getDetail() != null) {
                            ScholarDetailDataModel dataModels = scholarDetailDataModel.getScholar();
                            t_scholar_intro.setHtml(dataModels.getDetail().getDesc());
                            shareName = dataModels.getName();
                            // The description is parsed twice. The first pass turns escaped
                            // entities into markup text and the second strips that markup, e.g.
                            // "&lt;b&gt;Hi&lt;/b&gt;" becomes "<b>Hi</b>" and then "Hi".
                            shareDesc = String.valueOf(Html.fromHtml(Html.fromHtml(dataModels.getDetail().getDesc()).toString()));

                        }
                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(IntroActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ScholarDetailModel> call, Throwable t) {
                // A failed call only hides the loader with no message. Because the loader is gone,
                // a later reconnect does not retry.
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Requests one fixed department entry by reference name and id; the response fills the same
     * text view as the scholar branch.
     */
    private void getDepartmentDetails() {
        String reference = "departments";
        int reference_id = 5035;

        Call<DepartmentScholar> department_details = RetrofitInitialize.getApiClient()
                .create(APICalls.class)
                .getZiaeIntroduction(reference, reference_id, Constants.api_key);


        department_details.enqueue(new Callback<DepartmentScholar>() {
            @Override
            public void onResponse(Call<DepartmentScholar> call, Response<DepartmentScholar> response) {

                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);

                    if (response.body().getScholar().getDetail() != null) {

                        // The HTML is rendered before the emptiness test, so a description that
                        // renders to no text shows no_data instead of a blank view.
                        if (!TextUtils.isEmpty(Html.fromHtml(response.body().getScholar().getDetail().getDesc()).toString())) {
                            t_scholar_intro.setHtml(String.valueOf(response.body().getScholar().getDetail().getDesc()));
                            shareName = "\u062a\u0639\u0627\u0631\u0641";
                            // Unlike the scholar branch, a single fromHtml pass produces the
                            // shared plain text.
                            shareDesc = Html.fromHtml(response.body().getScholar().getDetail().getDesc()).toString();

                        } else
                            Toast.makeText(getApplicationContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                    } else {
                        // A missing detail gets its own no_intro_data message, distinct from the
                        // no_data shown for empty text or an unsuccessful response.
                        Toast.makeText(getApplicationContext(), R.string.no_intro_data, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DepartmentScholar> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    private void shareText(String shareText) {

        // Builds a text/plain send intent carrying the plain text and always opens the system
        // chooser rather than a default app.
        ShareCompat.IntentBuilder.from(IntroActivity.this)
                .setType("text/plain")
                .setChooserTitle("Share")
                .setText(shareText)
                .startChooser();
    }

    //    -----------------copy text-----------------------
    private void copyText() {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the plain-text shareDesc, not the HTML shown in t_scholar_intro.
        clipboard.setText(shareDesc);
        Toast.makeText(this, "Copy to clipboard", Toast.LENGTH_SHORT).show();
    }

    //   --------------check the connectivity-------------------

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is registered on every resume and unregistered in onPause, so
        // registration always pairs with the resume and pause cycle.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, intentFilter);
        // The listener is handed to MainActivity.getInstance() here and set back to null in
        // onPause, so connectivity callbacks arrive only while this activity is resumed.
        MainActivity.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This unregisters the instance created in the matching onResume.
        unregisterReceiver(connectivityReceiver);
        MainActivity.getInstance().setConnectivityListener(null);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Losing the connection is reported; regaining it while the loader still shows sends the
        // request that initViews skipped.
        if (!isConnected)
            Toast.makeText(IntroActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        else if (progressBar.getVisibility() == View.VISIBLE) {
            // Uses the same mode test as initViews, so the retry sends the request that was
            // skipped.
            if (introCall == 1)
                getIntroduction();
            else
                getDepartmentDetails();
        }
    }
}
