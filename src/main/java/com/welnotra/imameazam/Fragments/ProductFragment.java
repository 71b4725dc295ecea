/*
 * Lists the items of one child category in a two-column grid, loading 9 at a time from the server
 * as the user scrolls to the end. onCreate reads the service name, slug and the header labels from
 * the arguments, and onCreateView builds the grid, fills the header and requests the first page.
 * Further pages come from the scroll listener, with the current item count as the offset.
 * isLoading stops a new request while one is still on its way. Tapping an item opens
 * ProductDetailFragment inside R.id.productFragmentLayout.
 */
package com.welnotra.imameazam.Fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotra.imameazam.Adapters.ProductAdapter;
import com.welnotra.imameazam.BaseConnection.RetrofitInitialize;
import com.welnotra.imameazam.Callbacks.APICalls;
import com.welnotra.imameazam.Callbacks.ProductListener;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Models.ProductModel;
import com.welnotra.imameazam.Models.ScholarDataModel;
import com.welnotra.imameazam.Models.ScholarModel;
import com.welnotra.imameazam.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductFragment extends Fragment implements ProductListener{
    private static final String TAG = "PRODUCT_FRAGMENT";
    /**
     * P_T1 shows the group name and P_T2 the child name; both are set only when a service name and
     * slug were given.
     */
    TextView P_T1, P_T2;
    RecyclerView recyclerView;
    List<ProductModel> modelList;
    String servicename, slug, childname, groupName;
    ProductAdapter productAdapter;
    ProgressBar progressBar;
    GridLayoutManager manager;
    ImageView bannerImg;
    int currentItems, totalItems, scrollOutItems;
    /**
     * Offset sent with the next page request, reset on every scroll event to the number of items
     * already in the adapter.
     */
    int offset = 0;
    boolean isScrolling = false;
    /**
     * Set when a page request is queued and cleared in both response and failure, so a lost
     * request never blocks paging for good.
     */
    boolean isLoading = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container != null) {
            // Removes every view already in the parent container before this layout is inflated
            // into it.
            container.removeAllViews();
        }
        View view = inflater.inflate(R.layout.fragment_product, container, false);

        recyclerView = view.findViewById(R.id.product_recyclerview);
        P_T1 = view.findViewById(R.id.P_T1);
        P_T2 = view.findViewById(R.id.P_T2);
        modelList = new ArrayList<>();
        // servicename and slug are read in onCreate, which runs before onCreateView, so they are
        // known here. Without them nothing is requested and the header stays empty.
        if (!TextUtils.isEmpty(servicename) && !TextUtils.isEmpty(slug)) {
            getDataWithSlug(0);
            P_T1.setTypeface(CommonCalls.setTypeface(getContext(), 0));
            P_T1.setGravity(Gravity.RIGHT);
            P_T1.setText(groupName + " : ");
            P_T2.setTypeface(CommonCalls.setTypeface(getContext(), 0));
            P_T2.setGravity(Gravity.RIGHT);
            P_T2.setText(childname);
        }
        // Two columns per row, so one page of 9 items fills four full rows plus one half row.
        manager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(manager);
        productAdapter = new ProductAdapter(getActivity(), modelList);
        recyclerView.setAdapter(productAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                // In a two-column grid, child count and first visible position count items, not
                // rows. For example, with 18 items loaded, first visible item 12 and 6 on screen,
                // 12 + 6 = 18, so the next request uses offset 18.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();
                // The next page starts right after the items already loaded.
                offset = totalItems;
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false;
                    // With nothing loaded the offset is 0 and no further page is requested; nor is
                    // one while a page is still on its way.
                    if (offset > 0 && !isLoading) {
                        getDataWithSlug(offset);
                    }
                }
            }
        });
        return view;
    }

    /**
     * The parameter shadows the offset field; 0 asks for the first page and later calls pass the
     * loaded item count.
     */
    private void getDataWithSlug(int offset) {
        isLoading = true;
        APICalls calls = RetrofitInitialize.getApiClient().create(APICalls.class);
        // Requests 9 items starting at offset, filtered by slug and ordered by
        // Constants.service_order.
        Call<ScholarModel> childDataCall = calls.getChildData(servicename, Constants.scholar_name, 9, offset, Constants.service_order, slug, Constants.api_key);
        childDataCall.enqueue(new Callback<ScholarModel>() {
            @Override
            public void onResponse(Call<ScholarModel> call, Response<ScholarModel> response) {
                isLoading = false;
                // A non-2xx reply is dropped without any message, unlike a network failure, which
                // shows a toast.
                if (response.isSuccessful()) {
                    ScholarModel scholarModel = response.body();
                    ScholarDataModel scholarDataModel = scholarModel != null ? scholarModel.getScholar() : null;
                    // A body without a scholar object adds nothing.
                    if (scholarDataModel != null && scholarDataModel.getProducts().size() > 0) {
                        modelList.addAll(scholarDataModel.getProducts());
                        productAdapter.notifyDataSetChanged();
                        // The click listener is attached again after every non-empty page; until
                        // the first page arrives there are no items to tap.
                        productAdapter.setItemClickListener(ProductFragment.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<ScholarModel> call, Throwable t) {
                isLoading = false;
                // Network or parse failures are shown as a toast with the exception message,
                // unless the user has left.
                if (getContext() != null)
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Runs before onCreateView, which depends on these fields to decide whether to load anything.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            servicename = getArguments().getString("servicename");
            slug = getArguments().getString("slug");
            childname = getArguments().getString("childname");
            groupName = getArguments().getString("groupName");
        }
    }

    @Override
    public void onClick(int productId, String productName, String productSlug, String productUrl) {
        Constants.back_stack = true;
        // Raises the shared counter by one on each tap, unlike PersonalityFragment, which sets it
        // to 3.
        Constants.back_stack_counter = Constants.back_stack_counter + 1;
        Bundle bundle = new Bundle();
        Log.e("name",productName+","+productUrl+","+productId);
        // Passes this fragment's own service name and adaptercall 0, so the detail screen fetches
        // the item from the server.
        bundle.putString("servicename", servicename);
        bundle.putString("productname", productName);
        bundle.putInt("productid", productId);
        bundle.putString("producturl", productUrl);
        bundle.putString("productslug", productSlug);
        bundle.putInt("adaptercall", 0);
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);
        // Replaces the content of R.id.productFragmentLayout without adding the transaction to the
        // back stack.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.productFragmentLayout, productDetailFragment).commit();
    }
}
