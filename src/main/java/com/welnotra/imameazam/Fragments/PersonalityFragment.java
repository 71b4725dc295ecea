/*
 * Shows a scholar-related listing for one menu slug: an optional HTML text block above a list that
 * loads more rows as the user scrolls. newInstance packs the slug into the arguments, onCreate
 * reads them back, and onCreateView builds the views and asks for the first page. Each later page
 * is requested from the scroll listener with the current item count as its offset.
 * getPersonalityDetail appends each page to the shared personalities list, and the isLoading flag
 * keeps requests from overlapping. A tapped row replaces the screen with ProductDetailFragment.
 */
package com.welnotra.imameazam.Fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class PersonalityFragment extends Fragment implements ProductListener {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String ARG_PAGE = "ARG_PAGE";
    public static final String MENU_SLUG = "MENU_SLUG";
    private int mPage;
    private String mSlug;

    private RecyclerView peronality_recyclerview;
    private List<ScolarRelatedList> personalities;
    private PersonalityAdapter personalityAdapter;
    private View root_view;
    private HtmlTextView t_textview;
    private RelativeLayout R2;
    private LinearLayoutManager manager;
    /**
     * Snapshot from the layout manager, refreshed on every scroll event: rows on screen, rows in
     * the adapter, and the position of the first visible row.
     */
    private int currentItems,totalItems,scrollOutItems;
    private boolean isScrolling = false;
    /**
     * Offset for the next page, always set to the adapter's current item count, so it equals the
     * number of rows already loaded.
     */
    private int offset = 0;
    /**
     * True from the moment a page request is queued until its response or failure arrives.
     */
    private boolean isLoading = false;

    /**
     * Only the slug is logged; mPage is stored with it but later code does not read it.
     */
    public static PersonalityFragment newInstance(int page,String slug) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        Log.e("MenuSLug",slug);
        args.putString(MENU_SLUG,slug);
        PersonalityFragment fragment = new PersonalityFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPage = getArguments().getInt(ARG_PAGE);
            mSlug = getArguments().getString(MENU_SLUG);
            Log.e("MenuSLug---",mSlug);
        }
    }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.personality_screen, container, false);
        initViews();
        return root_view;

    }

    /**
     * personalities is created before the adapter so that the adapter and the response callback
     * share the same list.
     */
    private void initViews() {
        personalities = new ArrayList<>();
        t_textview = root_view.findViewById(R.id.t_textview);
        t_textview.setTypeface(CommonCalls.setTypeface(getContext(),0));
        manager = new LinearLayoutManager(getContext());

        R2 = root_view.findViewById(R.id.R2);
        peronality_recyclerview = root_view.findViewById(R.id.personality_recyclerview);
        peronality_recyclerview.setHasFixedSize(true);
        peronality_recyclerview.setLayoutManager(manager);
        // The request is queued before the adapter exists, but Retrofit on Android delivers
        // replies on the main thread after this method has returned, so personalityAdapter is set
        // by the time the reply is handled. With no slug, nothing is ever loaded, and the scroll
        // check never fires because the offset stays 0.
        if (!TextUtils.isEmpty(mSlug)){
            getPersonalityDetail(0);
        }
        personalityAdapter = new PersonalityAdapter(getContext(),personalities);
        peronality_recyclerview.setAdapter(personalityAdapter);

        // isScrolling is set only by a user drag, so layout passes and programmatic scrolls alone
        // do not trigger paging. It is cleared after each end-of-list hit, so one drag asks for at
        // most one page.
        peronality_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState==RecyclerView.SCROLL_STATE_DRAGGING){
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The end is reached when visible rows plus the first visible position equal the
                // total. For example, with 7 rows loaded, first visible position 3 and 4 rows on
                // screen, 3 + 4 = 7, so the page at offset 7 is requested.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();
                offset = totalItems;
                if (isScrolling && (currentItems + scrollOutItems == totalItems)){
                    isScrolling = false;
                    // An offset of 0 means nothing is loaded yet; the first page is requested from
                    // initViews instead. No page is asked for while one is still on its way.
                    if (offset>0 && !isLoading){
                        Log.e("Offset",String.valueOf(offset));
                        getPersonalityDetail(offset);
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the field of the same name; the value sent is the one passed in, which
     * is 0 for the first page or the row count for later ones.
     */
    private void getPersonalityDetail(int offset) {
        isLoading = true;
        APICalls calls = RetrofitInitialize.getApiClient().create(APICalls.class);
        // Asks for 7 rows per page for the fixed service "scholar", starting at offset and
        // filtered by this fragment's slug.
        Call<ScolarPersonality> personalityCall = calls.getPersonalityDetail("scholar",Constants.scholar_name,7,offset,mSlug,Constants.api_key);
        personalityCall.enqueue(new Callback<ScolarPersonality>() {
            @Override
            public void onResponse(Call<ScolarPersonality> call, Response<ScolarPersonality> response) {
                // Cleared before the body is checked, so an empty or failed reply still lets a
                // later scroll ask again.
                isLoading = false;
                if (response.isSuccessful()){
                    ScolarPersonality scolarPersonality = response.body();
                    if (scolarPersonality!=null){
                        // Rows are appended, never replaced, so pages pile up in the order they
                        // arrive. The click listener is set again after every non-empty page.
                        if (scolarPersonality.getScholarRelated().getRelatedList().size()>0){
                            personalities.addAll(response.body().getScholarRelated().getRelatedList());
                            personalityAdapter.notifyDataSetChanged();
                            personalityAdapter.setItemClickListener(PersonalityFragment.this);
                        }
                        // Non-empty detail text shows the R2 block with that HTML. An empty text
                        // with rows hides it. If both are empty, R2 keeps whatever visibility it
                        // already had.
                        if (!TextUtils.isEmpty(scolarPersonality.getScholarRelated().getRelatedDetail())){
                           R2.setVisibility(View.VISIBLE);
                            t_textview.setHtml(scolarPersonality.getScholarRelated().getRelatedDetail());
                        }
                        else if (TextUtils.isEmpty(scolarPersonality.getScholarRelated().getRelatedDetail()) && scolarPersonality.getScholarRelated().getRelatedList().size()>0){
                            R2.setVisibility(View.GONE);
                        }
                    }
                }else if (getContext()!=null){
                    // A non-2xx reply shows the HTTP status message, unless the user has left;
                    // network failures in onFailure are ignored silently.
                    Toast.makeText(getContext(),response.message(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ScolarPersonality> call, Throwable t) {
                isLoading = false;
            }
        });
    }


    /**
     * Opens the detail screen for the tapped row, using the same bundle keys that
     * ProductDetailFragment.onCreate reads.
     */
    @Override
    public void onClick(int productId, String productName, String productSlug, String productUrl) {
        Constants.back_stack = true;
        Constants.back_stack_counter = 0;
        // The counter is reset and then raised by 3, so it is always 3 after a tap here, whatever
        // it held before.
        Constants.back_stack_counter=Constants.back_stack_counter+3;
        Bundle bundle = new Bundle();
        bundle.putString("servicename","scholar");
        bundle.putInt("productid",productId);
        bundle.putString("productname",productName);
        bundle.putString("productslug",productSlug);
        bundle.putString("producturl",productUrl);
        bundle.putInt("adaptercall",0);
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);
        // adaptercall 0 makes the detail screen fetch its content from the server. replace swaps
        // out whatever fragment R.id.container holds, and nothing is added to the back stack.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,productDetailFragment).commit();
    }
}
