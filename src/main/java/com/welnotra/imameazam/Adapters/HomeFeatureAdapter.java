/*
 * Lists featured products as simple cards and reports a tapped card to a HomeListener.
 * onBindViewHolder shows each product's name and a rounded Glide thumbnail, and hides the
 * separator above the first card. setItemClickListener stores the listener and the extra values
 * (name, url and the service slugs) that every click passes along. The ViewHolder's onClick sends
 * the tapped product, its slug and the first stored service slug to the listener.
 */
package com.welnotra.imameazam.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.welnotra.imameazam.Callbacks.HomeListener;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Models.HomeFeaturedProduct;
import com.welnotra.imameazam.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFeatureAdapter extends RecyclerView.Adapter<HomeFeatureAdapter.ViewHolder> {

    private Context context;
    private HomeListener homeListener;
    private List<HomeFeaturedProduct> featureList = null;
    /**
     * Filled only by setItemClickListener, and onClick reads only its first entry.
     */
    private List<String> serviceSlugs;
    private String name,url;
    public HomeFeatureAdapter(Context context, List<HomeFeaturedProduct> featureList)
    {
        this.context = context;
        this.featureList = featureList;
        serviceSlugs = new ArrayList<>();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_fragment_layout1,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {

        // The first card has no separator above it; every later card shows one. Each branch sets
        // visibility explicitly because holders are recycled.
        if(i==0)
        {
            holder.item_seperator.setVisibility(View.GONE);
        }
        else
        {
            holder.item_seperator.setVisibility(View.VISIBLE);
        }
        final HomeFeaturedProduct featuredProduct = featureList.get(i);
        holder.productName.setText(featureList.get(i).getName());


        // The spinner is hidden when the thumbnail load succeeds or fails. Returning false leaves
        // the normal image or error handling to Glide.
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


                }).into(holder.productImage);
    }
    /**
     * Each call replaces the listener, name and url but appends the slug, so only the slug from
     * the first call is ever sent on a click.
     */
    public void setItemClickListener(HomeListener homeListener,String serviceSlug,String name,String url)
    {
        this.homeListener = homeListener;
        this.serviceSlugs.add(serviceSlug);
        this.name = name;
        this.url = url;
    }
    @Override
    public int getItemCount() {
        // An empty list gives 0 either way.
        if(featureList.size() > 0) {
            return featureList.size();
        }else{
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView productImage;
        private TextView productName;
        private ProgressBar progressBar;
        private ImageView item_seperator;
            public ViewHolder(@NonNull View itemView) {
            super(itemView);
                productImage =  itemView.findViewById(R.id.product_img);
                productName =  itemView.findViewById(R.id.product_txt);
            // The name's typeface comes from CommonCalls with argument 0, set once per holder
            // rather than on every bind.
            productName.setTypeface(CommonCalls.setTypeface(context,0));
            progressBar = itemView.findViewById(R.id.loader_);
            item_seperator = itemView.findViewById(R.id.seperator);
            // The whole card is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A null listener stops the check before serviceSlugs.get(0) is reached. A listener is
            // only set by a call that also adds a slug, so the list is non-empty at that point.
            // NO_POSITION covers a holder that is no longer bound to an item.
            if(homeListener!=null && !TextUtils.isEmpty(serviceSlugs.get(0)) && getAdapterPosition()!=RecyclerView.NO_POSITION) {
                if (homeListener != null)
                    homeListener.featureClick(featureList.get(getAdapterPosition()), featureList.get(getAdapterPosition()).getSlug(), serviceSlugs.get(0), name, url);
            }
        }
    }
}
