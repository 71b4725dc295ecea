/*
 * Shows a paged list of the books he wrote, plus an optional HTML description, from the
 * personality endpoint. initViews builds the list and adapter, requests the first page at offset
 * 0, and installs a scroll listener that asks for the next page when a drag reaches the last item.
 * getsBooksByHim appends each page's items to the shared list and notifies the adapter. The
 * isLoading flag is set when a request starts and cleared on any response or failure, which stops
 * the scroll listener from starting a second request while one is pending. Tapping an item sets
 * the back-stack values in Constants and replaces the container with ProductDetailFragment.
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

public class BooksByHimFragment extends Fragment implements ProductListener {

    private View root_view;
    private RecyclerView books_by_him_recyclerview;
    private PersonalityAdapter booksByHimAdapter;
    private List<ScolarRelatedList> booksByHimList;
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
     * Set when a drag starts and cleared once the end-of-list check fires, so each drag triggers
     * at most one page request.
     */
    private boolean isScrolling = false;
    /**
     * Always the current item count, used as the starting index of the next page.
     */
    private int offset = 0;
    /**
     * True from the start of a request until its response or failure arrives.
     */
    private boolean isLoading = false;

    public BooksByHimFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.personality_screen, container, false);
        Log.e("InBooksByHim", "---Here");
        initViews();

        return root_view;
    }

    private void initViews() {
        booksByHimList = new ArrayList<>();

        t_textview = root_view.findViewById(R.id.t_textview);
        t_textview.setTypeface(CommonCalls.setTypeface(getContext(), 0));

        manager = new LinearLayoutManager(getContext());

        scrollView = root_view.findViewById(R.id.s1);
        // The shared layout's scroll container stays hidden; this screen uses only the list and
        // the R2 description block.
        scrollView.setVisibility(View.GONE);

        R2 = root_view.findViewById(R.id.R2);

        books_by_him_recyclerview = root_view.findViewById(R.id.personality_recyclerview);
        books_by_him_recyclerview.setHasFixedSize(true);
        books_by_him_recyclerview.setLayoutManager(manager);

        // The request is only enqueued here. Its callback runs later on the main thread, after the
        // adapter below has been attached, so the adapter exists when it is notified.
        getsBooksByHim(0);

        booksByHimAdapter = new PersonalityAdapter(getContext(), booksByHimList);
        books_by_him_recyclerview.setAdapter(booksByHimAdapter);
        books_by_him_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                // Using the item count as the offset makes the next page start right after the
                // last loaded item; for example, 7 loaded items give offset 7.
                offset = totalItems; // Set offset equal to totalItems


                // The end is reached when the rows on screen plus the first visible position equal
                // the item count. For example, 5 rows shown from position 2 of 7 items gives 5 + 2
                // == 7, which requests offset 7.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false;
                    // Offset 0 is skipped because page 0 is already requested when the view is
                    // built, and no page is asked for while one is still on its way.
                    if (offset > 0 && !isLoading) {
                        Log.e("Offset", String.valueOf(offset));
                        getsBooksByHim(offset);
                    }
                }

            }
        });

    }

    private void getsBooksByHim(int offset) {
        isLoading = true;
        APICalls apiCalls = RetrofitInitialize.getApiClient().create(APICalls.class);
        // Every call passes the same fixed arguments except offset, so the pages differ only in
        // where they start.
        final Call<ScolarPersonality> scholarPersonalityCall = apiCalls.getPersonalityDetail("books", Constants.scholar_name, 7, offset, "his-written-books", "YOUR_API_KEY");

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
                            booksByHimList.addAll(response.body().getScholarRelated().getRelatedList());
                            booksByHimAdapter.notifyDataSetChanged();
                            // The click listener is set again with every non-empty page, which has
                            // no further effect after the first time.
                            booksByHimAdapter.setItemClickListener(BooksByHimFragment.this);
                        }

                        // The description block appears whenever the response carries detail text.
                        // It is hidden only when the text is empty and items arrived, so an empty
                        // page with no text leaves R2 as it was.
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
        // The replacement is not added to the back stack, so this transaction creates no
        // back-stack entry to pop.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, detailFragment).commit();
    }
}
