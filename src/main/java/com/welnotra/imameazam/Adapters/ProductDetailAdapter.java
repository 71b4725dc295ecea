/*
 * Renders product detail cards in a RecyclerView from one of three data sources, chosen by which
 * constructor built the adapter: detail models, featured products or search results. Each bind
 * empties the card's container and rebuilds it in code. It adds a rounded cover image loaded with
 * Glide, a name row from NameTag, and one label/value row per master entry plus rows for the view
 * count and creation date. Where the model's flags allow, it also adds WebViews for media HTML and
 * the description, and a PDF row from pdfExists. The PDF button chains the helpers: NameTag stores
 * the item name in book_name, pdfFileName derives the file name from it, checkFile resolves
 * pdfFile under a subfolder of the public Downloads directory, and DownloadPdf or open_file then
 * fetches the file through DownloadManager or opens it through a FileProvider URI. Because
 * book_name, pdfFile and receiver are adapter-wide fields, the latest bind or click overwrites
 * them for every card.
 */
package com.welnotra.imameazam.Adapters;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Models.FeatureProduct;
import com.welnotra.imameazam.Models.ProductDetailModel;
import com.welnotra.imameazam.Models.SearchModels.SearchProductModel;
import com.welnotra.imameazam.R;

import java.io.File;
import java.util.List;

public class ProductDetailAdapter extends RecyclerView.Adapter<ProductDetailAdapter.ViewHolder> {
    Context context;
    /**
     * Set by checkFile to the expected download path for the current book_name; open_file reads
     * it, so checkFile has to run before the file is opened.
     */
    private File pdfFile;
    /**
     * Mode selector: 0 reads detail models and 1 reads featured products. The search constructor
     * leaves it at -1, so neither of those branches runs and the check flag decides instead.
     */
    private int adaptercall=-1;
    /**
     * Holds only the most recently registered download-complete receiver; each DownloadPdf call
     * replaces it, and the public unregisterReceiver acts on this one.
     */
    private BroadcastReceiver receiver;
    /**
     * Name shared by NameTag, pdfExists and the file-name helpers. It starts null, which string
     * concatenation in pdfFileName would turn into the file name null.pdf.
     */
    private String book_name=null;
    /**
     * MIME type and charset passed to every loadDataWithBaseURL call in the bind branches.
     */
    final String mimeType = "text/html";
    final String encoding = "UTF-8";
    /**
     * Only the list matching the constructor used is assigned; the other two stay null and are
     * never read in that mode.
     */
    List<ProductDetailModel> detailModelList;
    List<SearchProductModel> searchProductList;
    List<FeatureProduct> featuredProducts;

    /**
     * Mode 0: onBindViewHolder and getItemCount read detailModelList.
     */
    public ProductDetailAdapter(Context context, List<ProductDetailModel> detailModelList) {
        this.context = context;
        this.detailModelList = detailModelList;
        adaptercall = 0;
    }

    /**
     * The int parameter only separates this overload from the first, since both list parameters
     * erase to List and could not otherwise coexist; its value is ignored.
     */
    public ProductDetailAdapter(Context context, List<FeatureProduct> featuredProductList, int i) {
        this.context = context;
        this.featuredProducts = featuredProductList;
        adaptercall = 1;
    }
    /**
     * True selects the search list. It is consulted only after both adaptercall checks fail, which
     * happens just with the search constructor.
     */
    private boolean check=false;

    /**
     * Sets no adaptercall, so it stays -1; passing false here leaves the adapter reporting zero
     * items.
     */
    public ProductDetailAdapter(Context context, List<SearchProductModel> searchProductList, boolean check) {
        this.context = context;
        this.searchProductList = searchProductList;
        this.check=check;
    }

    /**
     * Every mode inflates the same item layout and ignores the view type; the rows are added later
     * in onBindViewHolder.
     */
    @NonNull
    @Override
    public ProductDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.product_detail_fragment_layout, viewGroup, false);
        return new ProductDetailAdapter.ViewHolder(view);
    }


    /**
     * Caches the container that receives the generated rows, the cover image and the loading
     * indicator, all looked up once from the inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        ImageView bookImage;
       ProgressBar progressBar;
       TextView productname, productvalue;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.L1);
            bookImage = itemView.findViewById(R.id.bookImage);
            progressBar = itemView.findViewById(R.id.detailloader);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ProductDetailAdapter.ViewHolder holder,  int position) {
        // Recycled holders still carry the rows built for their previous item, so the container is
        // emptied before any new rows are added.
        holder.linearLayout.removeAllViews();
        if(adaptercall==0)
        {
            ProductDetailModel model = detailModelList.get(position);
            // RoundedCorners(25) rounds the cover with a 25-pixel radius. Both listener callbacks
            // hide the loader and return false, so Glide still handles the outcome itself and
            // places the drawable or its error state into bookImage.
            Glide.with(context).load(model.getImage()).apply(new RequestOptions().transform(new RoundedCorners(25)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.bookImage);
            // Attaches a touch handler built by CommonCalls around the same image URL that was
            // loaded.
            holder.bookImage.setOnTouchListener(CommonCalls.setOnTouchListener(context,model.getImage()));

            // The loop below runs mastersSize + 2 times. For example, with 3 master entries i runs
            // from 0 to 4: indexes 0 to 2 show masters, 3 shows the view count and 4 the creation
            // date.
            int mastersSize = model.getMasters().size();

            // Adds the name row first and records this item's name in book_name, which pdfExists
            // captures further down in the same bind.
            NameTag(holder,model,null,null,0);

            for (int i = 0; i < mastersSize + 2; i++) {

                // A zero width with a weight lets the row size the label cell from its weight (0.4
                // here, 1 for the value) rather than from its text.
                LinearLayout.LayoutParams nameLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,0.4f);

                LinearLayout linearLayout1 = new LinearLayout(context);
                linearLayout1.setWeightSum(1);
                TextView name = CommonCalls.createTextView(context, 0);
                // Text colours come from the theme's colorThemePrimary attribute, so every
                // generated view follows the active theme.
                name.setTextColor(CommonCalls.getAttributeColor(context, R.attr.colorThemePrimary));
                if (i < mastersSize) {
                    if (model.getMasters().get(i).getName() != null) {

                        // Names longer than 30 characters are cut to their first 30, so a
                        // 45-character name shows 30 characters followed by a colon. A null name
                        // leaves the label empty.
                        if (model.getMasters().get(i).getName().length() > 30) {
                            name.setText(" " + model.getMasters().get(i).getName().substring(0, 30) + ": ");
                        } else {
                            name.setText(" " + model.getMasters().get(i).getName() + ": ");

                        }
                    }
                } else {
                    // Past the master entries, index mastersSize gets the fixed label for the view
                    // count and index mastersSize + 1 gets the label for the creation date.
                    if (i == model.getMasters().size()) {
                        name.setText("کل قارئین: ");
                    } else {
                        name.setText("تاریخ اشاعت: ");
                    }
                }

                nameLayout.setMargins(0, 0, 0, 10);
                name.setLayoutParams(nameLayout);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1f);

                TextView value = CommonCalls.createTextView(context, 0);
                value.setTextColor(CommonCalls.getAttributeColor(context, R.attr.colorThemePrimary));
                 value.setGravity(Gravity.RIGHT);
                // The view-count value gets no left inset; every other value cell is pushed 130
                // pixels from the left.
                if (i == mastersSize) {
                    layoutParams.setMargins(0, 0, 0, 10);
                } else {
                    layoutParams.setMargins(130, 0, 0, 10);
                }
                if (i < mastersSize) {
                    if (model.getMasters().get(i).getValue() != null) {
                        // Values use the same 30-character cut as names; the view count and
                        // creation date are converted to text by string concatenation.
                        if (model.getMasters().get(i).getValue().length() > 30) {
                            value.setText(" " + model.getMasters().get(i).getValue().substring(0, 30) + " ");
                        } else {
                            value.setText(" " + model.getMasters().get(i).getValue() + " ");
                        }
                    }
                } else {
                    if (i == model.getMasters().size()) {
                        value.setText(model.getMostView() + " ");
                    } else {
                        value.setText(" " + model.getCreatedDate() + " ");
                    }
                }
                // Each row is followed by a full-width container holding the separator image, so
                // dividers alternate with rows down the card.
                RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayout1 = new RelativeLayout(context);

                ImageView divider = new ImageView(context);
                divider.setImageResource(R.drawable.line_seperator);

                relativeLayout1.setLayoutParams(dividerParams);

                value.setLayoutParams(layoutParams);

                linearLayout1.addView(name);
                linearLayout1.addView(value);
                holder.linearLayout.addView(linearLayout1);

                relativeLayout1.addView(divider);
                holder.linearLayout.addView(relativeLayout1);
            }

            // Media markup gets its own WebView only when the media flag is set; the value of the
            // first attribute is the HTML shown.
            if (model.getMedia().getMedia()) {

                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayout1 = new RelativeLayout(context);

                // create a new webview
               final WebView webView = new WebView(context);


                //set attributers..
               webView.clearCache(true);
               // clearCache(true) empties the application-wide WebView cache, disk files included,
               // not just the cache of this new view.
               webView.clearHistory();
                webView.getSettings().setBuiltInZoomControls(true);
               webView.setBackgroundColor(CommonCalls.getAttributeColor(context,R.attr.colorThemePrimary));
                // Nothing is loaded when there are no attributes or the first value is null or
                // empty, which leaves a blank WebView in the card.
                if (model.getMedia().getAttributes().size() > 0) {
                    String data=model.getMedia().getAttributes().get(0).getValue();
                   if(!TextUtils.isEmpty(data)) {
                       // With an empty base URL and empty history URL the markup is loaded as
                       // plain data, not from an address.
                       webView.loadDataWithBaseURL("", data, mimeType, encoding, "");
                   }
                }

                // Scripts in the media markup may run and may open windows without a user gesture.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

                // On Back the WebView stops loading and destroys itself. Both paths return false,
                // so the key event still reaches other handlers such as the activity, while the
                // destroyed view stays attached to the card.
                webView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                            if (webView != null) {
                                webView.stopLoading();
                                webView.destroy();
                                return false;
                            }
                        }
                        return false;
                    }
                });

                layoutParams1.setMargins(0, 10, 0, 0);
                webView.setLayoutParams(layoutParams1);

                relativeLayout1.addView(webView);

                holder.linearLayout.addView(relativeLayout1);
            }
            // The PDF row is placed after the media view and before the description, following the
            // order views are added to the container.
            if(model.getPdf().getPdf())
                pdfExists(holder,model.getPdf().getPdfLink());
            if(model.getDesc()!=null)
            {
                Log.e("WEBVIEW","CALLED");
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayout1 = new RelativeLayout(context);

                // create a new webview
                final WebView webView = new WebView(context);
                webView.clearCache(true);
                webView.clearHistory();
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


                webView.loadDataWithBaseURL("file:///android_res/", model.getStyle()+model.getDesc() + "</body></html>", mimeType, encoding, "");
                layoutParams1.setMargins(0, 10, 0, 0);
                webView.setLayoutParams(layoutParams1);

                relativeLayout1.addView(webView);

                holder.linearLayout.addView(relativeLayout1);
            }

        }
        else if(adaptercall==1)
        {
            // Featured mode follows the same flow as the detail branch, with two differences. Each
            // row is a RelativeLayout in which name and value overlap and are kept apart only by
            // margins, and this mode adds no media WebView or PDF row.
            FeatureProduct featureProduct=featuredProducts.get(position);
            Glide.with(context).load(featureProduct.getThumb()).apply(new RequestOptions().transform(new RoundedCorners(25)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.bookImage);
            holder.bookImage.setOnTouchListener(CommonCalls.setOnTouchListener(context,featureProduct.getThumb()));
            int mastersSize = featureProduct.getMasters().size();


            // calltype 1 makes NameTag read the featured product's name.
            NameTag(holder,null,featureProduct,null,1);



            for (int i = 0; i < mastersSize + 2; i++) {

                RelativeLayout.LayoutParams nameLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                RelativeLayout linearLayout1 = new RelativeLayout(context);
                TextView name =CommonCalls.createTextView(context, 0);
                name.setTextColor(CommonCalls.getAttributeColor(context, R.attr.colorThemePrimary));
                if (i < mastersSize) {
                    if (featureProduct.getMasters().get(i).getName() != null) {

                        if (featureProduct.getMasters().get(i).getName().length() > 30) {
                            name.setText(" " + featureProduct.getMasters().get(i).getName().substring(0, 30) + ": ");
                        } else {
                            name.setText(" " + featureProduct.getMasters().get(i).getName() + ": ");

                        }
                    }
                } else {
                    if (i == featureProduct.getMasters().size()) {
                        name.setText("کل قارئین: ");
                    } else {
                        name.setText("تاریخ اشاعت: ");
                    }
                }
                nameLayout.setMargins(0, 0, 0, 10);
                name.setLayoutParams(nameLayout);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                TextView value = CommonCalls.createTextView(context, 0);
                value.setTextColor(CommonCalls.getAttributeColor(context, R.attr.colorThemePrimary));
                // The view-count row first gets a 160-pixel left margin, but the view-count case
                // further down replaces it with the 300-pixel right margin. As a result every
                // value cell in this mode ends up with the right inset.
                if (i == mastersSize) {
                    layoutParams.setMargins(160, 0, 0, 10);

                } else {
                    layoutParams.setMargins(0, 0, 300, 10);
                }
                if (i < mastersSize) {
                    if (featureProduct.getMasters().get(i).getValue() != null) {
                        if (featureProduct.getMasters().get(i).getValue().length() > 30) {
                            value.setText(" " + featureProduct.getMasters().get(i).getValue().substring(0, 30) + " ");
                        } else {
                            value.setText(" " + featureProduct.getMasters().get(i).getValue() + " ");
                        }
                    }
                } else {
                    if (i == featureProduct.getMasters().size()) {
                        layoutParams.setMargins(0, 0, 300, 10);
                        // getMostView is converted with String.valueOf here, without the padding
                        // spaces used in the other branches.
                        value.setText(String.valueOf(featureProduct.getMostView()));
                    } else {
                        value.setText(" " + featureProduct.getCreatedDate() + " ");
                    }
                }
                value.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayout1 = new RelativeLayout(context);

                ImageView divider = new ImageView(context);
                divider.setImageResource(R.drawable.line_seperator);

                relativeLayout1.setLayoutParams(dividerParams);


                linearLayout1.addView(name);
                linearLayout1.addView(value);
                holder.linearLayout.addView(linearLayout1);

                relativeLayout1.addView(divider);
                holder.linearLayout.addView(relativeLayout1);

            }
            // The featured description loads with an empty base URL and no style prefix.
            // JavaScript stays at the WebView default of disabled.
            if (featureProduct.getDesc() != null) {
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayout1 = new RelativeLayout(context);

                // create a new webview
                WebView webView = new WebView(context);

                webView.loadDataWithBaseURL("", featureProduct.getDesc(), mimeType, encoding, "");

                // enable zooms
                webView.getSettings().setBuiltInZoomControls(true);

                layoutParams1.setMargins(0, 10, 0, 0);
                webView.setLayoutParams(layoutParams1);


                relativeLayout1.addView(webView);

                holder.linearLayout.addView(relativeLayout1);
            }
        }
        else if(check)
        {     Log.e("MostView",".."+String.valueOf(22));
            // Search mode runs only when both adaptercall checks fail and check is true.
            SearchProductModel search=searchProductList.get(position);
            Glide.with(context).load(search.getImage()).apply(new RequestOptions().transform(new RoundedCorners(25)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.bookImage);
            holder.bookImage.setOnTouchListener(CommonCalls.setOnTouchListener(context,search.getImage()));

            int mastersSize = search.getMasters().size();

            // calltype 2 makes NameTag read the search result's name.
            NameTag(holder,null,null,search,2);

            for(int i = 0; i<mastersSize+2 ; i++){
                // In this branch the value cell (weight 0.8) is added before the label cell
                // (weight 0.5), the reverse of the detail branch.
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,0.8f);
                LinearLayout linearLayout = new LinearLayout(context);

                TextView textView= CommonCalls.createTextView(context, 0);
                textView.setTextColor(CommonCalls.getAttributeColor(context, R.attr.colorThemePrimary));
                if(i<mastersSize)
                {if(search.getMasters().get(i).getValue()!=null) {

                    if (search.getMasters().get(i).getValue().length() > 30) {
                        // Values are cut at 30 characters as in the other branches, but here they
                        // get a leading space and no trailing one.
                        textView.setText(" " + search.getMasters().get(i).getValue().substring(0, 30));
                    } else {
                        textView.setText(" " + search.getMasters().get(i).getValue());
                    }
                }
                }
                else {
                    if (i == search.getMasters().size()) {
                        Log.e("MostView",String.valueOf(search.getMostView()));
                        textView.setText(search.getMostView() + " ");
                    } else {
                        Log.e("createDate",search.getCreatedDate());
                        textView.setText(" " + search.getCreatedDate() + " ");
                    }
                }

                linearLayoutParams.setMargins(0,0,0,10);
                textView.setLayoutParams(linearLayoutParams);

                LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,0.5f);
                TextView textView1= CommonCalls.createTextView(context, 0);
                textView1.setTextColor(CommonCalls.getAttributeColor(context, R.attr.colorThemePrimary));
                // Both branches set the same 110-pixel left margin, so every label cell is inset
                // alike.
                if (i == mastersSize){
                    linearLayoutParams1.setMargins(110,0,0,10);
                }
                else {
                    linearLayoutParams1.setMargins(110,0,0,10);
                }
                if(i<mastersSize)
                {if(search.getMasters().get(i).getName()!=null){

                    if (search.getMasters().get(i).getName().length() > 30) {
                        textView1.setText(" " + search.getMasters().get(i).getName().substring(0, 30) + ": ");
                    } else {
                        textView1.setText(" " + search.getMasters().get(i).getName() + ": ");

                    }
                    Log.e("VALUE1",search.getMasters().get(i).getName());}}
                else {
                    if (i == search.getMasters().size()){
                        textView1.setText("کل قارئین: ");
                    }

                    else {
                        textView1.setText("تاریخ اشاعت: ");
                    }
                }

                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayout = new RelativeLayout(context);

                ImageView divider = new ImageView(context);
                divider.setImageResource(R.drawable.line_seperator);

                relativeLayout.setLayoutParams(relativeLayoutParams);
                textView1.setLayoutParams(linearLayoutParams1);

                linearLayout.addView(textView);
                linearLayout.addView(textView1);


                holder.linearLayout.addView(linearLayout);

                relativeLayout.addView(divider);
                holder.linearLayout.addView(relativeLayout);
            }

            // Media WebView setup mirrors the detail branch: cleared caches, zoom controls, the
            // first attribute as markup, scripts enabled and the Back key handler.
            if(search.getMedia().getMedia()) {

                RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayout2 = new RelativeLayout(context);

                //create a new webview
                final WebView webView = new WebView(context);


                //set attributers..

                webView.clearCache(true);
                webView.clearHistory();
                webView.getSettings().setBuiltInZoomControls(true);
                webView.setBackgroundColor(CommonCalls.getAttributeColor(context,R.attr.colorThemePrimary));
                if(search.getMedia().getAttributes().size()>0) {

                    String data=search.getMedia().getAttributes().get(0).getValue();
                    if(!TextUtils.isEmpty(data)) {
                        webView.loadDataWithBaseURL("", data, mimeType, encoding, "");
                    }
                }
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

                webView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                            if (webView != null) {
                                //handle over back press here
                                webView.stopLoading();
                                webView.destroy();
                                return false;
                            }
                        }
                        return false;
                    }
                });
                relativeLayoutParams2.setMargins(0, 10, 0, 0);
                webView.setLayoutParams(relativeLayoutParams2);


                relativeLayout2.addView(webView);

                holder.linearLayout.addView(relativeLayout2);
            }
            // PDF row as in the detail branch, built from the search result's link and the
            // book_name set by NameTag above.
            if(search.getPdf().getPdf())
                pdfExists(holder,search.getPdf().getPdfLink());

            if (search.getDesc() != null) {
                Log.e("WEBVIEW","CALLED");
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayout1 = new RelativeLayout(context);

                // create a new webview
                WebView webView = new WebView(context);
                webView.clearCache(true);
                webView.clearHistory();
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

                // Same resource base URL and concatenation order as the detail description: style,
                // description, then closing tags.
                webView.loadDataWithBaseURL("file:///android_res/", search.getStyle()+search.getDesc() + "</body></html>", mimeType, encoding, "");
                layoutParams1.setMargins(0, 10, 0, 0);
                webView.setLayoutParams(layoutParams1);

                relativeLayout1.addView(webView);

                holder.linearLayout.addView(relativeLayout1);
            }

        }
    }

    /**
     * check is tested first, then adaptercall. An empty list falls through to the final 0, the
     * same result as having no matching mode.
     */
    @Override
    public int getItemCount() {
        if(check)
        {   if(searchProductList.size()>0)
            return searchProductList.size();
        }
        else {
            if (adaptercall == 0) {
                if (detailModelList.size() > 0)
                    return detailModelList.size();
            } else {
                if (adaptercall == 1) {
                    if (featuredProducts.size() > 0)
                        return featuredProducts.size();
                }
            }
        }
        return 0;
    }

    /**
     * Adds a name row and a divider to the card and records the item's name in book_name. calltype
     * 0, 1 or 2 selects which model argument is read, and only that one needs to be non-null. Any
     * other calltype leaves the displayed text empty and book_name unchanged.
     */
    private void NameTag(ViewHolder holder,ProductDetailModel model,FeatureProduct featureProduct,SearchProductModel search,int calltype)
    {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(300,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setWeightSum(2);
        TextView name = CommonCalls.createTextView(context, 0);
        name.setTextColor(CommonCalls.getAttributeColor(context, R.attr.colorThemePrimary));
        name.setText("نام");
        layoutParams1.setMargins(80, 0, 0, 10);
        name.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView value = CommonCalls.createTextView(context, 0);
        value.setTextColor(CommonCalls.getAttributeColor(context, R.attr.colorThemePrimary));
        value.setGravity(Gravity.RIGHT);
        value.setLayoutParams(layoutParams2);
        if(calltype==0)
        {   book_name=model.getName();
            // Displayed text is the fixed label, a colon and five spaces, then the name; a null
            // name shows as the text null through concatenation.
            value.setText("نام" + ":     " +model.getName());}
        else {
            if(calltype==1) {
                book_name=featureProduct.getName();
                value.setText("نام" + ":     " + featureProduct.getName());
            }

            else{
                if(calltype==2)
                {   book_name=search.getName();
                    value.setText("نام" + ":     " +search.getName());}                }
        }

        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout relativeLayout = new RelativeLayout(context);

        ImageView divider = new ImageView(context);
        divider.setImageResource(R.drawable.line_seperator);


        relativeLayout.setLayoutParams(dividerParams);

        linearLayout1.addView(value);
        holder.linearLayout.addView(linearLayout1);

        relativeLayout.addView(divider);
        holder.linearLayout.addView(relativeLayout);
    }

    /**
     * Adds a row with a fixed label and a Pdf button, then a divider. The button downloads or
     * opens the file for whichever book was named when this row was built.
     */
    private void pdfExists(ViewHolder holder,String pdflink)
    {
        // Sizes here are raw pixel values, not density-independent units, so the row looks
        // different across screen densities.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(300,LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout layout = new RelativeLayout(context);
        TextView pdf = CommonCalls.createTextView(context, 0);
        pdf.setTextColor(CommonCalls.getAttributeColor(context, R.attr.colorThemePrimary));
        pdf.setText("ڈاؤن لوڈ");
        layoutParams1.setMargins(0, 0, 0, 10);
        pdf.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(200, 120);
        Button pdfButton= new Button(context);
        pdfButton.setTextColor(Color.WHITE);
        pdfButton.setBackgroundColor(CommonCalls.getAttributeColor(context,R.attr.colorThemePrimary));
        pdfButton.setGravity(Gravity.CENTER);
        layoutParams2.setMargins(0, 20, 300, 10);
        pdfButton.setLayoutParams(layoutParams2);
        pdfButton.setTypeface(CommonCalls.setTypeface(context,1));
        pdfButton.setText("Pdf");
        // book_name is captured now because later binds overwrite the field; the click restores it
        // so pdfFileName and the download description refer to this card's book.
        final String name = book_name;
        pdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_name = name;
                // On API 23 and above the permission request is asynchronous. This click continues
                // only if storage permission was already granted; otherwise it just shows the
                // dialog and the user has to tap again.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                {
                    ActivityCompat.requestPermissions(
                            (Activity)context,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);

                    if(haveStoragePermission()) {
                        // An existing file relabels the button Open and opens it; otherwise the
                        // download starts.
                        if(checkFile())
                        {
                            pdfButton.setText("Open");
                            open_file();
                        }
                        else
                        {
                            Log.e("qq","1");
                            DownloadPdf(pdflink);
                        }
                    }

                }
                else
                {   Log.e("qq","2");

                    // Below API 23 the permission comes with installation. DownloadPdf itself
                    // checks for an existing file and then only shows a toast, so on these
                    // versions the file is never opened from here.
                    DownloadPdf(pdflink);

                }
            }
        });

        RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout relativeLayout2 = new RelativeLayout(context);

        ImageView divider = new ImageView(context);
        divider.setImageResource(R.drawable.line_seperator);

        relativeLayout2.setLayoutParams(relativeLayoutParams2);

        layout.addView(pdf);
        layout.addView(pdfButton);
        holder.linearLayout.addView(layout);

        relativeLayout2.addView(divider);
        holder.linearLayout.addView(relativeLayout2);


    }
    /**
     * Ensures the download subfolder exists, then either reports an existing file or enqueues the
     * URL with DownloadManager and listens for completion. book_name must already be set, since it
     * supplies both the request description and the target file name.
     */
    public void DownloadPdf(String download_file_url)
    {

        // The target subfolder under the public Downloads directory is created if it does not
        // already exist, before DownloadManager writes into it.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/Zia-e-Raza");

        if (!file.exists())
        {
            file.mkdirs();
        }

        if (checkFile())
        {
            Toast.makeText(context,"Already Downloaded!",Toast.LENGTH_SHORT).show();

        }
        else
        {
            Log.e("qq","11"+download_file_url);
            DownloadManager mManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Uri.parse accepts any string, but the Request constructor throws
            // IllegalArgumentException for a URI whose scheme is not http or https.
            Uri downloadUri = Uri.parse(download_file_url);
            DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);

            // Downloads are allowed over Wi-Fi or mobile data but not while roaming. The file is
            // written to the same Downloads subfolder and file name that checkFile later tests.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setDescription(book_name)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator+"Zia-e-Raza"+File.separator+pdfFileName());

            // enqueue returns the id of this download, which the receiver compares with each
            // completion broadcast.
            long refid=mManager.enqueue(mRequest);
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each broadcast carries the id of the download that finished, or -1 if
                    // missing; only a match with refid shows the toast and unregisters. The inner
                    // context parameter shadows the field, so ProductDetailAdapter.this.context is
                    // used to unregister from the same context the receiver was registered on.
                    long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if(refid == referenceId) {
                        Toast.makeText(context, "Download complete", Toast.LENGTH_SHORT).show();
                        ProductDetailAdapter.this.context.unregisterReceiver(this);
                    }
                }
            };
            // Registered on the adapter's context. After the matching completion the receiver
            // removes itself, and a receiver can be unregistered only once.
            context.registerReceiver(receiver, intentFilter);

        }
    }
    /**
     * Removes the receiver from the latest DownloadPdf call; earlier receivers replaced in the
     * field are not reached from here.
     */
    public void unregisterReceiver()
    {
        context.unregisterReceiver(receiver);
    }
    /**
     * Builds a content URI for pdfFile through FileProvider and asks an installed PDF viewer to
     * show it. The authority, the package name plus .fileprovider, must match a provider the app
     * declares.
     */
    private void open_file()
    {
        Log.e("File Open","In Open File Function");

        try
        {
            if(checkFile())
            {

                Uri pdfPath = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", pdfFile);
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(pdfPath, "application/pdf");
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving viewer read the content URI
                // without any storage permission of its own.
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                context.startActivity(pdfIntent);
            }
            else
            {
                Toast.makeText(context,"File NotFound",Toast.LENGTH_SHORT).show();
            }
        }
        catch (ActivityNotFoundException e)
        {
            // ActivityNotFoundException means no installed app handles application/pdf. Other
            // failures, such as getUriForFile rejecting a path outside the provider's configured
            // paths, are only printed.
            Toast.makeText(context, "Invalid File Format", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Rebuilds pdfFile from the current book_name on every call, so both its answer and the
     * pdfFile that open_file uses change whenever book_name does.
     */
    private boolean checkFile()
    {
        pdfFile =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+ "/Zia-e-Raza",pdfFileName());
        if (pdfFile.exists())
        {
            return true;
        }
        return false;
    }
    private String pdfFileName()
    {
        // File.getName keeps only the last path component: a book_name of a/b yields b.pdf, while
        // a plain name such as Book yields Book.pdf.
        return new File(book_name + ".pdf").getName();
    }
    /**
     * Before API 23 storage permission is granted at install time, so the method returns true
     * without checking.
     */
    public boolean haveStoragePermission() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
        else {
            return true;
        }
    }
}
