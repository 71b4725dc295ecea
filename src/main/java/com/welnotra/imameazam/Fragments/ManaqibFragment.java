/*
 * Shows the poetry entries of the "poetry-written-on-him" section for Constants.scholar_name as a
 * paged vertical list, with an optional HTML text block above it. initViews sets up the text view,
 * queues the first request at offset 0 and attaches a PersonalityAdapter over manaqibList. It also
 * adds a scroll listener that requests the next page of 7 when the last row is visible. getManaqib
 * appends each non-empty page, refreshes the adapter, and shows or hides the R2 block depending on
 * the detail text. A tapped row opens ProductDetailFragment in R.id.container.
 */
package com.welnotra.imameazam.Fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotra.imameazam.Adapters.PersonalityAdapter;
import com.welnotra.imameazam.BaseConnection.RetrofitInitialize;
import com.welnotra.imameazam.Callbacks.APICalls;
import com.welnotra.imameazam.Callbacks.ProductListener;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Models.PersonalityModels.ScolarPersonality;
import com.welnotra.imameazam.Models.PersonalityModels.ScolarRelatedList;
import com.welnotra.imameazam.R;

import java.util.ArrayList;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManaqibFragment extends Fragment implements ProductListener {

    private View root_view;
    private RelativeLayout R2;
    private RecyclerView manaqib_recyclerview;
    private PersonalityAdapter manaqibAdapter;
    private List<ScolarRelatedList> manaqibList;
    private HtmlTextView t_textview;
    /**
     * Refreshed on each scroll event: the rows on screen, the rows in the adapter and the first
     * visible position. Their sum is what decides that the end has been reached.
     */
    private int currentItems, totalItems, scrollOutItems;
    private LinearLayoutManager manager;
    /**
     * Set on a drag and cleared when the end is reached, so a single drag asks for at most one
     * page.
     */
    private boolean isScrolling = false;
    private int offset = 0;
    /**
     * Held true while a request is pending so the scroll listener does not queue another request
     * for the same offset.
     */
    private boolean isLoading = false;
    private ScrollView scrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_manaqib, container, false);
        Log.e("InBooksByHim", "---Here");
        initViews();
        return root_view;
    }

    private void initViews() {

        manaqibList = new ArrayList<>();
        t_textview = root_view.findViewById(R.id.t_textview);
        t_textview.setTypeface(CommonCalls.setTypeface(getContext(), 0));

        manager = new LinearLayoutManager(getContext());
        scrollView = root_view.findViewById(R.id.s1);
        scrollView.setVisibility(View.VISIBLE);

        R2 = root_view.findViewById(R.id.R2);

        manaqib_recyclerview = root_view.findViewById(R.id.personality_recyclerview);
        manaqib_recyclerview.setHasFixedSize(true);
        manaqib_recyclerview.setLayoutManager(manager);
        // The call is only queued here; its response handler uses manaqibAdapter, which is created
        // and attached on the next lines.
        getManaqib(0);
        manaqibAdapter = new PersonalityAdapter(getContext(), manaqibList);
        manaqib_recyclerview.setAdapter(manaqibAdapter);

        //Implement pagination on scroll
        manaqib_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();
                // The next page starts after the rows already loaded; with 7 rows, the request
                // asks from offset 7.
                offset = totalItems;
                // True when the last row is on screen; for instance, 5 rows visible from position
                // 2 out of 7 gives 2 + 5 = 7.
                if (isScrolling && currentItems + scrollOutItems == totalItems) {
                    isScrolling = false;
                    // No further page is requested while the list is still empty, or while a page
                    // is still on its way.
                    if (offset > 0 && !isLoading) {
                        Log.e("Offset", String.valueOf(offset));
                        getManaqib(offset);
                    }
                }
            }
        });

    }

    /**
     * Requests up to 7 entries of the poetry service in the poetry-written-on-him section,
     * starting at offset.
     */
    private void getManaqib(int offset) {
        isLoading = true;
        RetrofitInitialize.getApiClient().create(APICalls.class).getPersonalityDetail("poetry", Constants.scholar_name, 7, offset, "poetry-written-on-him", Constants.api_key).enqueue(new Callback<ScolarPersonality>() {
            @Override
            public void onResponse(Call<ScolarPersonality> call, Response<ScolarPersonality> response) {
                isLoading = false;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // An empty page adds no rows, but the detail text is still checked below.
                        if (response.body().getScholarRelated().getRelatedList().size() > 0) {
                            manaqibList.addAll(response.body().getScholarRelated().getRelatedList());
                            manaqibAdapter.notifyDataSetChanged();
                            manaqibAdapter.setItemClickListener(ManaqibFragment.this);
                        }
                        // Non-empty detail text shows R2 with that text as HTML. Empty text hides
                        // R2 only when this page brought rows, so with neither, R2 keeps whatever
                        // visibility it had.
                        if (!TextUtils.isEmpty(response.body().getScholarRelated().getRelatedDetail())) {
                            R2.setVisibility(View.VISIBLE);
                            t_textview.setHtml(response.body().getScholarRelated().getRelatedDetail());
                        } else if (TextUtils.isEmpty(response.body().getScholarRelated().getRelatedDetail())
                                && response.body().getScholarRelated().getRelatedList().size() > 0) {
                            R2.setVisibility(View.GONE);
                        }
                    }
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ScolarPersonality> call, Throwable t) {
                // A failure only releases the loading flag, so the next drag to the end retries
                // the same offset.
                isLoading = false;
            }
        });
    }

    @Override
    public void onClick(int productid, String productname, String productslug, String producturl) {
        // Leaves the shared back-stack flag true and the counter at 3, regardless of its earlier
        // value.
        Constants.back_stack = true;
        Constants.back_stack_counter = 0;
        Constants.back_stack_counter = Constants.back_stack_counter + 3;
        Bundle bundle = new Bundle();
        bundle.putString("servicename", "poetry");
        bundle.putInt("productid", productid);
        bundle.putString("productname", productname);
        bundle.putString("productslug", productslug);
        bundle.putString("producturl", producturl);
        // Sends adaptercall 0 and the item's separate fields under servicename poetry, with no
        // Parcelable item, unlike LatestFragment.
        bundle.putInt("adaptercall", 0);
        ProductDetailFragment full_product_fragment = new ProductDetailFragment();
        full_product_fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, full_product_fragment).commit();
    }
}
