/*
 * Callbacks for clicks on home items: a featured click carries the product slug plus the service's
 * slug, name and thumbnail, while most-viewed and latest clicks pass the clicked view and item.
 */
package com.welnotra.imameazam.Callbacks;

import android.view.View;

import com.welnotra.imameazam.Models.HomeFeaturedProduct;
import com.welnotra.imameazam.Models.HomeLatestProduct;
import com.welnotra.imameazam.Models.HomeMostViewProduct;

public interface HomeListener {
    void featureClick(HomeFeaturedProduct featuredProduct, String productSlug,
                                             String serviceSlug,
                                             String serviceName,
                                             String serviceThumb);

    void mostviewClick(View v, HomeMostViewProduct mostview);

    void latestClick(View v, HomeLatestProduct mlatest);
}
