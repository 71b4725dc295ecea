/*
 * Binds ProductModel items to rows built from product_fragment_layout. Each row gets a Glide
 * thumbnail with a 30-pixel corner radius, a progress bar hidden when the load ends, and a name
 * cut to 30 characters. The list given to the constructor is read by position on each bind and
 * tap. A tap sends the tapped item's id, name, slug and big value to the ProductListener, which is
 * looked up at tap time.
 */
package com.welnotra.imameazam.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.welnotra.imameazam.Callbacks.ProductListener;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Models.ProductModel;
import com.welnotra.imameazam.R;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {

    private Context context;
    /**
     * The caller's list is kept by reference, and adapter positions index straight into it.
     */
    private List<ProductModel> productModels;
    /**
     * Null until setItemClickListener is called, and taps do nothing while it is null.
     */
    private  ProductListener homedetailListener;
    public ProductAdapter( Context context, List<ProductModel> productModels) {

        this.context=context;
        this.productModels=productModels;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses product_fragment_layout, not the product_fragment_layout1 of the home list
        // adapters, and leaves attaching to RecyclerView.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.product_fragment_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        ProductModel productModel=productModels.get(position);


        // Corners get a 30-pixel radius. The listener hides progressBar on success or failure.
        // Both callbacks return false, so Glide still delivers the result to product_img.
        Glide.with(context)
                .load(productModel.getThumb())

                .apply(new RequestOptions().transform(new RoundedCorners(30))).listener(new RequestListener<Drawable>() {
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
                .into(holder.product_img);

        // Names are cut without an ellipsis. A 50-character name shows its first 30 characters,
        // and a name of 30 or fewer is shown whole.
        if (productModel.getName().length()>30){

            holder.product_txt.setText(productModel.getName().substring(0,30));
        }
        else {
            holder.product_txt.setText(productModel.getName());
        }

    }

    /**
     * The holder reads this field on each tap, so a listener set after binding still receives
     * clicks.
     */
    public void setItemClickListener(ProductListener homedetailListener){

        this.homedetailListener=homedetailListener;
    }

    @Override
    public int getItemCount() {

        // The result is the list size in every case, since an empty list yields 0 from either
        // branch.
        if (productModels.size()>0){

            return productModels.size();
        }
        return 0;
    }

    /**
     * An inner class, so it reads the adapter's context, list and listener directly.
     */
    public  class MyViewHolder  extends RecyclerView.ViewHolder implements  View.OnClickListener{

        private TextView product_txt_des;
        private ImageView product_img;
        private TextView product_txt;
        private ProgressBar progressBar;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            product_img=itemView.findViewById(R.id.product_img);
            product_txt=itemView.findViewById(R.id.product_txt);
            // The typeface from CommonCalls.setTypeface with style 0 is applied once per holder.
            product_txt.setTypeface(CommonCalls.setTypeface(context,0));
            progressBar=itemView.findViewById(R.id.loader);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // A click while the item is being removed gives NO_POSITION (-1) and is ignored.
            if (homedetailListener!=null && getAdapterPosition()!=RecyclerView.NO_POSITION){

                // The four values come from the item at the current adapter position, looked up
                // again for each argument.
                homedetailListener.onClick(productModels.get(getAdapterPosition()).getId(),productModels.get(getAdapterPosition()).getName(),productModels.get(getAdapterPosition()).getSlug(), productModels.get(getAdapterPosition()).getBig());
            }
        }
    }
}
