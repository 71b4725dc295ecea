/*
 * Shows bookmarked entries as rows, each with a name, a rounded remote image and a delete icon.
 * The host passes the list to the constructor and registers a ProductListener and a
 * ProductDeleteListener through the two setters. The adapter keeps that list by reference and
 * reads it at bind time and tap time. onBindViewHolder fills the row, starts the image load and
 * wires the delete icon to productDeleteListener. A tap elsewhere on the row goes through
 * ViewHolder.onClick to productListener.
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
import com.welnotra.imameazam.Callbacks.ProductDeleteListener;
import com.welnotra.imameazam.Callbacks.ProductListener;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Models.SqliteModel;
import com.welnotra.imameazam.R;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class BookMarkAdapter extends RecyclerView.Adapter<BookMarkAdapter.ViewHolder>{

    private List<SqliteModel> bookmarks;
    private Context context;
    private ProductListener productListener;
    /**
     * Both listeners stay null until their setters run; ViewHolder.onClick checks them and prefers
     * productListener when both are set.
     */
    private ProductDeleteListener productDeleteListener;


    public BookMarkAdapter(Context context, List<SqliteModel> bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params without
        // attaching it, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.product_new_item_layout1,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.t_name.setText(bookmarks.get(position).getName());


        // The progress bar is hidden once the image arrives or fails to load.
        // Returning false from both callbacks lets Glide still set the placeholder or error
        // drawable itself.
        Glide.with(context).load(bookmarks.get(position).getUrl()).apply(new RequestOptions().transform(new RoundedCorners(10))).listener(new RequestListener<Drawable>(){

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
        }).into(holder.ic_main_image);


        // Set on every bind, this replaces the holder that the constructor installed on the icon,
        // so an icon tap never reaches ViewHolder.onClick and uses the position captured at bind
        // time.
        holder.ic_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDeleteListener.onDeleteClick(bookmarks.get(position).getP_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list yields 0.
        if(bookmarks.size() > 0)
            return bookmarks.size();
        else
            return 0;
    }

    // Sets the listener for item clicks
    public void setItemClickListener(ProductListener productListener)
    {
        this.productListener = productListener;
    }

    /**
     * Must be called before any delete icon is tapped, since the bind-time listener calls
     * productDeleteListener directly.
     */
    public void setItemDeleteClickListener(ProductDeleteListener productDeleteListener)
    {
        this.productDeleteListener = productDeleteListener;
    }

    /**
     * Looks up the row's views once per inflated row; only the image, delete icon, name,
     * service-name view and loader are assigned here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ProgressBar progressBar;
        private ImageView ic_main_image,ic_delete;
        private TextView t_name,t_service_name,label_name,label_writer;
        private HtmlTextView t_writer;
        private RelativeLayout R2;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ic_main_image = itemView.findViewById(R.id.ic_main_image);
            ic_delete = itemView.findViewById(R.id.ic_delete);

            t_name = itemView.findViewById(R.id.t_name);
            t_name.setTypeface(CommonCalls.setTypeface(context,0));

            t_service_name = itemView.findViewById(R.id.t_service_name);
            progressBar = itemView.findViewById(R.id.loader);
            // The row and the icon both start with this holder as their listener, and binding
            // later replaces the icon's listener.
            itemView.setOnClickListener(this);
            ic_delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // NO_POSITION means the item was removed or the data changed since the last layout, so
            // the tap is dropped.
            if(getAdapterPosition() == RecyclerView.NO_POSITION)
            {
                return;
            }
            if(productListener != null)
            {
                // Passes p_id, a label of service name, a comma and name (service "Fiqh" with name
                // "Vol 1" gives "Fiqh,Vol 1"), then the slug and the image URL.
                productListener.onClick(bookmarks.get(getAdapterPosition()).getP_id(),bookmarks.get(getAdapterPosition()).getServiceName() + ","+bookmarks.get(getAdapterPosition()).getName(),bookmarks.get(getAdapterPosition()).getSlug(),bookmarks.get(getAdapterPosition()).getUrl());
            }else if(productDeleteListener !=null)
            {
                // Reached only when no item listener has been set.
                productDeleteListener.onDeleteClick(bookmarks.get(getAdapterPosition()).getP_id());
            }
        }
    }
}
