/*
 * Shows HomeLatestProduct items as rows, each with a thumbnail loaded by Glide, a name cut to 30
 * characters and a separator that is hidden on the first row. The adapter keeps the list it was
 * given and reads it on every bind and click. Changes to that list therefore appear only after the
 * RecyclerView is notified. Taps go from the inner ViewHolder to the HomeListener given to
 * setItemClickListener. That listener is read at click time, so it may be set before or after rows
 * exist.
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
import com.welnotra.imameazam.Models.HomeLatestProduct;
import com.welnotra.imameazam.R;

import java.util.List;

public class HomeLatestAdapter extends RecyclerView.Adapter<HomeLatestAdapter.ViewHolder> {

     /**
      * Null until setItemClickListener is called, and while it is null taps do nothing.
      */
     private HomeListener homeListener;
     private  Context context;
     /**
      * The caller's list is stored by reference, and bind and click positions index straight into
      * it.
      */
     private List<HomeLatestProduct> latestList=null;




     public HomeLatestAdapter(Context context, List<HomeLatestProduct> latestList) {
         this.context=context;
          this.latestList=latestList;
     }
    @NonNull
    @Override
    public HomeLatestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.product_fragment_layout1,parent,false);
        return new HomeLatestAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final  ViewHolder  holder, int position) {

        // The separator is hidden for the first row and shown again for the others, so a recycled
        // holder that was once bound at position 0 shows it at later positions.
        if (position==0){

            holder.item_seperator.setVisibility(View.GONE);
        } else {
            holder.item_seperator.setVisibility(View.VISIBLE);
        }


        HomeLatestProduct product=latestList.get(position);


        // The corners are rounded with a 25-pixel radius. The listener only hides the holder's
        // progress bar. Both callbacks return false, which lets Glide go on to put the image or
        // failure result into productImage as usual.
        Glide.with(context)
                .load(product.getThumb())
               .apply(new RequestOptions().transform(new RoundedCorners(25))).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The bar is hidden on failure too, so a failed load leaves no loader spinning.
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


        // Longer names are cut to their first 30 characters with no ellipsis. A 42-character name
        // shows characters 0 to 29, while a name of exactly 30 is shown whole.
        if (product.getName().length()>30){

            holder.productName.setText(product.getName().substring(0,30));
        }
        else {
            holder.productName.setText(product.getName());
        }

    }

    /**
     * May be called at any time, because holders read the field when tapped rather than keeping
     * their own copy.
     */
    public void setItemClickListener(HomeListener homeListener){

        this.homeListener=homeListener;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 from either branch, so the result is always the list size.
        if (latestList.size()>0){

            return latestList.size();
        }
        return 0;


    }

    /**
     * An inner class, so it reaches the adapter's context, list and listener.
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
            // The font from CommonCalls.setTypeface with style 0 is set once per holder at
            // creation, not on each bind.
            productName.setTypeface(CommonCalls.setTypeface(context,0));
            progressBar=itemView.findViewById(R.id.loader_);
            item_seperator=itemView.findViewById(R.id.seperator);
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {

            // getAdapterPosition is NO_POSITION (-1) while the item is being removed or changed,
            // and such a click is ignored.
            if (homeListener!=null && getAdapterPosition()!=RecyclerView.NO_POSITION){

                // Passes the product at the current adapter position, so a tap after items shift
                // still gets that row's data.
                homeListener.latestClick(v,latestList.get(getAdapterPosition()));
            }

        }
    }



}
