/*
 * Shows a paged list of items from the service named by ProductActivity.parameter: a three-column
 * grid when ProductActivity.parameterName equals FeatureFragment.service_name, and a single column
 * otherwise. onCreateView inflates the layout, and initViews picks the layout manager, requests
 * the first page at offset 0 and adds a scroll listener. That listener asks for the next page once
 * the last item comes into view. getHomeData appends each non-empty page to homelatestList and
 * attaches the adapter on the first one. A tapped item opens ProductDetailFragment in
 * R.id.container, with the item's fields passed in a Bundle.
 */
package com.welnotra.imameazam.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class LatestFragment extends Fragment implements newHomeListener {

    boolean mUserVisibleHint = true;
    private RecyclerView feature_recyclerview;
    private ProductPaginatedAdapter homeAdapter;
    private List<ProductDataModel> homelatestList;
    private ProgressBar progressBar;
    private View root_view;
    /**
     * Refilled on every scroll event from the active layout manager: the views on screen, the
     * items in the adapter and the position of the first visible item.
     */
    private int currentItems, totalItems, scrollOutItems;
    /**
     * Only one of these two managers is created, chosen by the same comparison used in initViews,
     * onScrolled and the adapter choice.
     */
    private LinearLayoutManager linearManager;
    private GridLayoutManager gridManager;
    /**
     * Set when the user starts dragging and cleared once the end is reached, so one drag gesture
     * requests at most one page.
     */
    private boolean isScrolling = false;
    private int offset = 0;
    /**
     * True from the start of a request until its response or failure, so scrolling cannot queue a
     * second request for the same offset.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.feature_screen, container, false);
        initViews();
        return root_view;
    }


    private void initViews() {
        progressBar = root_view.findViewById(R.id.loader_service);
        homelatestList = new ArrayList<>();
        feature_recyclerview = root_view.findViewById(R.id.feature_recyclerview);
        feature_recyclerview.setHasFixedSize(true);
        // This layout choice must match the tests in onScrolled and onResponse, since they use the
        // manager created here and pick the adapter mode by the same comparison.
        if (ProductActivity.parameterName.equals(FeatureFragment.service_name)) {
            gridManager = new GridLayoutManager(getContext(), 3);
            feature_recyclerview.setLayoutManager(gridManager);
        } else {
            linearManager = new LinearLayoutManager(getContext());
            feature_recyclerview.setLayoutManager(linearManager);
        }
        getHomeData(0);

        //Implementing pagination
        feature_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (ProductActivity.parameterName.equals(FeatureFragment.service_name)) {
                    // Reads from gridManager because linearManager is null in grid mode, and the
                    // reverse holds in the branch below.
                    currentItems = gridManager.getChildCount();
                    totalItems = gridManager.getItemCount();
                    scrollOutItems = gridManager.findFirstVisibleItemPosition();
                } else {
                    currentItems = linearManager.getChildCount();
                    totalItems = linearManager.getItemCount();
                    scrollOutItems = linearManager.findFirstVisibleItemPosition();
                }
                // The next request starts at the item count, so with 10 items loaded it asks from
                // offset 10.
                offset = totalItems;
                // True when the last item is on screen; for example, 4 views visible from position
                // 6 out of 10 items gives 6 + 4 = 10.
                if (isScrolling && currentItems + scrollOutItems == totalItems) {
                    isScrolling = false;
                    // With no item loaded the offset is 0, so no further page is requested; nor is
                    // one while a page is still on its way.
                    if (offset > 0 && !isLoading) {
                        Log.e("Offset", String.valueOf(offset));
                        getHomeData(offset);
                    }
                }
            }
        });

    }

    /**
     * Requests up to 10 items starting at offset and appends them on success; the loader is hidden
     * whatever the outcome.
     */
    public void getHomeData(int offset) {
        isLoading = true;
        RetrofitInitialize.getApiClient().create(APICalls.class).getServiceHomeMultiData(ProductActivity.parameter,
                Constants.scholar_name, 10, offset, Constants.service_order, Constants.api_key).enqueue(new Callback<ProductScholarModel>() {
            @Override
            public void onResponse(Call<ProductScholarModel> call, Response<ProductScholarModel> response) {
                // Cleared first so a later scroll can ask for another page even when this response
                // adds nothing.
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    ProductScholarDetailModel product_api_model = response.body().getScholar();
                    // An empty page leaves the list and the adapter untouched.
                    if (product_api_model.getProducts().size() > 0) {
                        homelatestList.addAll(product_api_model.getProducts());
                        // The adapter is built and attached once, so later pages keep the scroll
                        // position; the last argument is 1 for the grid layout and 0 for the
                        // linear one.
                        if (feature_recyclerview.getAdapter() == null) {
                            if (ProductActivity.parameterName.equals(FeatureFragment.service_name)) {
                                homeAdapter = new ProductPaginatedAdapter(getContext(), homelatestList, 1);
                            } else {
                                homeAdapter = new ProductPaginatedAdapter(getContext(), homelatestList, 0);
                            }
                            feature_recyclerview.setAdapter(homeAdapter);
                        }
                        homeAdapter.notifyDataSetChanged();
                        homeAdapter.setItemClickListener(LatestFragment.this);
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
    public void onProductClick(ProductDataModel products) {
        // Sets the shared back-stack flag and leaves the counter at 3, whatever it held before.
        // ProductDetailFragment then replaces this fragment without being added to the fragment
        // back stack.
        Constants.back_stack = true;
        Constants.back_stack_counter = 0;
        Constants.back_stack_counter = Constants.back_stack_counter + 3;
        Bundle bundle = new Bundle();
        bundle.putString("servicename", ProductActivity.parameter);
        bundle.putString("productname", products.getName());
        bundle.putInt("productid", products.getId());
        bundle.putString("producturl", products.getBig());
        bundle.putString("productslug", products.getSlug());
        // adaptercall is 1 here, and the whole item is also passed as a Parcelable under
        // homeLatestProduct; the poetry lists send 0 and only the separate fields.
        bundle.putInt("adaptercall", 1);
        bundle.putParcelable("homeLatestProduct", products);
        ProductDetailFragment full_product_fragment = new ProductDetailFragment();
        full_product_fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.container, full_product_fragment).commit();
    }


}
