/*
 * Shows one service's content: it applies the saved colour theme, reads the intent extras, and
 * then either opens a product detail at once (the home flow) or sets up one of four tab pagers
 * chosen by parameterName. getData fills the navigation drawer from a Retrofit call, and
 * getHomeData fills the shared latest, most-viewed and featured lists. Drawer clicks, home-list
 * clicks and the back button share Constants.back_stack and Constants.back_stack_counter to decide
 * what goes into R.id.container and what Back does next. A connectivity receiver, registered while
 * resumed, swaps the content for a failure view when the network drops.
 */
package com.welnotra.imameazam.Activites;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.welnotra.imameazam.Adapters.BooksPagerAdapter;
import com.welnotra.imameazam.Adapters.CustomExpandableListAdapter;
import com.welnotra.imameazam.Adapters.HomeFeatureAdapter;
import com.welnotra.imameazam.Adapters.HomeLatestAdapter;
import com.welnotra.imameazam.Adapters.HomeMostViewAdapter;
import com.welnotra.imameazam.Adapters.HomePagerAdapter;
import com.welnotra.imameazam.Adapters.MultipleTabsPagerAdapter;
import com.welnotra.imameazam.Adapters.PoetryPagerAdapter;
import com.welnotra.imameazam.BaseConnection.RetrofitInitialize;
import com.welnotra.imameazam.Callbacks.APICalls;
import com.welnotra.imameazam.Callbacks.HomeListener;
import com.welnotra.imameazam.CustomAnimation.CubeOutRotationTransformation;
import com.welnotra.imameazam.Fragments.FeaturedFragment;
import com.welnotra.imameazam.Fragments.ProductDetailFragment;
import com.welnotra.imameazam.Fragments.ProductFragment;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Helper.ConnectivityReceiver;
import com.welnotra.imameazam.Helper.FragmentNavigationManager;
import com.welnotra.imameazam.Interface.NavigationManager;
import com.welnotra.imameazam.MainActivity;
import com.welnotra.imameazam.Models.FeatureProduct;
import com.welnotra.imameazam.Models.HomeFeaturedProduct;
import com.welnotra.imameazam.Models.HomeLatestProduct;
import com.welnotra.imameazam.Models.HomeMostViewProduct;
import com.welnotra.imameazam.Models.HomeScholarDataModel;
import com.welnotra.imameazam.Models.HomeScholarModel;
import com.welnotra.imameazam.Models.MasterProduct;
import com.welnotra.imameazam.Models.MenuModel;
import com.welnotra.imameazam.Models.Scholar;
import com.welnotra.imameazam.Models.Sidebar;
import com.welnotra.imameazam.Models.WebServiceCommon;
import com.welnotra.imameazam.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Through HomeListener it receives latestClick, mostviewClick and featureClick, and through
 * ConnectivityReceiverListener it receives onNetworkConnectionChanged. The fragment interaction
 * callback is left empty.
 */
public class ProductActivity extends AppCompatActivity implements FeaturedFragment.OnFragmentInteractionListener, HomeListener, ConnectivityReceiver.ConnectivityReceiverListener
{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BooksPagerAdapter booksPagerAdapter;
    private PoetryPagerAdapter poetryPagerAdapter;
    private HomePagerAdapter pagerAdapter;
    private TextView navHeaderText;
    private ImageView navHeaderImage;
    /**
     * Service identifier passed to both API calls and put into every fragment bundle as
     * "servicename". It is static, so it keeps its value across instances, and the home flow
     * overwrites it with homeService.
     */
    public static String parameter;
    private PagerSlidingTabStrip multiTabs;
    private MultipleTabsPagerAdapter multiPagerAdapter;
    private RelativeLayout internet_failure_layout;
    private LinearLayout linearLayout;
    private ConnectivityReceiver connectivityReceiver;
    private HomeFeatureAdapter homeFeatureAdapter;
    private GridLayoutManager featureLayoutManager;
    private RecyclerView featurerecyclerview;
    private ImageView img_left_scroll1, img_right_Scroll1;
    private TextView featureTextview;
    private HomeLatestAdapter homeLatestAdapter;
    private HomeMostViewAdapter homeMostViewAdapter;
    private GridLayoutManager latestLayoutManager, mostviewLayoutManager;
    private RecyclerView latestrecycclerview, mostviewrecyclerview;
    private ImageView img_left_scroll2, img_right_Scroll2;
    private ImageView img_left_scroll3, img_right_Scroll3;
    private TextView latestTextview, mostviewTextview;
    private List<FeatureProduct> featureProducts = null;
    /**
     * These three static lists are rebuilt as empty lists in each onCreate, and the getHomeData
     * response then appends to them with addAll.
     */
    public static List<HomeFeaturedProduct> homefeatureList = null;
    public static List<HomeLatestProduct> homelatestList = null;
    public static List<HomeMostViewProduct> homemostviewList = null;
    public static List<MenuModel> listItems = null;
    /**
     * Static, so it survives a restart through the ServiceNameParameter extra, which does not set
     * it again. Its value is compared with fixed escaped strings to choose the pager layout and
     * drawer behaviour.
     */
    public static String parameterName;
    private Scholar scholar;
    /**
     * Name of the last drawer child tapped. onBackPressed reuses it when it rebuilds the product
     * list for counter 2.
     */
    private String childname = null;
    /**
     * Written by callDefaultFragment and read back by onBackPressed to rebuild the same
     * ProductFragment.
     */
    private static String servicename = null;
    private static String slug = null;
    /**
     * Updated both when a drawer group expands and when a child is clicked, so it holds the most
     * recent group touched.
     */
    private String groupName = null;
    /**
     * When this is empty, the action bar icon and the drawer header fall back to homeImage.
     */
    private String service_icon_url = null;
    /**
     * Filled only when the intent carries a non-empty "home" extra.
     */
    private String home, homeService, homeParentName, homeImage;
    private HomeFeaturedProduct homeFeaturedProduct;
    public static String scholarName;

    ActionBar ab;

    /**
     * Order matters here: the theme is set before setContentView so the inflated views pick it up.
     * The drawer lists and home lists must exist before getData and getHomeData append to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The stored string "0" through "7" selects one of eight themes. Any other value, or one
        // with no match, leaves the manifest theme in place.
        if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("0"))
        {
            setTheme(R.style.AppTheme);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("1"))
        {
            setTheme(R.style.AppThemeGreen);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("2"))
        {
            setTheme(R.style.AppThemeBrown);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("3"))
        {
            setTheme(R.style.AppThemeBlue);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("4"))
        {
            setTheme(R.style.AppThemeMagenta);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("5"))
        {
            setTheme(R.style.AppThemeYellow);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("6"))
        {
            setTheme(R.style.AppThemeOrange);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("7"))
        {
            setTheme(R.style.AppThemeRed);
        }
        setContentView(R.layout.activity_product);

        // With the Urdu language code, the whole window is mirrored to right-to-left.
        if (Constants.Language.equals("ur"))
        {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }


        // The home extras are read only when "home" is non-empty. In that case "homeObject" must
        // be a bundle that holds the "FeatureObject" parcelable.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("home")))
        {
            home = getIntent().getStringExtra("home");
            homeImage = getIntent().getStringExtra("homeImage");
            homeParentName = getIntent().getStringExtra("homeName");
            homeService = getIntent().getStringExtra("homeServiceName");
            homeFeaturedProduct = getIntent().getBundleExtra("homeObject").getParcelable("FeatureObject");

        }


        // Two extra schemes exist. ServiceNameParameter is what the counter-3 restart in
        // onBackPressed puts in; in that branch parameterName is not read and keeps its earlier
        // static value.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ServiceNameParameter")))
        {
            parameter = getIntent().getStringExtra("ServiceNameParameter");
            service_icon_url = getIntent().getStringExtra("service_icon_url");
        } else
        {

            parameterName = getIntent().getStringExtra("ParameterName");
            parameter = getIntent().getStringExtra("parameter");
            service_icon_url = getIntent().getStringExtra("service_icon_url");
        }
        // The title bar is replaced by a custom view that holds a text label and an icon.
        ab = getSupportActionBar();

        // custom title view
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        LayoutInflater titleInflater = LayoutInflater.from(this);
        View customTitleView = titleInflater.inflate(R.layout.title_textview2, null);

        TextView titleTextview = customTitleView.findViewById(R.id.actionbar_title);
        titleTextview.setTypeface(CommonCalls.setTypeface(this,0));
        // The title shows parameterName when it is set and homeParentName otherwise, padded with
        // three spaces on each side.
        if (!TextUtils.isEmpty(parameterName))
        {
            titleTextview.setText("   " + parameterName + "   ");
        } else
        {
            titleTextview.setText("   " + homeParentName + "   ");
        }
        ImageView backIcon = customTitleView.findViewById(R.id.service_icon);
        if (!TextUtils.isEmpty(service_icon_url))
        {
            Glide.with(this)
                    .load(service_icon_url)
                    .into(backIcon);
        } else
        {
            Glide.with(this)
                    .load(homeImage)
                    .into(backIcon);
        }
        // Tapping the title icon restarts this activity with the same intent.
        backIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                refreshActivity();
            }
        });

        Drawable backgroundDrawable = CommonCalls.getAttributeDrawable(ProductActivity.this, R.attr.actionbar);
        ab.setBackgroundDrawable(backgroundDrawable);
        ab.setCustomView(customTitleView);


        mDrawerLayout = findViewById(R.id.drawer_layout);
        expandableListView = findViewById(R.id.nav_list);
        linearLayout = findViewById(R.id.linearLayout);
        internet_failure_layout = findViewById(R.id.internet_fail_layout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.sliding_tabs);
        multiTabs = findViewById(R.id.multi_tabs);

        // Holds the first child of whichever tab widget is shown, so that dividers can be added
        // below. It stays null in the home flow, which uses no tabs, so the divider block is
        // skipped.
        LinearLayout slidingTabStrip   = null;
        // Home flow: the counter is set to 99 so that Back leaves the activity in one step. The
        // detail bundle uses adaptercall 3, the same value featureClick uses for featured
        // products.
        if (!TextUtils.isEmpty(home) && home.equals("true"))
        {
            parameter = homeService;
            Log.e("Here", "/////" + parameter);
            Constants.back_stack_counter = 0;
            Constants.back_stack = true;
            Constants.back_stack_counter += 99;

            Bundle bundle = new Bundle();
            bundle.putString("servicename", homeService);
            bundle.putInt("productid", homeFeaturedProduct.getId());
            bundle.putString("productname", homeFeaturedProduct.getName());
            bundle.putString("productslug", homeFeaturedProduct.getSlug());
            bundle.putString("producturl", homeFeaturedProduct.getThumb());
            bundle.putInt("adaptercall", 3);
            bundle.putParcelable("homeFeaturedProduct", homeFeaturedProduct);

            ProductDetailFragment productDetailFragment = new ProductDetailFragment();
            productDetailFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, productDetailFragment).commit();
        } else if (parameterName.equals("\u06a9\u062a\u0628 \u0644\u0627\u0626\u0628\u0631\u06cc\u0631\u06cc"))
        {
            Log.e("InBooks", "---Here");
            slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            tabLayout.setVisibility(View.VISIBLE);
            multiTabs.setVisibility(View.GONE);
            booksPagerAdapter = new BooksPagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(booksPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        } else if (parameterName.equals("\u0645\u0646\u0638\u0648\u0645\u0627\u062a"))
        {
            Log.e("InPoetry", "---Here" + parameterName);
            slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            tabLayout.setVisibility(View.VISIBLE);
            multiTabs.setVisibility(View.GONE);
            poetryPagerAdapter = new PoetryPagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(poetryPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

        } else if (parameterName.equals("\u0634\u062e\u0635\u06cc\u0627\u062a"))
        {
            // Only this branch shows the PagerSlidingTabStrip and styles it: a bold theme
            // typeface, a white indicator 10 px tall, text size 40 and the theme accent colour.
            slidingTabStrip = (LinearLayout) multiTabs.getChildAt(0);
            tabLayout.setVisibility(View.GONE);
            multiTabs.setVisibility(View.VISIBLE);
            multiTabs.setTypeface(CommonCalls.setTypeface(getApplicationContext(),0), Typeface.BOLD);
            multiTabs.setIndicatorColor(Color.WHITE);
            multiTabs.setIndicatorHeight(10);
            multiTabs.setTextSize(40);
            multiTabs.setTextColor(CommonCalls.getAttributeColor(ProductActivity.this, R.attr.colorThemeAccent));

            // The pages come from ServiceActivity.menuList, so the tab count equals its size.
            // onPageSelected and addDataToList depend on that same list.
            multiPagerAdapter = new MultipleTabsPagerAdapter(getSupportFragmentManager(), ServiceActivity.menuList);
            viewPager.setAdapter(multiPagerAdapter);
            multiTabs.setViewPager(viewPager);
        } else
        {
            slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            tabLayout.setVisibility(View.VISIBLE);
            multiTabs.setVisibility(View.GONE);
            pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

        }


        // Adds white 2x1 dividers between the tabs, with 20 px of padding.
        if (slidingTabStrip != null)
        {
            slidingTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.WHITE);
            drawable.setSize(2, 1);
            slidingTabStrip.setDividerPadding(20);
            slidingTabStrip.setDividerDrawable(drawable);
        }

        CubeOutRotationTransformation cubeOutRotationTransformation = new CubeOutRotationTransformation();
        // Applies the cube rotation animation to page swipes; passing true reverses the drawing
        // order of the pages.
        viewPager.setPageTransformer(true, cubeOutRotationTransformation);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Only the multi-tab layout recolours its tabs. For example, with four tabs and
                // position 2, child 2 turns white and children 0, 1 and 3 take the accent colour.
                // Each strip child must be a TextView.
                if (parameterName.equals("\u0634\u062e\u0635\u06cc\u0627\u062a"))
                {
                    LinearLayout slidingTabStrip = (LinearLayout) multiTabs.getChildAt(0);
                    for (int j = 0; j < ServiceActivity.menuList.size(); j++)
                    {
                        if (position == j)
                        {
                            TextView view = (TextView) slidingTabStrip.getChildAt(j);
                            view.setTextColor(Color.WHITE);

                        } else
                        {
                            TextView view = (TextView) slidingTabStrip.getChildAt(j);
                            view.setTextColor(CommonCalls.getAttributeColor(ProductActivity.this, R.attr.colorThemeAccent));
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        this.navigationManager = FragmentNavigationManager.getmInstance(this);

        LayoutInflater inflater = getLayoutInflater();
        // The header is inflated without a parent. Its name and avatar each restart the activity,
        // while a tap elsewhere on the header opens the scholar page.
        View header = inflater.inflate(R.layout.nav_header, null, false);

        navHeaderImage = header.findViewById(R.id.avatar);
        navHeaderText = header.findViewById(R.id.name);

        navHeaderText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                refreshActivity();
            }
        });
        navHeaderImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                refreshActivity();
            }
        });

        // The header goes in before addDrawersItem sets the adapter, which happens later when the
        // getData response arrives.
        expandableListView.addHeaderView(header);

        lstChild = new HashMap<>();
        lstTitle = new ArrayList<>();

        homefeatureList = new ArrayList<>();
        homelatestList = new ArrayList<>();
        homemostviewList = new ArrayList<>();

        // getData must run before getHomeData, because it creates the progress dialog that
        // getHomeData's onFailure dismisses. setupDrawer creates mDrawerToggle, which
        // onConfigurationChanged and onOptionsItemSelected use.
        getData();
        setupDrawer();
        getHomeData();

        // Opens ProductFragment with the scholar's name and banner. The scholar comes from the
        // getData response.
        header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("name", scholar.getName());
                bundle.putString("banner", scholar.getBanner());
                ProductFragment productFragment = new ProductFragment();
                productFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, productFragment).commit();
                mDrawerLayout.closeDrawers();

            }
        });
        // Shows the hamburger icon in the up position. Taps on it reach the drawer toggle through
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.hamburger_icon);

    }

    /**
     * Relaunches the same intent and finishes this instance. The back flags are cleared so the new
     * instance starts with no pending back step, while the static fields in this class keep their
     * values.
     */
    private void refreshActivity()
    {
        startActivity(getIntent());

        Constants.back_stack = false;
        Constants.back_stack_counter = 0;

        finish();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState)
    {
        super.onPostCreate(savedInstanceState, persistentState);

    }

    /**
     * The toggle is told about configuration changes so it can update its indicator.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    private ExpandableListView expandableListView;
    private NavigationManager navigationManager;
    private ExpandableListAdapter adapter;
    private List<String> lstTitle;
    private Map<String, List<MasterProduct>> lstChild;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ProgressDialog progressDialog;

    /**
     * Needs at least one title in lstTitle; otherwise get(0) throws.
     */
    public void selectFirstItemAsDefault()
    {
        if (this.navigationManager != null)
        {
            String firstScreen = lstTitle.get(0);
            this.navigationManager.showFragment(firstScreen);

        }
    }

    /**
     * Any previous drawer listener is replaced by the toggle. Closing the drawer invalidates the
     * options menu so it is rebuilt.
     */
    public void setupDrawer()
    {

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.open, R.string.close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }
        };


        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToggle);

    }

    /**
     * Builds the drawer adapter from lstTitle and lstChild. It runs from addDataToList once the
     * service data has arrived.
     */
    public void addDrawersItem() {
        adapter = new CustomExpandableListAdapter(this, lstTitle, lstChild);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                groupName = lstTitle.get(groupPosition);

            }
        });

        // Only in the multi-tab layout does a group tap close the drawer and move the pager to the
        // page at the same position. Returning false keeps the default expand and collapse
        // behaviour.
        if (parameterName != null) {
            if (parameterName.equals("\u0634\u062e\u0635\u06cc\u0627\u062a")) {
                Log.e("para", parameterName);
                expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                        mDrawerLayout.closeDrawers();
                        viewPager.setCurrentItem(groupPosition);
                        return false;
                    }
                });

            }
        }


        // The counter is reset to 0 first so that callDefaultFragment raises it to exactly 1. Back
        // then clears the flag and leaves through the default handler.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                MasterProduct masterProduct = (MasterProduct) adapter.getChild(groupPosition, childPosition);

                Constants.back_stack_counter = 0;

                childname = masterProduct.getName();
                groupName = lstTitle.get(groupPosition);

                callDefaultFragment(parameter, masterProduct.getSlug(), childname);

                return false;
            }
        });

    }

    /**
     * On success with a body, it stores the scholar, sidebar and featured products, then fills the
     * drawer and header. The dialog is dismissed on every outcome. A null body or an unsuccessful
     * status shows a toast, while a transport failure shows nothing.
     */
    public void getData() {
        // Shown until an answer arrives or the call fails.
        progressDialog = CommonCalls.createDialouge(this, "", "Please Wait");

        APICalls apiCalls = RetrofitInitialize.getApiClient().create(APICalls.class);
        Call<WebServiceCommon> call = apiCalls.getService(parameter, Constants.scholar_name, 4, Constants.api_key);
        call.enqueue(new Callback<WebServiceCommon>() {

            @Override
            public void onResponse(Call<WebServiceCommon> call, Response<WebServiceCommon> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    WebServiceCommon dataWebService = response.body();
                    if (dataWebService != null) {
                        scholar = dataWebService.getScholar();
                        sidebar = scholar.getSidebar();
                        featureProducts = scholar.getFeatureProducts();
                        addDataToList();
                        headerText();
                    } else {
                        Toast.makeText(ProductActivity.this, Constants.null_data, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ProductActivity.this, Constants.response_failed, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<WebServiceCommon> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * On success it appends to the three static home lists and stores scholarName. It shows no
     * dialog of its own, but on failure it dismisses the one getData created.
     */
    public void getHomeData()
    {
        APICalls apiCalls = RetrofitInitialize.getApiClient().create(APICalls.class);
        Call<HomeScholarModel> call = apiCalls.getServiceHomeData(parameter, Constants.scholar_name, 6, 6, 6, Constants.api_key);
        call.enqueue(new Callback<HomeScholarModel>() {
            @Override
            public void onResponse(Call<HomeScholarModel> call, Response<HomeScholarModel> response) {
                if (response.isSuccessful())
                {
                    HomeScholarModel model = response.body();
                    HomeScholarDataModel dataModel = model.getScholar();
                    scholarName = model.getScholar().getName();
                    homelatestList.addAll(dataModel.getLatestProduct());
                    homemostviewList.addAll(dataModel.getMostViewProduct());
                    homefeatureList.addAll(dataModel.getFeaturedProduct());
                }
            }

            @Override
            public void onFailure(Call<HomeScholarModel> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // back_stack_counter: 99 = opened from home, 3 = home product detail, 1 and 2 = drawer product pages
        if (Constants.back_stack)
        {
            mDrawerLayout.closeDrawers();

            // Counter 99 comes from the home flow. It is reset to 0 and the default back closes
            // the activity; back_stack stays true.
            if (Constants.back_stack_counter == 99)
            {
                Constants.back_stack_counter = 0;

                super.onBackPressed();
            } else if (Constants.back_stack_counter == 1)
            {
                Constants.back_stack = false;

                Constants.back_stack_counter = Constants.back_stack_counter - 1;
                super.onBackPressed();

            } else if (Constants.back_stack_counter == 2)
            {
                // Counter 2 steps back one level to 1. It re-shows the product list in
                // container with the values saved by callDefaultFragment, without popping the
                // activity.
                Constants.back_stack_counter = Constants.back_stack_counter - 1;
                Bundle bundle = new Bundle();
                bundle.putString("servicename", servicename);
                bundle.putString("childname", childname);
                bundle.putString("groupName", groupName);
                bundle.putString("slug", slug);
                ProductFragment productFragment = new ProductFragment();
                productFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, productFragment).commit();

            } else if (Constants.back_stack_counter == 3)
            {
                Constants.back_stack_counter = Constants.back_stack_counter - 3;
                Intent intent = getIntent();
                intent.putExtra("ServiceNameParameter", parameter);
                startActivity(intent);
                super.onBackPressed();
                finish();

            } else
            {
                mDrawerLayout.closeDrawers();
                super.onBackPressed();
            }

        } else
        {
            mDrawerLayout.closeDrawers();
            super.onBackPressed();
        }
    }

    /**
     * this.servicename and this.slug refer to the static fields, so the values stay available to
     * onBackPressed. The bundle keys here must match the ones rebuilt there for counter 2.
     */
    public void callDefaultFragment(String servicename, String slug, String childName) {
        headerText();
        this.servicename = servicename;
        this.slug = slug;

        Constants.back_stack = true;
        // The counter is incremented, not set. After a drawer child tap it goes from 0 to 1.
        Constants.back_stack_counter = Constants.back_stack_counter + 1;

        Bundle bundle = new Bundle();
        bundle.putString("servicename", this.servicename);
        bundle.putString("childname", childName);
        bundle.putString("groupName", groupName);
        bundle.putString("slug", this.slug);
        ProductFragment productFragment = new ProductFragment();
        productFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, productFragment).commit();
        mDrawerLayout.closeDrawers();

    }

    /**
     * Sidebar sections from the getData response; addDataToList reads them.
     */
    private List<Sidebar> sidebar;

    /**
     * Titles are appended and never cleared, so the list grows with each call; it is called only
     * from the getData response. In the multi-tab layout, the titles come from
     * ServiceActivity.menuList and no children are added.
     */
    public void addDataToList() {
        progressDialog.dismiss();
        if (parameterName != null && parameterName.equals("\u0634\u062e\u0635\u06cc\u0627\u062a")) {
            Log.e("para1", parameterName);
            for (int i = 0; i < ServiceActivity.menuList.size(); i++) {
                if (ServiceActivity.menuList.get(i).getName() != null) {
                    lstTitle.add(ServiceActivity.menuList.get(i).getName());
                }
            }

        } else {
            // An entry with a null name is skipped entirely. An entry with a name but no products
            // becomes a group with no child list. If two entries share a name, both titles are
            // added but the map keeps the later products.
            for (Sidebar s : sidebar) {
                if (s.getName() != null) {
                    lstTitle.add(s.getName());
                }
                if (s.getName() != null && s.getMasterProducts() != null) {
                    lstChild.put(s.getName(), s.getMasterProducts());
                }
            }

        }
        addDrawersItem();
    }

    /**
     * Uses the same fallbacks as the action bar title, icon URL then homeImage and parameterName
     * then homeParentName, padded with four spaces.
     */
    public void headerText() {
        if (!TextUtils.isEmpty(service_icon_url)) {
            Glide.with(this)
                    .load(service_icon_url)
                    .into(navHeaderImage);
        } else {
            Glide.with(this)
                    .load(homeImage)
                    .into(navHeaderImage);
        }
        navHeaderText.setTypeface(CommonCalls.setTypeface(this,0));
        if (!TextUtils.isEmpty(parameterName)) {
            navHeaderText.setText("    " + parameterName + "    ");
        } else {
            navHeaderText.setText("    " + homeParentName + "    ");
        }

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Lets the toggle open or close the drawer when the home button is pressed; other items go to
     * the default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Counter 3 makes Back restart the activity. In adaptercall, 1 means latest, 2 most viewed and
     * 3 featured, and each value is paired with its own parcelable key.
     */
    @Override
    public void latestClick(View v, HomeLatestProduct latestProduct) {
        Constants.back_stack = true;
        Constants.back_stack_counter = 0;
        Constants.back_stack_counter += 3;

        Bundle bundle = new Bundle();
        bundle.putString("servicename", parameter);

        bundle.putString("servicename", parameter);
        bundle.putString("productslug", latestProduct.getSlug());
        bundle.putInt("adaptercall", 1);
        bundle.putParcelable("homeLatestProduct", latestProduct);

        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, productDetailFragment).commit();
    }

    /**
     * Works the same as latestClick, but passes adaptercall 2 and the most-viewed product.
     */
    @Override
    public void mostviewClick(View v, HomeMostViewProduct mostViewProduct) {
        Constants.back_stack = true;
        Constants.back_stack_counter = 0;
        Constants.back_stack_counter += 3;

        Bundle bundle = new Bundle();


        bundle.putString("servicename", parameter);
        bundle.putString("productslug", mostViewProduct.getSlug());
        bundle.putInt("adaptercall", 2);
        bundle.putParcelable("homeMostViewProduct", mostViewProduct);


        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, productDetailFragment).commit();

    }

    /**
     * The slug comes from featuredProduct. The detail bundle matches the one built in the home
     * flow.
     */
    @Override
    public void featureClick(HomeFeaturedProduct featuredProduct, String productSlug, String serviceSlug, String serviceName, String serviceThumb) {
        Constants.back_stack = true;
        Constants.back_stack_counter = 0;
        Constants.back_stack_counter += 3;

        Bundle bundle = new Bundle();

        bundle.putString("servicename", parameter);

        bundle.putString("productslug", featuredProduct.getSlug());
        bundle.putInt("adaptercall", 3);
        bundle.putParcelable("homeFeaturedProduct", featuredProduct);
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, productDetailFragment).commit();

    }

    /**
     * Puts a white, size-25 TextView in the action bar as a custom view, with the home, title and
     * custom display options turned on.
     */
    private void setTextView(ActionBar ab, String text) {
        ab.setTitle("");
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(this);
        textView.setLayoutParams(layoutParams);
        textView.setTypeface(CommonCalls.setTypeface(this,0));
        textView.setTextSize(25);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);


        ab.setCustomView(textView);
    }

    /**
     * A new receiver is registered on each resume and unregistered in onPause. The two must stay
     * paired, or unregisterReceiver throws for a receiver that was never registered.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, intentFilter);
        MainActivity.getInstance().setConnectivityListener(this);
    }

    /**
     * Clearing the listener on MainActivity stops network changes from reaching this activity
     * while it is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
        MainActivity.getInstance().setConnectivityListener(null);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Loss of connection swaps the content for the failure view; regaining it swaps them back.
        if (!isConnected) {
            linearLayout.setVisibility(View.GONE);
            internet_failure_layout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            internet_failure_layout.setVisibility(View.GONE);
        }
    }
}
