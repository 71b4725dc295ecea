/*
 * Shows HomeMostViewProduct items as rows, using the same row layout and binding steps as the
 * latest list. Each row gets a rounded Glide thumbnail, a name of at most 30 characters and a
 * separator that is hidden only at position 0. Bind and click both index into the list passed to
 * the constructor, which is stored by reference. Taps are sent to HomeListener.mostviewClick
 * through a listener that is read when the tap happens.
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
import com.welnotra.imameazam.Callbacks.HomeListener;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Models.HomeMostViewProduct;
import com.welnotra.imameazam.R;

import java.util.List;

public class HomeMostViewAdapter extends RecyclerView.Adapter<HomeMostViewAdapter.ViewHolder> {


    /**
     * Stays null until setItemClickListener runs, and taps are dropped while it is null.
     */
    private HomeListener homeListener;
    private Context context;
    /**
     * The caller's list, used directly and not copied.
     */
    private List<HomeMostViewProduct> mostViewList=null;




    public HomeMostViewAdapter(Context context, List<HomeMostViewProduct> mostViewList) {
        this.context=context;
        this.mostViewList=mostViewList;
    }
    @NonNull
    @Override
    public HomeMostViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates product_fragment_layout1 without attaching it, leaving RecyclerView to add the
        // row.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.product_fragment_layout1,parent,false);
        return new HomeMostViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final  ViewHolder  holder, int position) {
        // Hidden when bound at position 0 and shown again at other positions, so a recycled
        // holder does not keep the separator hidden.
        if (position==0){

            holder.item_seperator.setVisibility(View.GONE);
        } else {
            holder.item_seperator.setVisibility(View.VISIBLE);
        }


        HomeMostViewProduct product=mostViewList.get(position);


        // Corners use a 25-pixel radius. The progress bar is hidden once the load ends. Returning
        // false from each callback keeps Glide's normal handling of the target.
        Glide.with(context)
                .load(product.getThumb())
                .apply(new RequestOptions().transform(new RoundedCorners(25))).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure the loader is hidden as well.
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);

                return false;
            }
        })
                .into(holder.productImage);

        // Cuts names without an ellipsis. A 31-character name loses its last character, and a
        // 30-character name is shown unchanged.
        if (product.getName().length()>30){

            holder.productName.setText(product.getName().substring(0,30));
        }
        else {
            holder.productName.setText(product.getName());
        }
    }

    /**
     * The holders read this field on each tap, so setting it after rows are bound still takes
     * effect.
     */
    public void setItemClickListener(HomeListener homeListener){

        this.homeListener=homeListener;
    }


    @Override
    public int getItemCount() {
        // An empty list gives 0 from both branches, so this always returns the list size.
        if (mostViewList.size()>0){

            return mostViewList.size();
        }
        return 0;


    }

    /**
     * Inner class so that onClick can read mostViewList and homeListener from the adapter.
     */
    public  class ViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView productImage;
        private TextView productName;
        private ProgressBar progressBar;
        private ImageView item_seperator;

        public ViewHolder(@NonNull  View itemView) {
            super(itemView);
            productImage=itemView.findViewById(R.id.product_img);
            productName=itemView.findViewById(R.id.product_txt);
            // The typeface is applied once when the holder is built and carries over to every
            // later bind.
            productName.setTypeface(CommonCalls.setTypeface(context,0));
            progressBar=itemView.findViewById(R.id.loader_);
            item_seperator=itemView.findViewById(R.id.seperator);
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {

            // A click during a remove or change animation gives NO_POSITION (-1) and is ignored.
            if (homeListener!=null && getAdapterPosition()!=RecyclerView.NO_POSITION){

                // Uses the holder's current adapter position rather than the position it was first
                // bound at.
                homeListener.mostviewClick(v,mostViewList.get(getAdapterPosition()));
            }


        }

    }
}
