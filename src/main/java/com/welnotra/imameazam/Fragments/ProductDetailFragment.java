/*
 * Shows the detail of one item in a one-row list under a title, with share, copy and bookmark
 * buttons. onCreate reads the service name, slug, id, name, URL, an adaptercall selector and an
 * optional parcelled FeatureProduct from the arguments. onCreateView picks the path from these
 * values: fetch the detail through getproductDetail, or show the parcelled item directly. A
 * successful fetch also fills shareDesc, which the share and copy buttons need before they do
 * anything. A DBManager is opened for each view in onCreateView and closed in onDestroyView.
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

import com.welnotra.imameazam.Adapters.HomeDetailAdapter;
import com.welnotra.imameazam.Adapters.ProductDetailAdapter;
import com.welnotra.imameazam.BaseConnection.RetrofitInitialize;
import com.welnotra.imameazam.Callbacks.APICalls;
import com.welnotra.imameazam.Database.DBManager;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Models.FeatureProduct;
import com.welnotra.imameazam.Models.HomeFeaturedProduct;
import com.welnotra.imameazam.Models.HomeLatestProduct;
import com.welnotra.imameazam.Models.HomeMostViewProduct;
import com.welnotra.imameazam.Models.ProductDetailModel;
import com.welnotra.imameazam.Models.ScholarDetailDataModel;
import com.welnotra.imameazam.Models.ScholarDetailModel;
import com.welnotra.imameazam.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailFragment extends Fragment {
    private String productslug = null;
    private String servicename = null;
    /**
     * Chooses how the detail is obtained. Values 0 through 3 fetch it from the server, 4 uses the
     * parcelled FeatureProduct, and any other value loads nothing. getInt yields 0 when the key is
     * absent, so callers that omit it get a fetch.
     */
    private int adapterCall;
    private int productId;
    private String productName;
    private String productUrl;

    private HomeLatestProduct homeLatestProduct = null;
    private HomeFeaturedProduct homeFeaturedProduct = null;
    private HomeMostViewProduct homeMostViewProduct = null;
    private FeatureProduct featureProduct = null;

    private ImageView ic_share,ic_copy,label_bookmark;
    private TextView TV_1;
    private String shareDesc, shareName;

    private List<ProductDetailModel> modeldetailList;
    private List<HomeLatestProduct> homelatestList;
    private List<HomeMostViewProduct> homemostviewList;
    private List<HomeFeaturedProduct> homefeatureList;
    private List<FeatureProduct> featureProductsList;
    private ProductDetailAdapter adapter;
    private RecyclerView recyclerView;
    private HomeDetailAdapter homeadapter;
    private DBManager dbManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            servicename = getArguments().getString("servicename");
            productslug = getArguments().getString("productslug");
            productId = getArguments().getInt("productid");
            productName = getArguments().getString("productname");
            productUrl = getArguments().getString("producturl");
            adapterCall = getArguments().getInt("adaptercall");
            // Read under the key "FeatureProductObject"; it is null when that key was not passed,
            // which the adapterCall 4 path checks.
            featureProduct = getArguments().getParcelable("FeatureProductObject");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Clears every view the parent container currently holds before this layout is inflated
        // into it.
        if (container!=null){
            container.removeAllViews();
        }
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        // A new DBManager is created per view, so the open here and the close in onDestroyView
        // always act on the same instance.
        dbManager = new DBManager(getContext());
        // The database is opened here for the bookmark action and closed in onDestroyView.
        dbManager.open();
        ic_share = view.findViewById(R.id.ic_share);
        ic_copy = view.findViewById(R.id.ic_copy);
        label_bookmark = view.findViewById(R.id.label_bookmark);
        TV_1 = view.findViewById(R.id.TV_1);
        TV_1.setTypeface(CommonCalls.setTypeface(getContext(), 0));
        recyclerView = view.findViewById(R.id.productdetailrecyclerview);
        modeldetailList = new ArrayList<>();
        homelatestList = new ArrayList<>();
        homemostviewList = new ArrayList<>();
        homefeatureList = new ArrayList<>();
        featureProductsList = new ArrayList<>();
        Log.e("servicename",".."+servicename);
        Log.e("productslug","--"+productslug);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both the 0 branch and the 1..3 branch end in the same call to getproductDetail. The
        // inner checks in the 1..3 branch repeat conditions that are already true there.
        if (!TextUtils.isEmpty(servicename) && !TextUtils.isEmpty(productslug) && adapterCall==0){
            getproductDetail();
        }else if (!TextUtils.isEmpty(servicename) && !TextUtils.isEmpty(productslug) && (adapterCall>=1 &&  adapterCall<=3)){
            if (adapterCall==1 || adapterCall==2 || adapterCall==3){
                if (!TextUtils.isEmpty(servicename) && !TextUtils.isEmpty(productslug)){
                    getproductDetail();
                }
            }
        }else if (!TextUtils.isEmpty(servicename) && !TextUtils.isEmpty(productslug) && adapterCall==4){
            // shows the locally held feature product instead of loading it
            if (featureProduct!=null){
                featureProductsList.add(featureProduct);
                TV_1.setText(featureProduct.getName());
            }
            // With a null feature product the adapter is given an empty list, so no row shows.
            // This path never sets shareDesc, so share and copy do nothing on it.
            adapter = new ProductDetailAdapter(getActivity(),featureProductsList,1);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // shareDesc is set only by a successful getproductDetail reply. Until then, or after a
        // failed fetch, both the share and copy buttons ignore taps.
        ic_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(shareDesc)){
                    shareText(shareDesc);
                }
            }
        });
        ic_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(shareDesc)){
                    copyText();
                }
            }
        });

        label_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ID,SER,NAM,SLU,URL",productId+","+servicename+","+productName+","+productslug+","+productUrl);
                // Saves the values that came in the arguments, not the fetched detail. The toast
                // is shown whatever the insert did.
                dbManager.insert(productId,servicename,productName,productslug,productUrl);
                Toast.makeText(getContext(), "Bookmarked", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    /**
     * Loads the detail for servicename and productslug. The reply fills the list, the title and
     * shareDesc.
     */
    private void getproductDetail() {
        APICalls calls = RetrofitInitialize.getApiClient().create(APICalls.class);
        Call<ScholarDetailModel> detailCall = calls.getChildDataDetail(servicename,Constants.scholar_name,productslug,Constants.api_key);
        detailCall.enqueue(new Callback<ScholarDetailModel>() {
            @Override
            public void onResponse(Call<ScholarDetailModel> call, Response<ScholarDetailModel> response) {
                // An answer that arrives after the user has left finds no context and is dropped.
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()){
                    ScholarDetailModel model = response.body();
                    // A body without a scholar object or its detail shows the no-data toast.
                    if (model!=null && model.getScholar()!=null && model.getScholar().getDetail()!=null){
                        ScholarDetailDataModel scholarDetailDataModel = model.getScholar();
                        // Each reply adds one entry, and the method runs at most once per view, so
                        // the list holds a single detail.
                        modeldetailList.add(scholarDetailDataModel.getDetail());
                        TV_1.setText(scholarDetailDataModel.getDetail().getName());
                        // A new adapter is built around the list on each reply, rather than
                        // notifying an existing one.
                        adapter = new ProductDetailAdapter(getActivity(),modeldetailList);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        shareName = scholarDetailDataModel.getName();
                        // The description is decoded twice. The first pass turns escaped markup
                        // into tags, and the second strips those tags to plain text. For example,
                        // "&lt;p&gt;Hi&lt;/p&gt;" becomes "<p>Hi</p>" and then "Hi".
                        shareDesc = String.valueOf(Html.fromHtml(Html.fromHtml(scholarDetailDataModel.getDetail().getDesc()).toString()));
                    }else{
                        Toast.makeText(getContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Failures show nothing and leave shareDesc unset, so share and copy stay inactive.
            @Override
            public void onFailure(Call<ScholarDetailModel> call, Throwable t) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the open in onCreateView; bookmark taps are only possible while the view, and
        // therefore the open database, exists.
        dbManager.close();
    }

    private void shareText(String text) {
        // Sends the text to a system chooser as text/plain, titled "Share".
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setChooserTitle("Share")
                .setText(text)
                .startChooser();
    }

    private void copyText() {
        // Uses the android.content ClipboardManager, whose setText puts plain text on the
        // clipboard. The caller has already checked that shareDesc is not empty.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(shareDesc);
        Toast.makeText(getContext(), "Copy to clipboard", Toast.LENGTH_SHORT).show();
    }
}
