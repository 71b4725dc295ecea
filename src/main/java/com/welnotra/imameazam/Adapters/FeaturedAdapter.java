/*
 * Shows featured products as rows, each with a name and a thumbnail that Glide loads while a
 * loader spinner is visible. The constructor takes the list and the Context used for Glide and for
 * the typeface. setItemClickListener registers a FeatureListener that receives the tapped view and
 * the whole FeatureProduct. getValueAt lets callers read an entry by position.
 */
package com.welnotra.imameazam.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welnotra.imameazam.Callbacks.FeatureListener;
import com.welnotra.imameazam.Callbacks.ServiceAdapterCallbacks;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Models.FeatureProduct;
import com.welnotra.imameazam.R;

import java.util.List;

public class FeaturedAdapter extends RecyclerView.Adapter<FeaturedAdapter.MyViewHolder>  {

    private List<FeatureProduct> mValues;
    public ServiceAdapterCallbacks mCallbacks;
    private Context mContext;
    /**
     * Stays null until setItemClickListener runs, and taps are ignored until then.
     */
    private FeatureListener homedetailListener;


    public FeaturedAdapter(Context context,List<FeatureProduct> mValuesList){

        mContext = context;
        mValues = mValuesList;
    }


    @Override
    public int getItemCount() {
        // Reads the size of the list passed to the constructor, which is kept by reference, so
        // changes made by the caller show up here.
        return mValues.size();
    }

    // Sets the listener for item clicks
    public void setItemClickListener(FeatureListener listener)
    {
        this.homedetailListener = listener;
    }

    /**
     * Relies on List.get alone, which throws for positions outside 0 to size minus 1.
     */
    public FeatureProduct getValueAt(int position) { return mValues.get(position); }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, and attachToRoot is false because RecyclerView adds
        // the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        FeatureProduct product = mValues.get(position);

        holder.featuredProductName.setText(product.getName());

        // The loader is hidden on success and on failure; returning false lets Glide still put the
        // image or error drawable into the view.
        Glide.with(mContext).load(product.getThumb()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.loader.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.loader.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.featuredThumbnail);



    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView featuredProductName;
        ImageView featuredThumbnail;
        RelativeLayout mClickView;
        ProgressBar loader;


        public MyViewHolder(View itemView) {
            super(itemView);

            featuredProductName = itemView.findViewById(R.id.service_name);
            featuredProductName.setTypeface(CommonCalls.setTypeface(mContext,0));

            featuredThumbnail = itemView.findViewById(R.id.service_thumbnail);
            loader = itemView.findViewById(R.id.loader);
            mClickView = itemView.findViewById(R.id.click_view);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
           // Ignores taps before a listener is set and on holders whose item was removed or whose
           // position is waiting on a layout pass.
           if(homedetailListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
           {
               // The product is read by the current adapter position rather than the bind-time
               // one, so a row that moved since binding still reports its own item.
               homedetailListener.onClick(view,mValues.get(getAdapterPosition()));
           }
        }
    }
}
