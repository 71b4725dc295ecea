/*
 * Lists ScolarRelatedList entries as rows, each with a name and a thumbnail with rounded corners
 * loaded by Glide, while a progress bar shows until the image load ends. The list passed in is
 * kept by reference and indexed by position on every bind and every tap. A tap on a row passes
 * that entry's id, name, slug and big value to the ProductListener set through
 * setItemClickListener. The listener is read when the tap happens, so it can be set after rows are
 * created.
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
import com.welnotra.imameazam.Callbacks.ProductListener;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Models.PersonalityModels.ScolarRelatedList;
import com.welnotra.imameazam.R;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PersonalityAdapter extends RecyclerView.Adapter<PersonalityAdapter.ViewHolder> {

    /**
     * Null until setItemClickListener runs, and taps are ignored while it is null.
     */
    private ProductListener productListener;
    private Context context;
    /**
     * Stored as given, so the caller's later edits show after the RecyclerView is notified.
     */
    private List<ScolarRelatedList> personalities;
    public PersonalityAdapter( Context context, List<ScolarRelatedList> personalities) {
        this.context=context;
        this.personalities=personalities;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates product_new_item_layout with the adapter's context rather than the parent's.
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(context).inflate(R.layout.product_new_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {




        // Only the name and the thumbnail are bound per row, and the other holder fields are left
        // as they are.
        holder.t_name.setText(personalities.get(position).getName());

        // Uses a 10-pixel corner radius. Both callbacks hide the bar with id loader when the load
        // ends. They return false, so Glide still puts the image or failure result into
        // ic_main_image.
        Glide.with(context)
                .load(personalities.get(position).getThumb())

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

    @Override
    public int getItemCount() {
        // Both branches give the list size, since an empty list gives 0 either way.
        if (personalities.size()>0){

            return personalities.size();
        }
        return  0 ;
    }

    /**
     * May be called before or after binding, because holders read the field only when tapped.
     */
    public void setItemClickListener(ProductListener productListener){

        this.productListener=productListener;
    }



    /**
     * An inner class, so it can reach the adapter's context, list and listener.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        private ImageView ic_main_image;
        private TextView t_name;
        private TextView label_writer;
        private HtmlTextView t_writer;
        private RelativeLayout R2;
        private TextView label_name;
        private ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ic_main_image=itemView.findViewById(R.id.ic_main_image);
            t_name=itemView.findViewById(R.id.t_name);
            // The font is set once when the holder is created, not again on each bind.
            t_name.setTypeface(CommonCalls.setTypeface(context,0));
            progressBar=itemView.findViewById(R.id.loader);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) during item animations, and such a
            // click is ignored.
            if (productListener!=null && getAdapterPosition()!=RecyclerView.NO_POSITION){

                // Each of the four arguments is read from the item at the holder's current adapter
                // position at tap time.
                productListener.onClick(personalities.get(getAdapterPosition()).getId(),personalities.get(getAdapterPosition()).getName(),personalities.get(getAdapterPosition()).getSlug(), personalities.get(getAdapterPosition()).getBig());
            }

        }
    }
}
