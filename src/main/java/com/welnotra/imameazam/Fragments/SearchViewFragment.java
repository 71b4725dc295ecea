/*
 * Runs the search screen. The search button sends the trimmed text, together with
 * Constants.scholar_name and Constants.api_key, through a Retrofit call, and the returned products
 * fill a RecyclerView through SearchAdapter. The fragment handles clicks for the search and cancel
 * buttons and also acts as the searchListener for item taps. A tap opens SearchViewDetailFragment
 * with the tapped model as a parcelable argument, placed in search_container and added to the back
 * stack. Typing, searching and cancelling swap which of the search and cancel buttons is visible,
 * and the radio group switches between normal and advanced mode.
 */
package com.welnotra.imameazam.Fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotra.imameazam.Adapters.SearchAdapter;
import com.welnotra.imameazam.BaseConnection.RetrofitInitialize;
import com.welnotra.imameazam.Callbacks.APICalls;
import com.welnotra.imameazam.Callbacks.searchListener;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Helper.ConnectivityReceiver;
import com.welnotra.imameazam.Models.SearchModels.SearchModel;
import com.welnotra.imameazam.Models.SearchModels.SearchProductModel;
import com.welnotra.imameazam.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchViewFragment extends Fragment implements View.OnClickListener, searchListener {

    /**
     * Kept across view recreation. onCreateView inflates only while this is null, so coming back
     * from the detail screen reuses the same view tree.
     */
    private View root_view;
    private EditText et_search;
    private List<String> sp_list, sp_sub_list;
    private ImageView searchButton, cancelButton, searchImageIconView;
    private RecyclerView search_recyclerview;
    private RadioGroup radioGroup;
    private RadioButton rb_normal, rb_advance;
    private ProgressBar progressBar;
    /**
     * search_type is 0 for normal and 1 for advanced, set by the radio group listener.
     */
    private int checkedId, search_type;
    private LinearLayout linearLayout;

    private SearchAdapter searchAdapter;
    /**
     * Replaced by a new list on each successful response and cleared by cancelSearch.
     */
    private List<SearchProductModel> modelList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (root_view == null)
            root_view = inflater.inflate(R.layout.search_screen, container, false);

        // Runs on every onCreateView, even when root_view was reused. It recreates the lists,
        // finds the views again and rebinds the listeners on the same views.
        initViews();

        return root_view;
    }

    private void initViews() {
        sp_list = new ArrayList<>();
        sp_sub_list = new ArrayList<>();

        et_search = root_view.findViewById(R.id.searchText);
        searchButton = root_view.findViewById(R.id.searchButton);
        cancelButton = root_view.findViewById(R.id.cancelButton);
        searchImageIconView = root_view.findViewById(R.id.search_img_icon);
        radioGroup = root_view.findViewById(R.id.radioGroup);
        rb_normal = root_view.findViewById(R.id.rb_normal);
        rb_advance = root_view.findViewById(R.id.rb_advance);

        progressBar = root_view.findViewById(R.id.loader_service);
        linearLayout = root_view.findViewById(R.id.spinners_layout);

        search_recyclerview = root_view.findViewById(R.id.search_recyclerview);
        search_recyclerview.setHasFixedSize(true);
        search_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        // The drawables come from theme attributes through CommonCalls.getAttributeDrawable, so
        // the icons follow the current theme.
        searchImageIconView.setImageDrawable(CommonCalls.getAttributeDrawable(getContext(), R.attr.search_img_icon_white));
        searchButton.setImageDrawable(CommonCalls.getAttributeDrawable(getContext(), R.attr.search_icon));
        cancelButton.setImageDrawable(CommonCalls.getAttributeDrawable(getContext(), R.attr.cancel_img));
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        rb_advance.setClickable(false);
        rb_advance.setClickable(false);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // Reads the group's checked id rather than the parameter. Normal hides the
                // spinners layout and sets search_type to 0; advanced shows it and sets 1.
                if (group.getCheckedRadioButtonId() == rb_normal.getId()) {
                    linearLayout.setVisibility(View.GONE);
                    search_type = 0;
                } else if (group.getCheckedRadioButtonId() == rb_advance.getId()) {
                    linearLayout.setVisibility(View.VISIBLE);
                    search_type = 1;
                }

            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any non-empty edit brings the search button back in place of cancel, so the user
                // can change the text and search again. Clearing the text leaves the buttons as
                // they are.
                if (!TextUtils.isEmpty(s)) {
                    cancelButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClick(View view) {

        // Both buttons share this handler, and the switch tells them apart by view id.
        switch (view.getId()) {
            case R.id.cancelButton:
                cancelSearch();
                break;
            case R.id.searchButton:
                // Checks connectivity first, then non-empty input. The empty check runs on the
                // trimmed text, so input of only spaces counts as empty.
                if (ConnectivityReceiver.isConnected()) {
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        // Swaps search for cancel while loading; the progress bar is hidden on
                        // any response or on failure.
                        progressBar.setVisibility(View.VISIBLE);
                        searchButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.VISIBLE);
                        searchData(et_search.getText().toString().trim());
                    } else {
                        Toast.makeText(getContext(), R.string.text_not_found, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Restores the starting state: empty text, the search button showing, and an empty list behind
     * a fresh adapter with an empty key. The setText("") call also fires onTextChanged, but its
     * empty-text branch does nothing.
     */
    private void cancelSearch() {
        et_search.setText("");
        cancelButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        modelList.clear();
        search_recyclerview.setAdapter(new SearchAdapter(getContext(), modelList, ""));
    }

    /**
     * key is the trimmed input. It is sent to the API and later passed to SearchAdapter together
     * with the results.
     */
    private void searchData(final String key) {
        // enqueue runs the request asynchronously. On Android, Retrofit delivers onResponse and
        // onFailure on the main thread, so they can touch views directly.
        RetrofitInitialize.getApiClient().create(APICalls.class)
                .searchfromWeb(key, Constants.scholar_name, Constants.api_key)
                .enqueue(new Callback<SearchModel>() {
                    @Override
                    public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                        // An answer that arrives after the user has left finds no context and is
                        // dropped.
                        if (getContext() == null) {
                            return;
                        }
                        // Hidden before the success check, so an HTTP error status also stops the
                        // loader.
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            // A new list is made for every response. If there are zero products,
                            // the recycler keeps its previous adapter and rows, because no new
                            // adapter is set.
                            modelList = new ArrayList<>();
                            Log.e("PRODUCT-SIZE", String.valueOf(response.body().getScholar().getProducts().size()));
                            // For example, a body with 0 products shows result_not_found, while 3
                            // products are copied into modelList and shown as 3 rows.
                            if (response.body().getScholar().getProducts().size() == 0) {
                                Toast.makeText(getContext(), R.string.result_not_found, Toast.LENGTH_SHORT).show();
                            } else if (response.body().getScholar().getProducts().size() > 0) {
                                modelList.addAll(response.body().getScholar().getProducts());
                                // A fresh adapter is built for each search and is given the search
                                // key along with the results.
                                searchAdapter = new SearchAdapter(getContext(), modelList, key);
                                search_recyclerview.setAdapter(searchAdapter);
                                searchAdapter.notifyDataSetChanged();
                                // Registers this fragment for item taps, which lead to
                                // onSearchClick.
                                searchAdapter.setItemCickListener(SearchViewFragment.this);

                            } else {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getContext(), R.string.result_not_found, Toast.LENGTH_SHORT);
                            }
                        } else {
                            // Covers responses with a non-success HTTP status.
                            Toast.makeText(getContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchModel> call, Throwable t) {
                        // On a network failure only the loader is hidden; the cancel button stays
                        // visible and no message appears.
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onSearchClick(SearchProductModel model) {
        Bundle bundle = new Bundle();
        // The key must match the one SearchViewDetailFragment.onCreate reads.
        bundle.putParcelable("searchDataModel", model);

        SearchViewDetailFragment searchViewDetailFragment = new SearchViewDetailFragment();
        searchViewDetailFragment.setArguments(bundle);
        // Because of addToBackStack, pressing back returns here, and onCreateView then reuses the
        // kept root_view.
        getFragmentManager().beginTransaction().replace(R.id.search_container, searchViewDetailFragment).addToBackStack(null).commit();
    }
}
