/*
 * Shows a list of products in a RecyclerView in one of two tile layouts chosen by layout_id: 1
 * gives an image-only tile, and any other value gives a tile with thumbnail, name and a
 * read-online label. The same layout_id decides both which layout onCreateViewHolder inflates and
 * which views the ViewHolder looks up, so the two always match. A tap on a tile sends the product
 * at that position to the listener set through setItemClickListener. Thumbnails load through Glide
 * with rounded corners, and each tile's loader is hidden once its load ends.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.welnotra.imameazam.Activites.ProductActivity;
import com.welnotra.imameazam.Callbacks.newHomeListener;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Models.ProductModels.ProductDataModel;
import com.welnotra.imameazam.R;

import java.util.List;

public class ProductPaginatedAdapter extends RecyclerView.Adapter<ProductPaginatedAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, so positions index the caller's own list, and changes to it need a
     * matching notify call on the adapter.
     */
    private List<ProductDataModel> productDataList;
    /**
     * Set only by the constructor; 1 selects the image tile and any other value the named tile,
     * for every row.
     */
    private int layout_id;
    /**
     * Null until setItemClickListener is called.
     */
    private newHomeListener newhomeListener;

    public ProductPaginatedAdapter(Context context, List<ProductDataModel> productDataList, int layout_id) {
        this.context = context;
        this.productDataList = productDataList;
        this.layout_id = layout_id;
    }

    /**
     * Inner class so that it can read the adapter's layout_id, context, listener and list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ic_main_image;
        private ImageView ic_read_online;
        private TextView label_read_online;
        private TextView t_name;
        private ImageView image;
        private RelativeLayout R2;
        private ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looked up in both layouts, because onBindViewHolder hides the loader in either case;
            // each layout needs a view with this id.
            progressBar = itemView.findViewById(R.id.loader);

            if (layout_id == 1) {
                image = itemView.findViewById(R.id.image);
                // In the image tile both the image and the whole item use this same onClick, so a
                // tap on either reports the same product.
                image.setOnClickListener(this);
            } else {
                ic_main_image = itemView.findViewById(R.id.ic_main_image);
                ic_read_online = itemView.findViewById(R.id.ic_read_online);
                label_read_online = itemView.findViewById(R.id.label_read_online);
                t_name = itemView.findViewById(R.id.t_name);
                R2 = itemView.findViewById(R.id.R2);

                label_read_online.setTypeface(CommonCalls.setTypeface(context, 0));
                t_name.setTypeface(CommonCalls.setTypeface(context, 0));
                // A non-clickable view does not take the tap, so it reaches the item view's
                // listener.
                R2.setClickable(false);
            }

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks before setItemClickListener, or while the item is being removed or rebound
            // (NO_POSITION), are ignored.
            if (newhomeListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                newhomeListener.onProductClick(productDataList.get(getAdapterPosition()));
            }
        }
    }

    /**
     * viewType is not used; every row gets the layout picked by layout_id.
     */
    @NonNull
    @Override
    public ProductPaginatedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (layout_id == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.product_new_image_layout, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.product_new_item_layout, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductPaginatedAdapter.ViewHolder holder, int position) {
        // holder.R2 is only found when layout_id is not 1, so image tiles skip it. The view is only
        // ever made visible here and never hidden, so a recycled holder keeps it visible.
        if (layout_id != 1 && ProductActivity.parameterName.equals("کتب لائبریری")) {
            holder.R2.setVisibility(View.VISIBLE);
        }
        if (layout_id == 1) {
            // Loads the thumb of the product at this position; RoundedCorners takes its radius in
            // pixels, here 10.
            Glide.with(context).load(productDataList.get(position).getThumb())
                    .apply(new RequestOptions().transform(new RoundedCorners(10)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The loader is hidden once loading ends, with or without an image;
                            // returning false lets Glide still handle the target, including any
                            // error drawable.
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The loader is hidden on success just as on failure.
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.image);
        } else {
            // The name is set from the same position before its thumbnail starts loading.
            holder.t_name.setText(productDataList.get(position).getName());

            // Same load, corners and loader handling as the image tile, but into ic_main_image.
            Glide.with(context).load(productDataList.get(position).getThumb())
                    .apply(new RequestOptions().transform(new RoundedCorners(10)))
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
                    .into(holder.ic_main_image);
        }
    }

    /**
     * Gives the list size, so an empty list shows no tiles.
     */
    @Override
    public int getItemCount() {
        if (productDataList.size() > 0) {
            return productDataList.size();
        }
        return 0;
    }

    /**
     * Each click reads this field, so a listener set later still gets the clicks that follow.
     */
    public void setItemClickListener(newHomeListener newhomeListener) {
        this.newhomeListener = newhomeListener;
    }
}
