/*
 * Shows a paged list of the books written about him, plus an optional HTML description, from the
 * personality endpoint. initViews builds the list and adapter, requests the first page at offset
 * 0, and installs a scroll listener that asks for the next page when a drag reaches the last item.
 * getsBooksOnHim appends each page to the shared list and notifies the adapter. isLoading is set
 * when a request starts and cleared on any response or failure, which stops the scroll listener
 * from starting a second request while one is pending. Tapping an item sets the back-stack values
 * in Constants and opens ProductDetailFragment in the container.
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

public class BooksOnHimFragment extends Fragment implements ProductListener {

    private View root_view;
    private RecyclerView books_on_him_recyclerview;
    private PersonalityAdapter booksOnHimAdapter;
    private List<ScolarRelatedList> booksOnHimList;
    private ScrollView scrollView;
    private HtmlTextView t_textview;
    private RelativeLayout R2;
    /**
     * Refreshed on every scroll from the layout manager: the rows on screen, the rows in the
     * adapter and the first visible position.
     */
    private int currentItems, totalItems, scrollOutItems;
    private LinearLayoutManager manager;
    /**
     * Set when a drag starts and cleared once the end-of-list check fires, so one drag gives at
     * most one page request.
     */
    private boolean isScrolling = false;
    /**
     * Always the current item count, used as the start of the next page.
     */
    private int offset = 0;
    private boolean isLoading = false;

    public BooksOnHimFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only on the first onCreateView; later calls reuse it. initViews
        // still runs every time, building a new list and adapter and requesting page 0 again.
        if (root_view == null)
            root_view = inflater.inflate(R.layout.personality_screen, container, false);

        initViews();

        return root_view;
    }

    private void initViews() {
        booksOnHimList = new ArrayList<>();

        t_textview = root_view.findViewById(R.id.t_textview);
        t_textview.setTypeface(CommonCalls.setTypeface(getContext(), 0));

        manager = new LinearLayoutManager(getContext());

        scrollView = root_view.findViewById(R.id.s1);
        // The shared layout's scroll container stays hidden; only the list and the R2 description
        // block are used.
        scrollView.setVisibility(View.GONE);

        R2 = root_view.findViewById(R.id.R2);

        books_on_him_recyclerview = root_view.findViewById(R.id.personality_recyclerview);
        books_on_him_recyclerview.setHasFixedSize(true);
        books_on_him_recyclerview.setLayoutManager(manager);

        // Only enqueued here. The callback runs later on the main thread, after the adapter below
        // is attached.
        getsBooksOnHim(0);

        booksOnHimAdapter = new PersonalityAdapter(getContext(), booksOnHimList);
        books_on_him_recyclerview.setAdapter(booksOnHimAdapter);
        books_on_him_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                // Equal to the item count, so the next page starts after the last loaded item; for
                // example, 14 items give offset 14.
                offset = totalItems; // Set offset equal to totalItems


                // The end is reached when the rows on screen plus the first visible position equal
                // the item count. For example, 6 rows from position 8 of 14 items gives 6 + 8 ==
                // 14, which requests offset 14.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false;
                    // Offset 0 is skipped because page 0 is already requested when the view is
                    // built, and no page is asked for while one is still on its way.
                    if (offset > 0 && !isLoading) {
                        Log.e("Offset", String.valueOf(offset));
                        getsBooksOnHim(offset);
                    }
                }

            }
        });

    }

    private void getsBooksOnHim(int offset) {
        isLoading = true;
        APICalls apiCalls = RetrofitInitialize.getApiClient().create(APICalls.class);
        // Differs from the by-him screen only in the last filter argument; every call here varies
        // only by offset.
        final Call<ScolarPersonality> scholarPersonalityCall = apiCalls.getPersonalityDetail("books", Constants.scholar_name, 7, offset, "books-written-on-him", "YOUR_API_KEY");

        scholarPersonalityCall.enqueue(new Callback<ScolarPersonality>() {
            @Override
            public void onResponse(Call<ScolarPersonality> call, Response<ScolarPersonality> response) {
                // Cleared before any checks, so an unsuccessful response also lets a later drag
                // request a page.
                isLoading = false;
                if (response.isSuccessful()) {

                    if (response.body() != null) {

                        // An empty page adds nothing. Once the data runs out, each further drag to
                        // the end sends a request that changes nothing.
                        if (response.body().getScholarRelated().getRelatedList().size() > 0) {
                            booksOnHimList.addAll(response.body().getScholarRelated().getRelatedList());
                            booksOnHimAdapter.notifyDataSetChanged();
                            booksOnHimAdapter.setItemClickListener(BooksOnHimFragment.this);
                        }

                        // The description block appears whenever detail text arrives. It is hidden
                        // only when the text is empty and items arrived, so an empty page with no
                        // text leaves R2 unchanged.
                        if (!TextUtils.isEmpty(response.body().getScholarRelated().getRelatedDetail())) {
                            R2.setVisibility(View.VISIBLE);
                            t_textview.setHtml(response.body().getScholarRelated().getRelatedDetail());
                        }

                        else if (TextUtils.isEmpty(response.body().getScholarRelated().getRelatedDetail())) {
                            if (response.body().getScholarRelated().getRelatedList().size() > 0) {
                                R2.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                else if (getContext() != null) {
                    Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ScolarPersonality> call, Throwable t) {
                // A failure only clears the flag, so the next drag to the end retries the same
                // offset.
                isLoading = false;
            }
        });
    }

    @Override
    public void onClick(int productId, String productName, String productSlug, String productUrl) {

        //SET BACK STACK VALUES
        Constants.back_stack = true;
        Constants.back_stack_counter = 0;
        Constants.back_stack_counter = Constants.back_stack_counter+3;


        //BUILD BUNDLE FOR SENDING VALUES TO NEXT FRAGMENT
        Bundle bundle = new Bundle();
        bundle.putString("servicename", "books");
        bundle.putInt("productid", productId);
        bundle.putString("productname", productName);
        bundle.putString("productslug", productSlug);
        bundle.putString("producturl", productUrl);
        bundle.putInt("adaptercall", 0);

        ProductDetailFragment detailFragment = new ProductDetailFragment();
        detailFragment.setArguments(bundle);
        // Not added to the back stack, so this replacement creates no back-stack entry to pop.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, detailFragment).commit();
    }
}
