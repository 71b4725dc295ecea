/*
 * Renders the expanded detail card for each product in a RecyclerView, drawing items from one of
 * three product lists chosen by the adapterCall mode that the constructor fixes. Each bind clears
 * the card's container, loads the thumbnail with Glide, and calls NameTag to add the name row. It
 * then builds one label/value row for every master entry, followed by a view-count row and a
 * publication-date row, each with a separator image. When the product has a description, it ends
 * the card with an HTML WebView. The three mode branches build the same layout, each reading a
 * different model type.
 */
package com.welnotra.imameazam.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Models.HomeFeaturedProduct;
import com.welnotra.imameazam.Models.HomeLatestProduct;
import com.welnotra.imameazam.Models.HomeMostViewProduct;
import com.welnotra.imameazam.R;

import java.util.List;

/**
 * Only the list that matches adapterCall is ever read; the other two stay null. adapterCall and
 * getItemCount must agree on which list is live.
 */
public class HomeDetailAdapter extends RecyclerView.Adapter<HomeDetailAdapter.ViewHolder> {


    private Context context;
    private List<HomeFeaturedProduct> featuredProductsList   = null;
    private List<HomeLatestProduct> featureLatestList   = null;
    private List<HomeMostViewProduct> featureMostViewList  = null;
    // 0: featured list, 1: latest list, 2: most viewed list
    private int adapterCall;
    /**
     * Featured mode: adapterCall is set to 0 here, so the caller passes no mode.
     */
    public HomeDetailAdapter(Context context,List<HomeFeaturedProduct> featuredProductsList)
    {
        this.context = context;
        this.featuredProductsList = featuredProductsList;
        adapterCall=0;
    }
    /**
     * The caller supplies the mode. Only with adapterCall 1 do getItemCount and onBindViewHolder
     * read featureLatestList.
     */
    public HomeDetailAdapter(Context context,List<HomeLatestProduct> featureLatestList,int adapterCall)
    {
        this.context = context;
        this.featureLatestList = featureLatestList;
        this.adapterCall=adapterCall;
    }
    /**
     * The caller supplies the mode. Only with adapterCall 2 do getItemCount and onBindViewHolder
     * read featureMostViewList.
     */
    public HomeDetailAdapter(Context context,List<HomeMostViewProduct> featureMostViewList,int adapterCall,boolean isMostView)
    {
        this.context = context;
        this.featureMostViewList = featureMostViewList;
        this.adapterCall=adapterCall;
    }

    @NonNull
    @Override
    public HomeDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every mode inflates the same item layout. Its rows are not in the XML but are added into
        // the holder's LinearLayout during binding.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_fragment_layout,parent,false);
        return new HomeDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeDetailAdapter.ViewHolder holder, int i) {
        // Holders are recycled, so the rows added for the previous item must be removed first;
        // otherwise the new rows would be appended below the old ones.
        holder.linearLayout.removeAllViews();
        // Each branch below runs the same steps: thumbnail, touch handler, name row, master rows
        // plus two fixed rows, then the optional description. Any mode other than 0, 1 or 2 adds
        // nothing.
        if(adapterCall==0) {
            final HomeFeaturedProduct featuredProduct = featuredProductsList.get(i);
            // A null entry leaves the container empty after the removeAllViews above, and no image
            // load is started for it.
            if(featuredProduct!=null) {
                // Loads the thumbnail URL with 25-pixel rounded corners. The listener only hides
                // the spinner, whether the load succeeds or fails.
                Glide.with(context).load(featuredProduct.getThumb()).apply(new RequestOptions().transform(new RoundedCorners(25)))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                holder.progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide carry on with its normal handling and
                                // deliver the image, or the error, to bookImage.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                holder.progressBar.setVisibility(View.GONE);
                                return false;
                            }


                        }).into(holder.bookImage);

                // Touching the thumbnail uses the handler that CommonCalls builds from the
                // product's getBig() value.
                holder.bookImage.setOnTouchListener(CommonCalls.setOnTouchListener(context, featuredProduct.getBig()));
                // Drives the row count below. Every master entry gets one row before the two fixed
                // rows.
                int MASATER_SIZE = featuredProduct.getMasters().size();
                Log.e("MASATER_SIZE", String.valueOf(MASATER_SIZE));
                // Called before the loop so the name row is the first child of the container.
                NameTag(holder,featuredProduct,null,null,0);
                // Runs MASATER_SIZE + 2 times. With 3 masters, counters 0–2 are master rows, 3 is
                // the view-count row and 4 is the date row: 5 rows and 5 separators, 10 children
                // added after the name row's 2.
                for (int counter = 0; counter < MASATER_SIZE + 2; counter++) {
                    Log.e("I_VALUE", String.valueOf(counter));
                    // The label column is a fixed 300 pixels wide; the value TextView below is
                    // full width inside the same RelativeLayout.
                    RelativeLayout.LayoutParams RLparams2 = new RelativeLayout.LayoutParams(300,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout relativeLayout = new RelativeLayout(context);
                    TextView textView = CommonCalls.createTextView(context, 0);
                    textView.setTextColor(Color.parseColor("#b11116"));

                    // For a master row with a null name, setText is skipped and the label keeps
                    // whatever text createTextView gave it.
                    if (counter < MASATER_SIZE) {
                        if(featuredProduct.getMasters().get(counter).getName()!=null) {
                            // Names longer than 30 characters are cut to their first 30. A
                            // 45-character name shows characters 0–29, padded with one space on
                            // each side.
                            if (featuredProduct.getMasters().get(counter).getName().length() > 30) {
                                textView.setText(" " + featuredProduct.getMasters().get(counter).getName().substring(0, 30) + " ");
                            } else {
                                textView.setText(" " + featuredProduct.getMasters().get(counter).getName() + " ");
                            }
                        }

                    }else{
                        // The first counter past the masters (equal to the size) gets the fixed
                        // label paired with the view count. The last counter (size + 1) gets the
                        // fixed label paired with the created date.
                        if (counter == featuredProduct.getMasters().size()) {
                            textView.setText("کل قارئین");
                        } else {
                            Log.e("createDate", "TRUE");
                            textView.setText("تاریخ اشاعت");

                        }
                    }
                    RLparams2.setMargins(0, 0, 0, 10);
                    textView.setLayoutParams(RLparams2);

                    RelativeLayout.LayoutParams RLparams3 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView textView1 = CommonCalls.createTextView(context, 0);
                    textView1.setTextColor(Color.parseColor("#b11116"));
                    // At counter == MASATER_SIZE the value starts with a 200-pixel left margin.
                    // Every other row uses a 300-pixel right margin to keep the value clear of the
                    // label column.
                    if (counter == MASATER_SIZE) {
                        RLparams3.setMargins(200, 0, 0, 10);
                    } else {

                        RLparams3.setMargins(0, 0, 300, 10);
                    }
                    // Master values use the same 30-character cut and space padding as the names.
                    if (counter < MASATER_SIZE) {

                        if (featuredProduct.getMasters().get(counter).getValue().length() > 30) {
                            textView1.setText(" " + featuredProduct.getMasters().get(counter).getValue().substring(0, 30) + " ");

                        } else {
                            textView1.setText(" " + featuredProduct.getMasters().get(counter).getValue() + " ");

                        }


                    } else if (counter == featuredProduct.getMasters().size()) {
                        // This replaces the 200-pixel left margin set above, so the view-count
                        // value ends up with the same 0,0,300,10 margins as the other rows.
                        RLparams3.setMargins(0, 0, 300, 10);
                        // getMostView() is turned into text with String.valueOf.
                        textView1.setText(String.valueOf(featuredProduct.getMostView()));
                    } else {
                        // Reached only at counter == MASATER_SIZE + 1, the final pass. The date
                        // string is logged and then shown padded with spaces.
                        Log.e("createDate", featuredProduct.getCreatedDate());
                        textView1.setText(" " + featuredProduct.getCreatedDate() + " ");

                    }
                    textView1.setLayoutParams(RLparams3);

                    // Each row is followed by a full-width RelativeLayout holding the separator
                    // drawable.
                    RelativeLayout.LayoutParams RLparams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout relativeLayoutb = new RelativeLayout(context);
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(R.drawable.line_seperator);
                    relativeLayoutb.setLayoutParams(RLparams4);

                    // Both TextViews sit in one RelativeLayout. The row is added to the card
                    // before its separator, which keeps the label/value row, separator order.
                    relativeLayout.addView(textView);
                    relativeLayout.addView(textView1);
                    holder.linearLayout.addView(relativeLayout);
                    relativeLayoutb.addView(imageView);
                    holder.linearLayout.addView(relativeLayoutb);

                }
                // A null description adds nothing. Otherwise a new WebView is appended as the
                // card's last child, 10 pixels below the final separator.
                if(featuredProduct.getDesc()!=null) {
                    RelativeLayout.LayoutParams RLparams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout relativeLayoutc = new RelativeLayout(context);
                    WebView descView = new WebView(context);
                    // A new WebView is created on each bind. Clearing its cache (disk files
                    // included) and its history happens before any content is loaded.
                    descView.clearCache(true);
                    descView.clearHistory();
                    descView.setBackgroundColor(Color.parseColor("#f15b67"));

                    // JavaScript is switched on for the description HTML, and scripts are allowed
                    // to open windows.
                    descView.getSettings().setJavaScriptEnabled(true);
                    descView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    // Loads the description as HTML in UTF-8 with an empty base URL, padded with
                    // three spaces on each side.
                    descView.loadDataWithBaseURL("", "   "+ featuredProduct.getDesc() + "   ", "text/html", "UTF-8", "");

                    RLparams5.setMargins(0, 10, 0, 0);
                    descView.setLayoutParams(RLparams5);
                    relativeLayoutc.addView(descView);
                    holder.linearLayout.addView(relativeLayoutc);
                }
            }
        }else if(adapterCall==1) {
            // Latest mode: the same layout as the featured branch, built from HomeLatestProduct
            // entries and their getMasters() list.
            final HomeLatestProduct featuredProduct = featureLatestList.get(i);
            Glide.with(context).load(featuredProduct.getThumb()).apply(new RequestOptions().transform(new RoundedCorners(25)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }


                    }).into(holder.bookImage);

            holder.bookImage.setOnTouchListener(CommonCalls.setOnTouchListener(context, featuredProduct.getBig()));
            int MASATER_SIZE = featuredProduct.getMasters().size();
            Log.e("MASATER_SIZE", String.valueOf(MASATER_SIZE));
            // The final argument 1 makes NameTag read the HomeLatestProduct argument; the other
            // two are null.
            NameTag(holder,null,featuredProduct,null,1);
            // Same MASATER_SIZE + 2 row count as in featured mode: master rows, then the
            // view-count row, then the date row.
            for (int counter = 0; counter < MASATER_SIZE + 2; counter++) {
                Log.e("I_VALUE", String.valueOf(counter));
                RelativeLayout.LayoutParams RLparams2 = new RelativeLayout.LayoutParams(300,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayout = new RelativeLayout(context);
                TextView textView = CommonCalls.createTextView(context, 0);
                textView.setTextColor(Color.parseColor("#b11116"));

                if (counter < MASATER_SIZE) {
                    if(featuredProduct.getMasters().get(counter).getName()!=null) {
                        if (featuredProduct.getMasters().get(counter).getName().length() > 30) {
                            textView.setText(" " + featuredProduct.getMasters().get(counter).getName().substring(0, 30) + " ");
                        } else {
                            textView.setText(" " + featuredProduct.getMasters().get(counter).getName() + " ");
                        }
                    }

                }else{
                    if (counter == featuredProduct.getMasters().size()) {
                        textView.setText("کل قارئین");
                    } else {
                        Log.e("createDate", "TRUE");
                        textView.setText("تاریخ اشاعت");

                    }
                }
                RLparams2.setMargins(0, 0, 0, 10);
                textView.setLayoutParams(RLparams2);

                RelativeLayout.LayoutParams RLparams3 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView1 = CommonCalls.createTextView(context, 0);
                textView1.setTextColor(Color.parseColor("#b11116"));
                if (counter == MASATER_SIZE) {
                    RLparams3.setMargins(200, 0, 0, 10);
                } else {

                    RLparams3.setMargins(0, 0, 300, 10);
                }
                if (counter < MASATER_SIZE) {

                    if (counter < MASATER_SIZE) {

                        if (featuredProduct.getMasters().get(counter).getValue().length() > 30) {
                            textView1.setText(" " + featuredProduct.getMasters().get(counter).getValue().substring(0, 30) + " ");

                        } else {
                            textView1.setText(" " + featuredProduct.getMasters().get(counter).getValue() + " ");

                        }


                    }


                } else if (counter == featuredProduct.getMasters().size()) {
                    RLparams3.setMargins(0, 0, 300, 10);
                    textView1.setText(String.valueOf(featuredProduct.getMostView()));
                } else {
                    Log.e("createDate", featuredProduct.getCreatedDate());
                    textView1.setText(" " + featuredProduct.getCreatedDate() + " ");

                }
                 RelativeLayout.LayoutParams RLparams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayoutb = new RelativeLayout(context);
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.line_seperator);
                relativeLayoutb.setLayoutParams(RLparams4);
                // The value's layout params are assigned here, after the separator is built, but
                // still before the TextView is added to its row.
                textView1.setLayoutParams(RLparams3);
                relativeLayout.addView(textView);
                relativeLayout.addView(textView1);
                holder.linearLayout.addView(relativeLayout);
                relativeLayoutb.addView(imageView);
                holder.linearLayout.addView(relativeLayoutb);

            }
            // A null description adds nothing. Otherwise a WebView, set up the same way as in
            // featured mode, becomes the last child.
            if(featuredProduct.getDesc()!=null) {
                RelativeLayout.LayoutParams RLparams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayoutc = new RelativeLayout(context);
                WebView descView = new WebView(context);

                descView.clearCache(true);
                descView.clearHistory();
                descView.setBackgroundColor(Color.parseColor("#f15b67"));

                descView.getSettings().setJavaScriptEnabled(true);
                descView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                descView.loadDataWithBaseURL("", "   "+ featuredProduct.getDesc() + "   ", "text/html", "UTF-8", "");

                RLparams5.setMargins(0, 10, 0, 0);
                descView.setLayoutParams(RLparams5);
                relativeLayoutc.addView(descView);
                holder.linearLayout.addView(relativeLayoutc);
            }
        }else if(adapterCall==2) {
            // Most-viewed mode: the same layout again, built from HomeMostViewProduct entries.
            final HomeMostViewProduct featuredProduct = featureMostViewList.get(i);
            Glide.with(context).load(featuredProduct.getThumb()).apply(new RequestOptions().transform(new RoundedCorners(25)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }


                    }).into(holder.bookImage);

            holder.bookImage.setOnTouchListener(CommonCalls.setOnTouchListener(context, featuredProduct.getBig()));
            // NameTag is called before the master count is read, but it still runs before the
            // loop, so the name row stays first.
            NameTag(holder,null,null,featuredProduct,2);
            int MASATER_SIZE = featuredProduct.getMasters().size();
            Log.e("MASATER_SIZE", String.valueOf(MASATER_SIZE));
            // Same MASATER_SIZE + 2 row count as the other modes: master rows, then the view-count
            // row, then the date row.
            for (int counter = 0; counter < MASATER_SIZE + 2; counter++) {
                Log.e("I_VALUE", String.valueOf(counter));
                RelativeLayout.LayoutParams RLparams2 = new RelativeLayout.LayoutParams(300,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayout = new RelativeLayout(context);
                TextView textView = CommonCalls.createTextView(context, 0);
                textView.setTextColor(Color.parseColor("#b11116"));

                if (counter < MASATER_SIZE) {
                    if(featuredProduct.getMasters().get(counter).getName()!=null) {
                        if (featuredProduct.getMasters().get(counter).getName().length() > 30) {
                            textView.setText(" " + featuredProduct.getMasters().get(counter).getName().substring(0, 30) + " ");
                        } else {
                            textView.setText(" " + featuredProduct.getMasters().get(counter).getName() + " ");
                        }
                    }

                }else{
                    if (counter == featuredProduct.getMasters().size()) {
                        textView.setText("کل قارئین");
                    } else {
                        Log.e("createDate", "TRUE");
                        textView.setText("تاریخ اشاعت");

                    }
                }
                RLparams2.setMargins(0, 0, 0, 10);
                textView.setLayoutParams(RLparams2);

                RelativeLayout.LayoutParams RLparams3 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView1 = CommonCalls.createTextView(context, 0);
                textView1.setTextColor(Color.parseColor("#b11116"));
                if (counter == MASATER_SIZE) {
                    RLparams3.setMargins(200, 0, 0, 10);
                } else {

                    RLparams3.setMargins(0, 0, 300, 10);
                }
                if (counter < MASATER_SIZE) {

                    if (featuredProduct.getMasters().get(counter).getValue().length() > 30) {
                        textView1.setText(" " + featuredProduct.getMasters().get(counter).getValue().substring(0, 30) + " ");

                    } else {
                        textView1.setText(" " + featuredProduct.getMasters().get(counter).getValue() + " ");

                    }


                } else if (counter == featuredProduct.getMasters().size()) {
                    RLparams3.setMargins(0, 0, 300, 10);
                    textView1.setText(String.valueOf(featuredProduct.getMostView()));
                } else {
                    Log.e("createDate", featuredProduct.getCreatedDate());
                    textView1.setText(" " + featuredProduct.getCreatedDate() + " ");

                }
                textView1.setLayoutParams(RLparams3);

                RelativeLayout.LayoutParams RLparams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayoutb = new RelativeLayout(context);
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.line_seperator);
                relativeLayoutb.setLayoutParams(RLparams4);

                relativeLayout.addView(textView);
                relativeLayout.addView(textView1);
                holder.linearLayout.addView(relativeLayout);
                relativeLayoutb.addView(imageView);
                holder.linearLayout.addView(relativeLayoutb);

            }
            // A null description adds nothing. Otherwise a WebView, set up the same way as in the
            // other modes, becomes the last child.
            if(featuredProduct.getDesc()!=null) {
                RelativeLayout.LayoutParams RLparams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayoutc = new RelativeLayout(context);
                WebView descView = new WebView(context);
                descView.clearCache(true);
                descView.clearHistory();
                descView.setBackgroundColor(Color.parseColor("#f15b67"));

                descView.getSettings().setJavaScriptEnabled(true);
                descView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                descView.loadDataWithBaseURL("", "   "+ featuredProduct.getDesc() + "   ", "text/html", "UTF-8", "");

                RLparams5.setMargins(0, 10, 0, 0);
                descView.setLayoutParams(RLparams5);
                relativeLayoutc.addView(descView);
                holder.linearLayout.addView(relativeLayoutc);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The item count comes from the list chosen by the mode. Any other mode reports 0 items,
        // so onBindViewHolder is never called for it.
        if(adapterCall==0) {
            return featuredProductsList.size();
        }else if(adapterCall==1) {
            return featureLatestList.size();
        }else if(adapterCall==2) {
            return featureMostViewList.size();
        }else {
            return 0;
        }
    }

    /**
     * Holds the three views the binding code touches. linearLayout is the container that every
     * bind empties and refills.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{


        LinearLayout linearLayout;
        ImageView bookImage;
        ProgressBar progressBar;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.L1);
            bookImage = itemView.findViewById(R.id.bookImage);
            progressBar = itemView.findViewById(R.id.detailloader);
        }
    }
   final  String mimeType = "text/html";
   final String encoding = "UTF-8";
    /**
     * Builds the card's first row: a fixed label and the product name, side by side in a
     * horizontal LinearLayout, followed by a separator. It appends both to the holder's container,
     * so the caller must clear the container beforehand.
     */
    private void NameTag(@NonNull ViewHolder holder, HomeFeaturedProduct featuredProduct,HomeLatestProduct featureLatest,HomeMostViewProduct featureMostView,int calll){
                LinearLayout.LayoutParams RLparams2 = new LinearLayout.LayoutParams(300,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout relativeLayout = new LinearLayout(context);
                relativeLayout.setOrientation(LinearLayout.HORIZONTAL);
                relativeLayout.setWeightSum(2);
                TextView textView = CommonCalls.createTextView(context, 0);
                textView.setTextColor(Color.parseColor("#b11116"));
                textView.setGravity(Gravity.RIGHT);
                textView.setText("نام");
                // The label is 300 pixels wide with an 80-pixel left margin. The name after it is
                // offset by a further 100-pixel left margin.
                RLparams2.setMargins(80, 0, 0, 10);
                textView.setLayoutParams(RLparams2);

                LinearLayout.LayoutParams RLparams3 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView1 = CommonCalls.createTextView(context, 0);
                textView1.setTextColor(Color.parseColor("#b11116"));
                 textView1.setGravity(Gravity.RIGHT);
                 // setLines(2) gives the name two lines of height even when it fits on one.
                 textView1.setLines(2);
                 RLparams3.setMargins(100, 0, 0, 10);
                textView1.setLayoutParams(RLparams3);
                // calll picks which product argument to read, and only that one is dereferenced,
                // so callers pass null for the other two. Names over 30 characters are cut to
                // their first 30, with no padding, unlike the master rows.
                if(calll==0){
                    if(featuredProduct.getName().length()>30) {
                        textView1.setText(featuredProduct.getName().substring(0,30));
                    }else{
                        textView1.setText(featuredProduct.getName());
                    }
                }else if(calll==1){
                    if(featureLatest.getName().length()>30) {
                        textView1.setText(featureLatest.getName().substring(0,30));
                    }else{
                        textView1.setText(featureLatest.getName());
                    }
                }else if(calll==2){
                    if(featureMostView.getName().length()>30){
                        textView1.setText(featureMostView.getName().substring(0,30));
                    }else{
                        textView1.setText(featureMostView.getName());
                    }
                }

                // The separator under the name row matches the ones that follow each master row.
                RelativeLayout.LayoutParams RLparams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayoutb = new RelativeLayout(context);
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.line_seperator);
                relativeLayoutb.setLayoutParams(RLparams4);


                // The label goes first and the name second within the horizontal row. The row is
                // then added to the card before its separator.
                relativeLayout.addView(textView);
                relativeLayout.addView(textView1);
                holder.linearLayout.addView(relativeLayout);
                relativeLayoutb.addView(imageView);
                holder.linearLayout.addView(relativeLayoutb);

    }
}
