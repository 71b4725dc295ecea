/*
 * Shows the scholar's list of services as a home screen, with a themed action bar, a drawer that
 * opens from the end edge and a scrolling ticker. onCreate applies the stored theme and builds the
 * bar and drawer colours. If the device is online, it then starts five asynchronous Retrofit
 * requests: three fill the static menu lists, one fills the RecyclerView through ServiceAdapter,
 * and one joins ticker names into the marquee and stores them on MainActivity. Taps on a service
 * arrive at invoke and taps on a featured item arrive at featureClick, and each opens
 * ProductActivity with extras. A connectivity receiver is registered in onResume and removed in
 * onPause, and the connection callback swaps the service view for the failure view.
 */
package com.welnotra.imameazam.Activites;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.welnotra.imameazam.Adapters.ServiceAdapter;
import com.welnotra.imameazam.BaseConnection.RetrofitInitialize;
import com.welnotra.imameazam.Callbacks.APICalls;
import com.welnotra.imameazam.Callbacks.HomeListener;
import com.welnotra.imameazam.Callbacks.ServiceAdapterCallbacks;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Helper.ConnectivityReceiver;
import com.welnotra.imameazam.Helper.CustomTypefaceSpan;
import com.welnotra.imameazam.Helper.MarqueeView;
import com.welnotra.imameazam.MainActivity;
import com.welnotra.imameazam.Models.HomeFeaturedProduct;
import com.welnotra.imameazam.Models.HomeLatestProduct;
import com.welnotra.imameazam.Models.HomeMostViewProduct;
import com.welnotra.imameazam.Models.MenuDataModel;
import com.welnotra.imameazam.Models.MenuModel;
import com.welnotra.imameazam.Models.ScholarServicesList;
import com.welnotra.imameazam.Models.ServiceModel;
import com.welnotra.imameazam.Models.TickerModels.TickerScholar;
import com.welnotra.imameazam.Models.WebCommon;
import com.welnotra.imameazam.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements four listener interfaces so the service adapter, the home-product callbacks, the
 * navigation drawer and the connectivity receiver all call back into this one activity.
 * latestClick and mostviewClick have empty bodies, so those events do nothing here.
 */
public class ServiceActivity extends AppCompatActivity implements ServiceAdapterCallbacks, HomeListener, NavigationView.OnNavigationItemSelectedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    private ActionBar ab;
    ServiceAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Filled only by getServices, which appends to it; nothing in this class clears it, so every
     * successful response adds its services after the existing entries.
     */
    List<ServiceModel> serviceList;
    private ImageView titleImage;
    private ImageView appicon;
    /**
     * Looked up only when MainActivity already holds a ticker string at creation time; otherwise
     * this field stays unset.
     */
    private MarqueeView scrollingText;
    /**
     * Filled by getMenus, getPoetryMenus and getBooksMenus. Being public and static, they can be
     * read without a reference to this activity. onCreate replaces all three with new empty lists
     * on every creation, so readers only see what the latest requests have appended.
     */
    public static List<MenuDataModel> menuList, poetryMenuList, bookMenuList;
    private List<List<HomeFeaturedProduct>> allfeatureList;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ProgressBar progressBar;
    /**
     * This layout and the failure layout below are kept in opposite states by
     * onNetworkConnectionChanged: exactly one of them is visible after each call.
     */
    private RelativeLayout services_layout;
    private RelativeLayout internet_failure_layout;
    private ImageView ic_bookmark_img;
    private ImageView ic_intro_image;
    /**
     * A new receiver is created in every onResume and unregistered in onPause, so at most one
     * registration is live while the activity is in the foreground.
     */
    private ConnectivityReceiver connectivityReceiver;


    /**
     * Android calls this overload instead of the one-argument onCreate only for activities
     * declared with persistAcrossReboots. When the device is online it shows the service layout
     * and hides the failure layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState,
                         PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        if (ConnectivityReceiver.isConnected()) {
            services_layout.setVisibility(View.VISIBLE);
            internet_failure_layout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme must run before setContentView, so that views inflated from the layout resolve
        // theme attributes such as colorThemePrimary. Stored values "0" to "7" select one of eight
        // styles, and any other value keeps the theme from the manifest. For example, a stored "3"
        // fails the "0", "1" and "2" checks and matches the fourth, giving AppThemeBlue. The
        // preference is read again for each comparison.
        if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("0")) {
            setTheme(R.style.AppTheme);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("1")) {
            setTheme(R.style.AppThemeGreen);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("2")) {
            setTheme(R.style.AppThemeBrown);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("3")) {
            setTheme(R.style.AppThemeBlue);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("4")) {
            setTheme(R.style.AppThemeMagenta);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("5")) {
            setTheme(R.style.AppThemeYellow);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("6")) {
            setTheme(R.style.AppThemeOrange);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("7")) {
            setTheme(R.style.AppThemeRed);
        }
        setContentView(R.layout.activity_service);
        // The title is replaced by a custom view. setDisplayOptions with only DISPLAY_SHOW_CUSTOM
        // replaces the whole option set, so the custom view is the only element shown in the bar.
        ab = getSupportActionBar();
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(this);
        // Inflated with no parent because the action bar attaches it when setCustomView is called.
        View v = inflator.inflate(R.layout.title_textview1, null);

        // The bar colour is resolved from the colorThemePrimary attribute of the theme chosen
        // above, so it changes with the stored theme.
        ab.setBackgroundDrawable(new ColorDrawable(CommonCalls.getAttributeColor(this, R.attr.colorThemePrimary)));
        titleImage = v.findViewById(R.id.actionbar_title);
        appicon = v.findViewById(R.id.appicon);

        // This left icon shows the hamburger image; the click listener attached further down
        // toggles the drawer.
        appicon.setImageResource(R.drawable.hamburger_icon);

        titleImage.setImageResource(R.drawable.ic_scholar_name);
        // The search icon belongs to the custom title view; its click listener is attached near
        // the end of onCreate.
        ImageView ic_search =v.findViewById(R.id.ic_search);
        ab.setCustomView(v);
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        // State lists for the navigation drawer items: text, icon tint and background
        int[][] intlist1 = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_pressed},
                new int[]{android.R.attr.state_pressed}
        };

        // Each colour pairs by index with a state set in intlist1. ColorStateList uses the first
        // set that matches, so unchecked drawer items get white text and checked items get the
        // theme's primary colour.
        int[] colorlist1 = new int[]{
                Color.WHITE,
                CommonCalls.getAttributeColor(this, R.attr.colorThemePrimary),
                Color.WHITE,
                CommonCalls.getAttributeColor(this, R.attr.colorThemePrimary)
        };

        int[][] intlist2 = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_pressed},
                new int[]{android.R.attr.state_pressed}
        };

        // Same pairing for the icon tint: white icons for unchecked items and the primary colour
        // for checked ones.
        int[] colorlist2 = new int[]{
                Color.WHITE,
                CommonCalls.getAttributeColor(this, R.attr.colorThemePrimary),
                Color.WHITE,
                CommonCalls.getAttributeColor(this, R.attr.colorThemePrimary)
        };

        int[][] intlist3 = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_pressed},
                new int[]{android.R.attr.state_pressed}
        };

        // Accent colour for unchecked items and primary colour for checked ones, paired with
        // intlist3 to form myBackgroundList.
        int[] colorlist3 = new int[]{
                CommonCalls.getAttributeColor(this, R.attr.colorThemeAccent),
                CommonCalls.getAttributeColor(this, R.attr.colorThemePrimary),
                CommonCalls.getAttributeColor(this, R.attr.colorThemeAccent),
                CommonCalls.getAttributeColor(this, R.attr.colorThemePrimary)
        };
        ColorStateList myBackgroundList = new ColorStateList(intlist3, colorlist3);

        ColorStateList myIconList = new ColorStateList(intlist2, colorlist2);
        ColorStateList myTextList = new ColorStateList(intlist1, colorlist1);

        // The item background is the drawable resolved from the colorThemeAccent attribute. Text
        // colour and icon tint come from the state lists built above.
        navigationView.setItemBackground(CommonCalls.getAttributeDrawable(this,R.attr.colorThemeAccent));
        navigationView.setItemTextColor(myTextList);
        navigationView.setItemIconTintList(myIconList);
        // Taps on drawer items go to onNavigationItemSelected in this activity.
        navigationView.setNavigationItemSelectedListener(this);

        // The header is taken at index 0, so the navigation view's layout must declare a header.
        // Its image comes from the ic_header theme attribute and therefore changes with the theme.
        ImageView headerImage = navigationView.getHeaderView(0).findViewById(R.id.imageView);
        headerImage.setImageDrawable(CommonCalls.getAttributeDrawable(this, R.attr.ic_header));
        progressBar = findViewById(R.id.loader_service);
        recyclerView = findViewById(R.id.service_recycler_view);
        serviceList = new ArrayList<>();

        // The menu lists are reset before their requests are enqueued, so each callback appends to
        // a fresh, empty list.
        bookMenuList=new ArrayList<>();
        poetryMenuList=new ArrayList<>();
        menuList=new ArrayList<>();
        allfeatureList=new ArrayList<>();
        // Connectivity is checked once, at creation. The five calls only enqueue requests and
        // return at once; each response is handled later in its own callback. Their completion
        // order is not fixed, so no callback may rely on another having finished.
        if (ConnectivityReceiver.isConnected()) {
            getMenus();
            getPoetryMenus();
            getBooksMenus();
            getServices();
            getTickers();
        } else {
            // Offline branch: the dialog cannot be dismissed by tapping outside it. REFRESH starts
            // this activity again with its own launch intent while the current instance stays in
            // the back stack. CANCEL only closes the dialog and leaves the list empty.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.no_internet);
            builder.setIcon(R.drawable.ic_no_internet);
            builder.setMessage("Please check your connection status and try again.").setCancelable(false)
                    .setPositiveButton("REFRESH", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            startActivity(getIntent());
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            // Button colours are set in onShow because AlertDialog.getButton returns the buttons
            // only after the dialog has been created and shown.
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(CommonCalls.getAttributeColor(ServiceActivity.this, R.attr.colorThemePrimary));
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(CommonCalls.getAttributeColor(ServiceActivity.this, R.attr.colorThemePrimary));
                }
            });
            alert.show();
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();

        }
        // The layout manager is set in both branches, before getServices can attach an adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        appicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The drawer opens from the END edge. onBackPressed checks the same edge, so both
                // places must change together if the drawer moves.
                if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.openDrawer(Gravity.END);
                } else {
                    drawerLayout.closeDrawer(Gravity.END);
                }
            }
        });
        // These two layouts are looked up after the network branch has run.
        // onNetworkConnectionChanged uses them, and it can only be called once onResume has
        // registered the receiver.
        services_layout = findViewById(R.id.services_layout);
        internet_failure_layout = findViewById(R.id.internet_fail_layout);
        ic_bookmark_img = findViewById(R.id.ic_bookmark_img);
        ic_bookmark_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent I = new Intent(ServiceActivity.this, BookmarkActivity.class);
                startActivity(I);
            }
        });
        ic_intro_image = findViewById(R.id.ic_intro_img);
        ic_intro_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent I = new Intent(ServiceActivity.this, IntroActivity.class);
                // IntroActivity gets introId 1 from this icon, while the drawer's department entry
                // sends introId 2 to DepartmentActivity.
                I.putExtra("introId", 1);
                startActivity(I);
            }
        });


        ic_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SearchActivity.class));
            }
        });
        // The ticker string is held on the MainActivity instance and written by getTickers, so the
        // marquee view is bound only if a ticker was stored before this creation.
        if (MainActivity.getInstance().getTicker() != null) {
            scrollingText = findViewById(R.id.scrollingtext);
            scrollingText.setSelected(true);
            scrollingText.setTypeface(CommonCalls.setTypeface(this.getApplicationContext(), 0));
        }
    }


    /**
     * Requests the scholar's services. For a successful response with a body, it hides the loader,
     * appends the services to serviceList and attaches a new ServiceAdapter. A missing body shows
     * a null-data toast and an HTTP error shows a response-failed toast; in both cases the loader
     * stays visible. A network failure hides the loader and shows no message.
     */
    public void getServices() {
        Call<WebCommon> call = RetrofitInitialize.getApiClient().create(APICalls.class)
                .getServicesList(Constants.scholar_name, Constants.api_key);
        call.enqueue(new Callback<WebCommon>() {
            @Override
            public void onResponse(Call<WebCommon> call, Response<WebCommon> response) {
                if (response.isSuccessful()) {
                    WebCommon myRes = response.body();
                    if (myRes != null) {
                        progressBar.setVisibility(View.GONE);
                        ScholarServicesList model = myRes.getScholarServicesList();
                        serviceList.addAll(model.getServices());
                        // The activity is passed twice, once as the context and once as
                        // ServiceAdapterCallbacks, so a tap on a service row reaches invoke.
                        adapter = new ServiceAdapter(ServiceActivity.this, ServiceActivity.this, serviceList);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(ServiceActivity.this, Constants.null_data, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ServiceActivity.this, Constants.response_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<WebCommon> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the scholar's services and builds one ticker string from the ticker names of the
     * last service in the list. Failures are ignored, so the marquee keeps whatever text it
     * already has.
     */
    private void getTickers() {
        Call<TickerScholar> call = RetrofitInitialize.getApiClient().create(APICalls.class)
                .getTickers(Constants.scholar_name, Constants.api_key);
        call.enqueue(new Callback<TickerScholar>() {
            @Override
            public void onResponse(Call<TickerScholar> call, Response<TickerScholar> response) {
                // Tickers are taken from the last service of the scholar
                if (response.isSuccessful()&& response.body().getScholar().getServices().get(response.body().getScholar().getServices().size()-1).getTickers() != null) {
                    // Each name is added after a single space. For example, names "A" and "B" give
                    // " A B", with a leading space.
                    String ticker = "";
                    if (response.body().getScholar().getServices().get(response.body().getScholar().getServices().size()-1).getTickers().size() > 0) {
                        for (int i = 0; i < response.body().getScholar().getServices().get(response.body().getScholar().getServices().size()-1).getTickers().size(); i++) {
                            ticker = ticker + " " + response.body().getScholar().getServices().get(response.body().getScholar().getServices().size()-1).getTickers().get(i).getName();
                        }
                        Log.e("TICKER", ticker);
                        scrollingText.setText(ticker);
                        scrollingText.start();
                    }
                    // The string is stored even when the ticker list is empty. An empty string is
                    // still non-null, so the next onCreate will bind the marquee view.
                    MainActivity.getInstance().setTicker(ticker);
                }
            }

            @Override
            public void onFailure(Call<TickerScholar> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the "scholar" menu and appends it to the static menuList. An unsuccessful response
     * shows its HTTP message as a toast; network failures are silent.
     */
    private void getMenus() {
        Call<MenuModel> call = RetrofitInitialize.getApiClient().create(APICalls.class)
                .getPersonalityMenus("scholar", Constants.scholar_name, Constants.api_key);
        call.enqueue(new Callback<MenuModel>() {
            @Override
            public void onResponse(Call<MenuModel> call, Response<MenuModel> response) {
                if (response.isSuccessful()) {
                    MenuModel res = response.body();
                    menuList.addAll(res.getMenu());
                    Log.e("Menu-Size", String.valueOf(response.body().getMenu().size()));
                } else {
                    Toast.makeText(ServiceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MenuModel> call, Throwable t) {
            }
        });
    }

    /**
     * Same as getMenus, but requests the "poetry" menu and fills poetryMenuList.
     */
    private void getPoetryMenus() {
        Call<MenuModel> call = RetrofitInitialize.getApiClient().create(APICalls.class)
                .getPersonalityMenus("poetry", Constants.scholar_name, Constants.api_key);
        call.enqueue(new Callback<MenuModel>() {
            @Override
            public void onResponse(Call<MenuModel> call, Response<MenuModel> response) {
                if (response.isSuccessful()) {
                    MenuModel res = response.body();
                    poetryMenuList.addAll(res.getMenu());
                    Log.e("Menu-Size", String.valueOf(response.body().getMenu().size()));
                } else {
                    Toast.makeText(ServiceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MenuModel> call, Throwable t) {
            }
        });
    }

    /**
     * Same as getMenus, but requests the "books" menu and fills bookMenuList.
     */
    private void getBooksMenus() {
        Call<MenuModel> call = RetrofitInitialize.getApiClient().create(APICalls.class)
                .getPersonalityMenus("books", Constants.scholar_name, Constants.api_key);
        call.enqueue(new Callback<MenuModel>() {
            @Override
            public void onResponse(Call<MenuModel> call, Response<MenuModel> response) {
                if (response.isSuccessful()) {
                    MenuModel res = response.body();
                    bookMenuList.addAll(res.getMenu());
                    Log.e("Menu-Size", String.valueOf(response.body().getMenu().size()));
                } else {
                    Toast.makeText(ServiceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MenuModel> call, Throwable t) {
            }
        });
    }

    /**
     * Called by ServiceAdapter when a service is tapped. The second assignment overwrites the
     * first, so back_stack_counter ends at 99 with back_stack set to true. The parameter name, the
     * parameter and the icon URL are passed to ProductActivity as extras.
     */
    @Override
    public void invoke(String parameterName, String parameter,String serviceIcon) {
        Constants.back_stack_counter = 0;
        Constants.back_stack = true;
        Constants.back_stack_counter = 99;
        Intent ch = new Intent(this, ProductActivity.class);
        ch.putExtra("ParameterName", parameterName);
        ch.putExtra("parameter", parameter);
        ch.putExtra("service_icon_url", serviceIcon);
        startActivity(ch);
    }

    /**
     * Closes the drawer first, then dispatches on the item id. It returns true for every id,
     * including ids no case handles, so NavigationView treats every tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        drawerLayout.closeDrawer(Gravity.END);
        switch (id) {

            // Home starts a new instance from this activity's own launch intent and finishes the
            // current one, so onCreate runs again: the theme is reapplied and all requests are
            // sent again.
            case R.id.nav_home:
                ServiceActivity.this.startActivity(getIntent());
                finish();
                break;
            case R.id.nav_bookmark:
                goToBookmarked();
                break;
            // Passes introId 2 to DepartmentActivity, in contrast with the 1 that the intro icon
            // sends.
            case R.id.nav_depart:
            Intent I = new Intent(this, DepartmentActivity.class);
            I.putExtra("introId", 2);
            startActivity(I);
                break;
            case R.id.nav_intro:
                startActivity(new Intent(this, IntroActivity.class));
                break;
            case R.id.nav_setting:
                goToSettings();
                break;
            case R.id.nav_more_apps:
                // Hands an app-store developer page to whichever app handles ACTION_VIEW for that
                // link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
                break;
            case R.id.nav_offical_web:
                goToOfficalWebsie();
                break;
            case R.id.nav_turab_ul_haq_web:
                goToTurab_ul_HaqWebsite();
                break;
            case R.id.nav_contact_us:
                goToContactUs();
                break;

        }
        return true;
    }

    /**
     * Unlike the bookmark screen, settings finishes this activity. Because the theme is read only
     * in onCreate, any instance created later applies the currently stored theme.
     */
    private void goToSettings() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToBookmarked() {
        Intent intent = new Intent(this, BookmarkActivity.class);
        startActivity(intent);
    }

    /**
     * The website methods each hand a fixed link to whichever app handles ACTION_VIEW. If no
     * installed app can handle it, startActivity throws ActivityNotFoundException.
     */
    private void goToContactUs() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.organization.example/ur/contact-us"));
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    private void goToOfficalWebsie() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.organization.example/"));
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    private void goToTurab_ul_HaqWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://scholar.organization.example/"));
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * If the drawer is open, back only closes it. Otherwise the user is asked to confirm; "Yes"
     * runs finishAffinity and then System.exit(0), which ends the whole process rather than just
     * this screen.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do you want to exit?").setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            finishAffinity();
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    });
            // Button colours are applied in onShow for the same reason as in the offline dialog:
            // the buttons exist only once the dialog is shown.
            final AlertDialog alert = builder.create();
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(CommonCalls.getAttributeColor(ServiceActivity.this, R.attr.colorThemePrimary));
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(CommonCalls.getAttributeColor(ServiceActivity.this, R.attr.colorThemePrimary));
                }
            });
            alert.show();


        }
    }

    /**
     * Wraps the whole title, from index 0 to its length, in a single typeface span.
     * SPAN_INCLUSIVE_INCLUSIVE makes text later inserted at either end take the same font.
     */
    private void applyFontToMenuItem(MenuItem mi, Typeface font) {
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public void latestClick(View v, HomeLatestProduct databean) {

    }

    @Override
    public void mostviewClick(View v, HomeMostViewProduct databean) {

    }

    /**
     * Logs the selection, then sets the same back-stack values as invoke (counter ends at 99). The
     * service and product details are sent under "home"-prefixed keys, with "home" set to "true".
     */
    @Override
    public void featureClick(HomeFeaturedProduct databean, String productSlug, String serviceSlug, String serviceName, String serviceThumb) {
        Log.e("ParameterName", databean.getName());
        Log.e("Parameter", productSlug);
        Log.e("Name", serviceName + "," + serviceThumb);
        Constants.back_stack_counter = 0;
        Constants.back_stack = true;
        Constants.back_stack_counter = 99;
        Intent ch = new Intent(ServiceActivity.this, ProductActivity.class);
        ch.putExtra("home", "true");
        ch.putExtra("homeName", serviceName);
        ch.putExtra("homeImage", serviceThumb);
        ch.putExtra("homeServiceName", serviceSlug);
        ch.putExtra("homeParameterName", databean.getName());
        ch.putExtra("homeparameter", productSlug);

        // The featured object travels as a Parcelable inside a nested Bundle. The receiver must
        // call getBundleExtra("homeObject") and then getParcelable("FeatureObject") to read it.
        Bundle arg = new Bundle();
        arg.putParcelable("FeatureObject", databean);
        ch.putExtra("homeObject", arg);

        ServiceActivity.this.startActivity(ch);


    }

    /**
     * Registers for the CONNECTIVITY_ACTION broadcast and sets this activity as MainActivity's
     * connectivity listener. onPause undoes both, so registration matches the period the activity
     * is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, filter);
        MainActivity.getInstance().setConnectivityListener(this);
    }

    /**
     * Unregisters the receiver created in onResume and clears the listener, so no connection
     * callbacks reach this activity while it is paused. This must stay paired with onResume, since
     * each resume creates and registers a new receiver.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
        MainActivity.getInstance().setConnectivityListener(null);
    }
    /**
     * A lost connection swaps the service list for the failure view, and a restored one switches
     * them back.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            services_layout.setVisibility(View.GONE);
            internet_failure_layout.setVisibility(View.VISIBLE);
        } else {
            services_layout.setVisibility(View.VISIBLE);
            internet_failure_layout.setVisibility(View.GONE);
        }

    }
}
