/*
 * Lists services, each row showing a thumbnail, name, item count in parentheses and a horizontal
 * nested list of that service's featured products. On each bind, onBindViewHolder fills the fixed
 * views and calls the holder's getHomeData, which sends an asynchronous Retrofit request for the
 * service's slug; a reply for the slug the row still shows builds a HomeFeatureAdapter for the
 * nested list. Featured-product taps go to the context cast to HomeListener, so the context must
 * implement it. Taps on the name, read-more icon or nested list call mCallbacks.invoke with the
 * service's name, slug and thumbnail. homefeatureList and homeFeatureAdapter are adapter fields
 * shared by all rows and replaced by each reply that gets through.
 */
package com.welnotra.imameazam.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welnotra.imameazam.BaseConnection.RetrofitInitialize;
import com.welnotra.imameazam.Callbacks.APICalls;
import com.welnotra.imameazam.Callbacks.HomeListener;
import com.welnotra.imameazam.Callbacks.ServiceAdapterCallbacks;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Models.HomeFeaturedProduct;
import com.welnotra.imameazam.Models.HomeScholarDataModel;
import com.welnotra.imameazam.Models.HomeScholarModel;
import com.welnotra.imameazam.Models.ServiceModel;
import com.welnotra.imameazam.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

    /**
     * Kept by reference; positions from the RecyclerView index this list directly.
     */
    private List<ServiceModel> mValues;
    private List<HomeFeaturedProduct> homefeatureList;
    /**
     * Public and may be null, in which case taps are ignored.
     */
    public ServiceAdapterCallbacks mCallbacks;
    private Context mContext;
    private HomeFeatureAdapter homeFeatureAdapter;


    public ServiceAdapter(Context context, ServiceAdapterCallbacks callbacks, List<ServiceModel> serviceModelList) {
        this.mCallbacks = callbacks;
        this.mContext = context;
        this.mValues = serviceModelList;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Reads the list directly, so a position outside its range makes List.get throw
     * IndexOutOfBoundsException.
     */
    public ServiceModel getValueAt(int position) {
        return mValues.get(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView serviceThumbnail;
        private TextView serviceName;
        private TextView serviceCounter;
        private ImageView label_read_more, img_left_scroll2, img_right_Scroll2;
        private RecyclerView homelatestrecyclerview;
        private LinearLayoutManager layoutManager;
        /**
         * Slug of the latest request made for this holder, compared in the reply callback.
         */
        private String boundSlug;

        public ViewHolder(View itemView) {
            super(itemView);
            serviceName = itemView.findViewById(R.id.service_name);
            serviceCounter = itemView.findViewById(R.id.service_counter);
            label_read_more = itemView.findViewById(R.id.label_read_more);
            serviceName.setTypeface(CommonCalls.setTypeface(mContext, 0));
            serviceThumbnail = itemView.findViewById(R.id.service_thumbnail_1);

            homelatestrecyclerview = itemView.findViewById(R.id.homelatestrecyclerview);
            // Tells the nested list that its own size does not depend on its content, so item
            // changes need no new measuring of it.
            homelatestrecyclerview.setHasFixedSize(true);
            // Horizontal with reverse layout, so the first featured product sits at the right end.
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true);
            homelatestrecyclerview.setLayoutManager(layoutManager);


            serviceName.setOnClickListener(this);
            label_read_more.setOnClickListener(this);
            homelatestrecyclerview.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.e("HERE", "---00");
            // getAdapterPosition is -1 when the holder is not bound to a position, and such a
            // click is ignored.
            if (mCallbacks != null && this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Arguments go in the order name, slug, thumbnail, all read from the row at the
                // clicked position.
                mCallbacks.invoke(mValues.get(this.getAdapterPosition()).getName(), mValues.get(this.getAdapterPosition()).getSlug(),mValues.get(this.getAdapterPosition()).getThumb());
            }


        }

        /**
         * slug keys the request, while serviceSlug, name and thumb are passed on to the featured
         * adapter's click listener; the bind passes the same slug for both.
         */
        public List<HomeFeaturedProduct> getHomeData(String slug, String serviceSlug, String name, String thumb) {
            // The row now shows this service, so an answer for another service that arrives later
            // is dropped.
            boundSlug = slug;

            APICalls apiCalls = RetrofitInitialize.getApiClient().create(APICalls.class);
            // Retrofit on Android runs these callbacks on the main thread, which is what lets them
            // set the nested adapter directly.
            apiCalls.getServiceHomeData(slug, Constants.scholar_name, 6, 6, 6, Constants.api_key).enqueue(new Callback<HomeScholarModel>() {
                @Override
                public void onResponse(Call<HomeScholarModel> call, Response<HomeScholarModel> response) {
                    if (!slug.equals(boundSlug)) {
                        return;
                    }
                    // A new list for each reply, so the adapter already set on another row keeps
                    // its own list when this field is replaced.
                    homefeatureList = new ArrayList<>();


                    if (response.isSuccessful()) {

                        HomeScholarDataModel homeProductsData = response.body().getScholar();
                        homefeatureList.addAll(homeProductsData.getFeaturedProduct());

                        // When the reply has no featured products no adapter is set, so the nested
                        // list keeps whatever an earlier bind gave it.
                        if (homefeatureList.size() > 0) {
                            homeFeatureAdapter = new HomeFeatureAdapter(mContext, homefeatureList);
                            homelatestrecyclerview.setAdapter(homeFeatureAdapter);
                            // Throws ClassCastException if the context does not implement
                            // HomeListener.
                            homeFeatureAdapter.setItemClickListener((HomeListener) mContext, serviceSlug, name, thumb);

                        }

                    }

                }

                @Override
                public void onFailure(Call<HomeScholarModel> call, Throwable t) {

                }
            });
            // Runs right after the request is queued, before any reply, so it returns whatever the
            // field holds at that moment; the bind does not use the value.
            return homefeatureList;
        }

    }

    @Override
    public ServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the parent's context, while the holder's views use mContext for typeface
        // and layout manager.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ServiceAdapter.ViewHolder holder, int position) {

        // Setup data on item views
        ServiceModel item = mValues.get(position);

        // Both listener methods return false, so Glide sets the image or its error handling on the
        // target as usual.
        Glide.with(mContext)
                .load(item.getThumb())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.serviceThumbnail);

        holder.serviceName.setText(item.getName());
        // Example: a total of 12 shows as (12).
        holder.serviceCounter.setText("(" + mValues.get(position).getTotal() + ")");
        // A new request is sent on every bind, including each time a recycled holder is bound
        // again while scrolling.
        holder.getHomeData(mValues.get(position).getSlug(), mValues.get(position).getSlug(), mValues.get(position).getName(),mValues.get(position).getThumb());
    }

}
