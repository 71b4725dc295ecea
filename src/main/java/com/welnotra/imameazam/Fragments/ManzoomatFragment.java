/*
 * Lists the "his-written-poetry" poetry section for Constants.scholar_name page by page, above an
 * HTML text area that appears when the server sends detail text. initViews wires the text view and
 * list, queues the request for offset 0, and then attaches a PersonalityAdapter over
 * manzoomatList. A scroll listener fetches 7 more entries whenever the last row becomes visible.
 * Responses are appended and also drive the R2 block. Tapping a row replaces this fragment with
 * ProductDetailFragment.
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

public class ManzoomatFragment extends Fragment implements ProductListener {

    private View root_view;
    private RelativeLayout R2;
    private RecyclerView manzoomat_recyclerview;
    private PersonalityAdapter manzoomatAdapter;
    private List<ScolarRelatedList> manzoomatList;
    private HtmlTextView t_textview;
    /**
     * Refreshed by onScrolled: the visible row count, the adapter's item count and the index of
     * the first visible row.
     */
    private int currentItems, totalItems, scrollOutItems;
    private LinearLayoutManager manager;
    /**
     * Raised when a drag begins and dropped once the end is hit, which limits each drag to one
     * page request.
     */
    private boolean isScrolling = false;
    private int offset = 0;
    /**
     * Blocks further requests from the scroll listener until the pending one answers or fails.
     */
    private boolean isLoading = false;
    private ScrollView scrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_manzoomat, container, false);
        Log.e("InBooksByHim", "---Here");
        initViews();
        return root_view;
    }

    private void initViews() {

        manzoomatList = new ArrayList<>();
        t_textview = root_view.findViewById(R.id.t_textview);
        t_textview.setTypeface(CommonCalls.setTypeface(getContext(), 0));

        manager = new LinearLayoutManager(getContext());
        scrollView = root_view.findViewById(R.id.s1);
        scrollView.setVisibility(View.VISIBLE);

        R2 = root_view.findViewById(R.id.R2);

        manzoomat_recyclerview = root_view.findViewById(R.id.personality_recyclerview);
        manzoomat_recyclerview.setHasFixedSize(true);
        manzoomat_recyclerview.setLayoutManager(manager);
        // Only queues the request; the handler needs manzoomatAdapter, which is assigned and
        // attached on the following lines.
        getManzoomat(0);
        manzoomatAdapter = new PersonalityAdapter(getContext(), manzoomatList);
        manzoomat_recyclerview.setAdapter(manzoomatAdapter);

        //Implement pagination on scroll
        manzoomat_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                // The item count doubles as the next offset; with 14 rows loaded, the next page
                // starts at 14.
                offset = totalItems;
                // The end is reached when the first visible index plus the visible count equals
                // the total; for example, 9 + 5 = 14.
                if (isScrolling && currentItems + scrollOutItems == totalItems) {
                    isScrolling = false;
                    // Nothing is fetched while the list is empty or while a request is
                    // outstanding.
                    if (offset > 0 && !isLoading) {
                        Log.e("Offset", String.valueOf(offset));
                        getManzoomat(offset);
                    }
                }
            }
        });

    }

    /**
     * Fetches up to 7 entries of the poetry service's his-written-poetry section, starting at
     * offset.
     */
    private void getManzoomat(int offset) {
        isLoading = true;
        RetrofitInitialize.getApiClient().create(APICalls.class).getPersonalityDetail("poetry", Constants.scholar_name, 7, offset, "his-written-poetry", Constants.api_key).enqueue(new Callback<ScolarPersonality>() {
            @Override
            public void onResponse(Call<ScolarPersonality> call, Response<ScolarPersonality> response) {
                isLoading = false;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Rows are appended only when the page has some; the adapter and click
                        // listener are refreshed along with them.
                        if (response.body().getScholarRelated().getRelatedList().size() > 0) {
                            manzoomatList.addAll(response.body().getScholarRelated().getRelatedList());
                            manzoomatAdapter.notifyDataSetChanged();
                            manzoomatAdapter.setItemClickListener(ManzoomatFragment.this);
                        }
                        // R2 is shown with the HTML when detail text exists. It is hidden when the
                        // text is empty but rows arrived, and left unchanged when both are empty.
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
                // A failure clears the loading flag and nothing else, so a later drag to the end
                // asks for the same offset again.
                isLoading = false;
            }
        });
    }

    @Override
    public void onClick(int productid, String productname, String productslug, String producturl) {
        // Marks the shared back stack as active and sets the counter to 3, no matter what it held.
        Constants.back_stack = true;
        Constants.back_stack_counter = 0;
        Constants.back_stack_counter = Constants.back_stack_counter + 3;
        Bundle bundle = new Bundle();
        bundle.putString("servicename", "poetry");
        bundle.putInt("productid", productid);
        bundle.putString("productname", productname);
        bundle.putString("productslug", productslug);
        bundle.putString("producturl", producturl);
        // The detail screen receives the fields one by one, with servicename poetry and
        // adaptercall 0.
        bundle.putInt("adaptercall", 0);
        ProductDetailFragment full_product_fragment = new ProductDetailFragment();
        full_product_fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, full_product_fragment).commit();
    }
}
