/*
 * Shows the server's most-viewed items for the current service and loads more pages as the user
 * scrolls to the end. initViews picks a three-column grid when ProductActivity.parameterName
 * equals FeatureFragment.service_name and a vertical list otherwise, requests the first page at
 * offset 0, and installs a scroll listener. The listener and getHomeData share isScrolling,
 * isLoading and offset: a drag arms isScrolling, reaching the last item fires one request at the
 * current item count, and isLoading holds back further requests until that reply or failure
 * arrives. Each page is appended to one list that backs a single adapter, and a tap opens a
 * ProductDetailFragment with the item's fields.
 */
package com.welnotra.imameazam.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotra.imameazam.Activites.ProductActivity;
import com.welnotra.imameazam.Adapters.ProductPaginatedAdapter;
import com.welnotra.imameazam.BaseConnection.RetrofitInitialize;
import com.welnotra.imameazam.Callbacks.APICalls;
import com.welnotra.imameazam.Callbacks.newHomeListener;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Models.ProductModels.ProductDataModel;
import com.welnotra.imameazam.Models.ProductModels.ProductScholarDetailModel;
import com.welnotra.imameazam.Models.ProductModels.ProductScholarModel;
import com.welnotra.imameazam.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteFragment extends Fragment implements newHomeListener {

    /**
     * Hidden at the first reply or failure; nothing in this fragment shows it again.
     */
    private ProgressBar progressBar;

    private RecyclerView feature_recyclerview;
    private ProductPaginatedAdapter homeAdapter;
    /**
     * Handed to the adapter once, then appended to on each later page.
     */
    private List<ProductDataModel> homemostviewList;
    private View root_view;
    /**
     * Only one of the two managers is created, matching the grid-or-list choice; the scroll
     * listener repeats the same test to reach the one that exists.
     */
    private LinearLayoutManager linearManager;
    private GridLayoutManager gridManager;
    /**
     * Set by a user drag and cleared once the end is reached, so one drag yields at most one page
     * request.
     */
    private boolean isScrolling = false;
    /**
     * Visible child count, total item count and first visible position, refreshed on every scroll
     * event.
     */
    private int currentItems, totalItems, scrollOutItems;
    private int offset = 0;
    /**
     * True from the start of getHomeData until its reply or failure; blocks overlapping page
     * requests.
     */
    private boolean isLoading = false;
    public FavouriteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        root_view = inflater.inflate(R.layout.feature_screen, container, false);
        initViews();
        return root_view;

    }

    private void initViews() {
        progressBar = root_view.findViewById(R.id.loader_service);
        homemostviewList = new ArrayList<>();
        feature_recyclerview = root_view.findViewById(R.id.feature_recyclerview);
        feature_recyclerview.setHasFixedSize(true);
        // The adapter style chosen in getHomeData follows this same comparison, so grid manager
        // and grid style match as long as parameterName does not change in between.
        if (ProductActivity.parameterName.equals(FeatureFragment.service_name)) {
            gridManager = new GridLayoutManager(getContext(), 3);
            feature_recyclerview.setLayoutManager(gridManager);
        } else {
            linearManager = new LinearLayoutManager(getContext());
            feature_recyclerview.setLayoutManager(linearManager);
        }


        // The first page is requested before the listener exists; scrolling can trigger a request
        // only once at least one item has loaded.
        getHomeData(0);
        feature_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only a finger drag arms the trigger; settling or a programmatic scroll alone
                // does not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (ProductActivity.parameterName.equals(FeatureFragment.service_name)) {

                    currentItems = gridManager.getChildCount();
                    totalItems = gridManager.getItemCount();
                    scrollOutItems = gridManager.findFirstVisibleItemPosition();
                } else {
                    currentItems = linearManager.getChildCount();
                    totalItems = linearManager.getItemCount();
                    scrollOutItems = linearManager.findFirstVisibleItemPosition();
                }

                // The next offset is the item count: with 10 items loaded the request asks from
                // offset 10.
                offset = totalItems;

                // The end is reached when visible count plus first visible index equals the total:
                // with 10 items, 6 visible and the first at index 4, 6 + 4 = 10.
                if ((isScrolling) && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false;
                    // Skips the request when no item is loaded, since offset would be 0, and while
                    // a page is still on its way.
                    if (offset > 0 && !isLoading) {
                        Log.e("Offset", String.valueOf(offset));
                        getHomeData(offset);
                    }
                }
            }
        });

    }

    public void getHomeData(int off) {
        isLoading = true;

        RetrofitInitialize
                .getApiClient()
                .create(APICalls.class)
                .getServiceHomeMultiData(ProductActivity.parameter, Constants.scholar_name, 10, off, "most_view", Constants.api_key)
                .enqueue(new Callback<ProductScholarModel>() {
                    @Override
                    public void onResponse(Call<ProductScholarModel> call, Response<ProductScholarModel> response) {
                        // Cleared first so that any reply, even an error, lets scrolling ask
                        // again.
                        isLoading = false;
                        // The loader hides after any response, including an error or an empty
                        // page.
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            ProductScholarDetailModel productScholarDetailModel = response.body().getScholar();
                            // An empty page adds nothing and leaves the list and adapter
                            // untouched.
                            if (productScholarDetailModel.getProducts().size() > 0) {
                                homemostviewList.addAll(productScholarDetailModel.getProducts());
                                // The adapter is built once over the whole accumulated list, so
                                // later pages keep the scroll position; the last argument picks
                                // the grid style (1) or list style (0).
                                if (feature_recyclerview.getAdapter() == null) {
                                    if (ProductActivity.parameterName.equals(FeatureFragment.service_name)) {
                                        homeAdapter = new ProductPaginatedAdapter(getContext(), homemostviewList, 1);
                                    } else {
                                        homeAdapter = new ProductPaginatedAdapter(getContext(), homemostviewList, 0);
                                    }
                                    feature_recyclerview.setAdapter(homeAdapter);
                                }
                                // Tells the adapter to rebind after each append, whether or not it
                                // was just created.
                                homeAdapter.notifyDataSetChanged();
                                // Set again on every page; it is the same fragment each time.
                                homeAdapter.setItemClickListener(FavouriteFragment.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductScholarModel> call, Throwable t) {
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onProductClick(ProductDataModel modeldata) {
        // Resets the shared back-stack counter to 3 rather than adding to it, unlike
        // FeaturedFragment.onClick, which adds 1.
        Constants.back_stack = true;
        Constants.back_stack_counter = 0;
        Constants.back_stack_counter += 3;
        // The item travels as a parcel under "homeMostViewProduct" with "adaptercall" 2;
        // FeatureFragment sends 3 under its own key and FeaturedFragment 4.
        Bundle bundle = new Bundle();
        bundle.putString("servicename", ProductActivity.parameter);
        bundle.putString("productname", modeldata.getName());
        bundle.putInt("productid", modeldata.getId());
        bundle.putString("producturl", modeldata.getBig());
        bundle.putString("productslug", modeldata.getSlug());
        bundle.putInt("adaptercall", 2);
        bundle.putParcelable("homeMostViewProduct", modeldata);

        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);
        // Unlike DepartmentFragment, no addToBackStack is used, so this switch is not recorded on
        // the fragment back stack.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container, productDetailFragment)
                .commit();
    }
}
