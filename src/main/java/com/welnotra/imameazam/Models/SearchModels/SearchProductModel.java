package com.welnotra.imameazam.Models.SearchModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.welnotra.imameazam.Models.ProductDetailModel;

/**
 * One search result (web-simple-search): the same shape as a detail. Parcelled whole, masters,
 * media and PDF included, since the search detail screen shows all of it.
 */
public class SearchProductModel extends ProductDetailModel implements Parcelable {
    public SearchProductModel() {
    }

    /**
     * All reading happens in ProductDetailModel's constructor. This class adds nothing, so the
     * parcel layout is the parent's.
     */
    private SearchProductModel(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes through the parent's writeFields, so reader and writer stay one matched pair.
        writeFields(out, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchProductModel> CREATOR = new Creator<SearchProductModel>() {
        @Override
        public SearchProductModel createFromParcel(Parcel in) {
            return new SearchProductModel(in);
        }

        @Override
        public SearchProductModel[] newArray(int size) {
            return new SearchProductModel[size];
        }
    };
}
