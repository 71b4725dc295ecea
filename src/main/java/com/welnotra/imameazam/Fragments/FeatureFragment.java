/*
 * Shows the server's featured items for the current service and fetches further pages of 10 as the
 * user scrolls to the bottom. initViews chooses a three-column grid when
 * ProductActivity.parameterName equals service_name and a vertical list otherwise, loads offset 0,
 * then adds a scroll listener. That listener works with getHomeData through shared fields: a drag
 * sets isScrolling, hitting the last item sends a single request starting at the current item
 * count, and isLoading stops more requests until that call completes or fails. Pages accumulate in
 * one list behind one adapter, and tapping an item replaces the container with a
 * ProductDetailFragment carrying its fields.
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

public class FeatureFragment extends Fragment implements newHomeListener {

    private ProgressBar progressBar;

    /**
     * Its adapter is attached with the first non-empty page and kept for all later pages.
     */
    private RecyclerView feature_recyclerview;
    private ProductPaginatedAdapter homeAdapter;
    /**
     * Given to the adapter once, then appended to on each later page.
     */
    private List<ProductDataModel> homefeatureList;
    private View root_view;

    /**
     * Only the manager matching the grid-or-list choice is created; onScrolled repeats the
     * comparison to reach it.
     */
    private LinearLayoutManager linearManager;
    private GridLayoutManager gridManager;

    /**
     * A drag sets it, and it is cleared at the end check, so one drag asks for at most one page.
     */
    private boolean isScrolling = false;
    /**
     * Refreshed on each scroll event from whichever manager is in use.
     */
    private int currentItems, totalItems, scrollOutItems;
    private int offset = 0;
    /**
     * Set while a page request is in flight and cleared by its reply or failure.
     */
    private boolean isLoading = false;

    /**
     * Compared with ProductActivity.parameterName here and in FavouriteFragment; a match selects
     * the three-column grid and adapter style 1.
     */
    public static String service_name = "تصاویر";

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
        homefeatureList = new ArrayList<>();
        feature_recyclerview = root_view.findViewById(R.id.feature_recyclerview);
        feature_recyclerview.setHasFixedSize(true);
        Log.e("ServiceName", ProductActivity.parameterName);
        // getHomeData repeats this comparison for the adapter style, so both follow the same
        // parameterName.
        if (ProductActivity.parameterName.equals(service_name)) {
            gridManager = new GridLayoutManager(getContext(), 3);
            feature_recyclerview.setLayoutManager(gridManager);
        } else {
            linearManager = new LinearLayoutManager(getContext());
            feature_recyclerview.setLayoutManager(linearManager);
        }
        // Requested before the listener is added; paging needs at least one loaded item, since
        // offset 0 is skipped.
        getHomeData(0);
        feature_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Other scroll states, such as settling after a fling, do not arm the trigger.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (ProductActivity.parameterName.equals(service_name)) {

                    currentItems = gridManager.getChildCount();
                    totalItems = gridManager.getItemCount();
                    scrollOutItems = gridManager.findFirstVisibleItemPosition();
                } else {
                    currentItems = linearManager.getChildCount();
                    totalItems = linearManager.getItemCount();
                    scrollOutItems = linearManager.findFirstVisibleItemPosition();
                }

                // With 20 items loaded this asks from offset 20.
                offset = totalItems;

                // With 20 items, 8 visible and the first visible at index 12, 8 + 12 = 20, so the
                // bottom has been reached.
                if ((isScrolling) && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false;
                    // Offset 0 means no item yet, so no request is made; nor is one while a page
                    // is still on its way.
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
                .getServiceHomeMultiData(ProductActivity.parameter, Constants.scholar_name, 10, off, "featured", Constants.api_key)
                .enqueue(new Callback<ProductScholarModel>() {
                    @Override
                    public void onResponse(Call<ProductScholarModel> call, Response<ProductScholarModel> response) {
                        // Reset before anything else so even an error reply allows the next scroll
                        // request.
                        isLoading = false;
                        // The loader hides on any response, even an error or an empty page.
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            ProductScholarDetailModel productScholarDetailModel = response.body().getScholar();
                            // An empty page adds nothing and leaves the list and adapter
                            // untouched.
                            if (productScholarDetailModel.getProducts().size() > 0) {
                                homefeatureList.addAll(productScholarDetailModel.getProducts());
                                // Built once over the accumulated list, so later pages keep the
                                // scroll position; 1 selects the grid style and 0 the list style.
                                if (feature_recyclerview.getAdapter() == null) {
                                    if (ProductActivity.parameterName.equals(service_name)) {
                                        homeAdapter = new ProductPaginatedAdapter(getContext(), homefeatureList, 1);
                                    } else {
                                        homeAdapter = new ProductPaginatedAdapter(getContext(), homefeatureList, 0);
                                    }
                                    feature_recyclerview.setAdapter(homeAdapter);
                                }
                                // Called on every non-empty page so the adapter rebinds after the
                                // append.
                                homeAdapter.notifyDataSetChanged();
                                // Re-registered on each page; it is the same fragment every time.
                                homeAdapter.setItemClickListener(FeatureFragment.this);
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
        // Sets the shared back-stack counter to 3, unlike FeaturedFragment.onClick, which adds 1.
        Constants.back_stack = true;
        Constants.back_stack_counter = 0;
        Constants.back_stack_counter += 3;
        // The item goes as a parcel under "homeFeaturedProduct" with "adaptercall" 3, where
        // FavouriteFragment sends 2 and FeaturedFragment 4.
        Bundle bundle = new Bundle();
        bundle.putString("servicename", ProductActivity.parameter);
        bundle.putString("productname", modeldata.getName());
        bundle.putInt("productid", modeldata.getId());
        bundle.putString("producturl", modeldata.getBig());
        bundle.putString("productslug", modeldata.getSlug());
        bundle.putInt("adaptercall", 3);
        bundle.putParcelable("homeFeaturedProduct", modeldata);

        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);
        // No addToBackStack is used, so the switch to the detail is not recorded on the fragment
        // back stack.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container, productDetailFragment)
                .commit();
    }
}
