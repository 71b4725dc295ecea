/*
 * Shows the detail of one bookmarked entry. onCreate reads a service name, a name and a slug from
 * the arguments, and onCreateView inflates the layout and hands off to initViews. When both the
 * service name and the slug are non-empty, getproductDetail requests the detail asynchronously. A
 * usable answer fills the title, a one-item list and the share text. The share and copy icons both
 * read shareDesc, which stays null until that answer arrives, so taps before then do nothing.
 */
package com.welnotra.imameazam.Fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotra.imameazam.Adapters.ProductDetailAdapter;
import com.welnotra.imameazam.BaseConnection.RetrofitInitialize;
import com.welnotra.imameazam.Callbacks.APICalls;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Models.ProductDetailModel;
import com.welnotra.imameazam.Models.ScholarDetailDataModel;
import com.welnotra.imameazam.Models.ScholarDetailModel;
import com.welnotra.imameazam.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookMarkDetailFragment extends Fragment {

    private View root_view;
    /**
     * Set in onCreate from the arguments that BookmarkFragment builds from a stored bookmark. They
     * stay null when no arguments were given, which skips the detail request.
     */
    private String productslug = null, servicename = null, name = null;
    private RecyclerView recyclerView;
    private ImageView ic_share, ic_copy;
    private ProductDetailAdapter adapter;
    /**
     * Recreated empty by each initViews; each usable response appends the single detail it
     * carries.
     */
    private List<ProductDetailModel> modeldetailList;
    private TextView TV_1;
    /**
     * shareDesc holds the plain-text description and is null until a usable response arrives; both
     * icon handlers test it before acting.
     */
    private String shareDesc, shareName;

    public BookMarkDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them all three strings stay null.
        if (getArguments() != null) {
            servicename = getArguments().getString("BSERVICENAME");
            name = getArguments().getString("BNAME");
            productslug = getArguments().getString("BSLUG");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.book_mark_detail_screen, container, false);

        initViews();
        return root_view;
    }

    private void initViews() {
        modeldetailList = new ArrayList<>();

        ic_share = root_view.findViewById(R.id.ic_share);
        ic_copy = root_view.findViewById(R.id.ic_copy);

        TV_1 = root_view.findViewById(R.id.TV_1);
        TV_1.setTypeface(CommonCalls.setTypeface(getContext(), 0));


        recyclerView = root_view.findViewById(R.id.productdetailrecyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The request needs both a service name and a slug; the name is not part of this check.
        if (!TextUtils.isEmpty(servicename) && !TextUtils.isEmpty(productslug)){
            getproductDetail();
        }

        ic_share.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Nothing is shared until the detail has arrived and produced a non-empty
                // description.
                if (!TextUtils.isEmpty(shareDesc)){
                    shareText(shareDesc);
                }
            }
        });

        ic_copy.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Same guard as sharing, so the clipboard is never overwritten with null or empty
                // text.
                if (!TextUtils.isEmpty(shareDesc)){
                    copyText();
                }
            }
        });

    }

    private void getproductDetail() {
        APICalls apiCalls = RetrofitInitialize.getApiClient().create(APICalls.class);


        // enqueue returns at once, and Retrofit on Android delivers the callbacks on the main
        // thread, so the views can be updated directly in onResponse.
        apiCalls.getChildDataDetail(servicename, Constants.scholar_name, productslug, "YOUR_API_KEY").enqueue(new Callback<ScholarDetailModel>() {
            @Override
            public void onResponse(Call<ScholarDetailModel> call, Response<ScholarDetailModel> response) {
                // An answer that arrives after the user has left finds no context and is dropped.
                if (getContext() == null) {
                    return;
                }
                // A non-2xx response changes nothing on screen.
                if (response.isSuccessful()) {
                    ScholarDetailModel model = response.body();
                    // A null body, or a body without a scholar or its detail, shows the no-data
                    // toast.
                    if (model != null && model.getScholar() != null && model.getScholar().getDetail() != null) {
                        ScholarDetailDataModel detailDataModel = model.getScholar();
                        // The detail object becomes the list's only entry, and a fresh adapter is
                        // built around it, so the RecyclerView shows just that record.
                        modeldetailList.add(model.getScholar().getDetail());
                        TV_1.setText(model.getScholar().getDetail().getName());
                        adapter = new ProductDetailAdapter(getActivity(), modeldetailList);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        shareName = detailDataModel.getName();
                        // The description is parsed as HTML twice. The first pass turns escaped
                        // markup such as &lt;p&gt; into real tags, and the second renders those
                        // tags; its string form drops them, leaving plain text for sharing and
                        // copying.
                        shareDesc = String.valueOf(Html.fromHtml(Html.fromHtml(detailDataModel.getDetail().getDesc()).toString()));
                    }
                    else {
                        Toast.makeText(getContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                    }
                }

            }

            // Network failures are ignored, leaving the screen empty and both icons inert.
            @Override
            public void onFailure(Call<ScholarDetailModel> call, Throwable t) {

            }
        });
    }

    /**
     * Opens the system chooser with a plain-text intent. The parameter shadows the field of the
     * same name, and the caller passes that field in.
     */
    private void shareText(String shareDesc){
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setChooserTitle("Share")
                .setText(shareDesc)
                .startChooser();
    }

    private void copyText(){
        // Replaces the clipboard contents with the plain-text description, then confirms with a
        // toast.
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(shareDesc);
        Toast.makeText(getContext(),"Copy to clipboard",Toast.LENGTH_SHORT).show();
    }
}
