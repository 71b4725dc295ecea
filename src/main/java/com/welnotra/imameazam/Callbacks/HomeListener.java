package com.welnotra.imameazam.Callbacks;

import android.view.View;

import com.welnotra.imameazam.Models.HomeFeaturedProduct;
import com.welnotra.imameazam.Models.HomeLatestProduct;
import com.welnotra.imameazam.Models.HomeMostViewProduct;

public interface HomeListener {
    void featureClick(HomeFeaturedProduct mfeature, String serviceName,
                                             String uniqueid,
                                             String parent,
                                             String sURL);

    void mostviewClick(View v, HomeMostViewProduct mostview);

    void latestClick(View v, HomeLatestProduct mlatest);
}
