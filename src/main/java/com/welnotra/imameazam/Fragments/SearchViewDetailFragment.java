/*
 * Shows one search result passed in through the fragment arguments. Its name goes in a header text
 * view, and the item itself goes through ProductDetailAdapter as a one-element list. Share and
 * copy icons act on a plain-text version of its description. onCreate reads the parcelable model.
 * onCreateView inflates the layout, and initViews looks up the views and calls setUpSearchDetails
 * before attaching the click listeners. setUpSearchDetails fills shareName and shareDesc, which
 * those listeners read later.
 */
package com.welnotra.imameazam.Fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotra.imameazam.Adapters.ProductDetailAdapter;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Models.SearchModels.SearchProductModel;
import com.welnotra.imameazam.R;

import java.util.ArrayList;
import java.util.List;

public class SearchViewDetailFragment extends Fragment {

    /**
     * Read from the arguments in onCreate and shown by setUpSearchDetails.
     */
    private SearchProductModel searchProductModel;
    private View root_view;
    /**
     * Holds just the one result so the adapter can show it as a list.
     */
    private List<SearchProductModel> modeldetailList;
    private RecyclerView recyclerView;
    private ProductDetailAdapter adapter;
    private TextView TV_1;
    private ImageView ic_copy, ic_share;
    /**
     * Set in setUpSearchDetails. shareDesc is the plain-text description that both the share and
     * copy icons use.
     */
    private String shareName, shareDesc;

    public SearchViewDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The key must match the one the caller uses; SearchViewFragment.onSearchClick stores
            // the model under "searchDataModel".
            searchProductModel = getArguments().getParcelable("searchDataModel");
            Log.e("Desc", searchProductModel.getDesc());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        root_view = inflater.inflate(R.layout.fragment_search_view_detail, container, false);
        // initViews finds every view through root_view, so root_view has to be assigned first.
        initViews();
        return root_view;
    }

    private void initViews() {
        modeldetailList = new ArrayList<>();

        TV_1 = root_view.findViewById(R.id.TV_1);
        TV_1.setTypeface(CommonCalls.setTypeface(getContext(), 0));

        recyclerView = root_view.findViewById(R.id.productdetailrecyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        ic_share = root_view.findViewById(R.id.ic_share);
        ic_copy = root_view.findViewById(R.id.ic_copy);

        // Runs before the listeners below are attached, so shareName and shareDesc are already set
        // when a click can arrive.
        setUpSearchDetails();

        ic_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("shareName", shareName);
                Log.e("shareDesc", shareDesc);
                // TextUtils.isEmpty treats null and "" alike, so an empty description opens no
                // chooser.
                if (!TextUtils.isEmpty(shareDesc)) {
                    shareText(shareDesc);
                }
            }
        });

        ic_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same guard as share: nothing is copied and no toast appears for an empty
                // description.
                if (!TextUtils.isEmpty(shareDesc)) {
                    copyText();
                }

            }
        });

    }

    private void setUpSearchDetails() {

        // The list holds exactly this one element.
        modeldetailList.add(searchProductModel);

        TV_1.setText(searchProductModel.getName());
        adapter = new ProductDetailAdapter(getActivity(), modeldetailList, true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        shareName = searchProductModel.getName();
        // The description is parsed as HTML twice: the first pass turns escaped entities such as
        // &lt;p&gt; into real tags, the second strips those tags, so share and copy get plain
        // text.
        shareDesc = String.valueOf(Html.fromHtml(Html.fromHtml(searchProductModel.getDesc()).toString()));

    }

    /**
     * Opens the system chooser titled "Share" with a text/plain payload; the click handler passes
     * in the shareDesc field as the parameter.
     */
    private void shareText(String shareDesc) {
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setChooserTitle("Share")
                .setText(shareDesc)
                .startChooser();
    }

    private void copyText() {
        // Uses the framework android.content.ClipboardManager and writes the shareDesc field, then
        // a short toast confirms the copy.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(shareDesc);

        Toast.makeText(getContext(), "Copy to clipboard", Toast.LENGTH_SHORT).show();
    }
}
