/*
 * A list item that travels to the detail screen in a Parcel. For that reason writeToParcel and the
 * Parcel constructor must visit id, name, slug, thumb and big in the same order.
 */
package com.welnotra.imameazam.Models.ProductModels;

import android.os.Parcel;
import android.os.Parcelable;

/** One item of a paged home list (web-service-multi-list); put into the detail's arguments. */
public class ProductDataModel implements Parcelable {
    private int id;
    private String name;
    private String slug;
    private String thumb;
    private String big;

    public ProductDataModel() {
    }

    /**
     * Private, because only CREATOR rebuilds an item. The fields are read in the order
     * writeToParcel wrote them; reading them out of order would hand each string to the wrong
     * field.
     */
    private ProductDataModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        slug = in.readString();
        thumb = in.readString();
        big = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The int goes first; any change here must be mirrored in the Parcel constructor above.
        out.writeInt(id);
        out.writeString(name);
        out.writeString(slug);
        out.writeString(thumb);
        out.writeString(big);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductDataModel> CREATOR = new Creator<ProductDataModel>() {
        @Override
        public ProductDataModel createFromParcel(Parcel in) {
            return new ProductDataModel(in);
        }

        @Override
        public ProductDataModel[] newArray(int size) {
            return new ProductDataModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getThumb() {
        return thumb;
    }

    public String getBig() {
        return big;
    }
}
