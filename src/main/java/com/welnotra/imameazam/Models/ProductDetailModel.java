/*
 * The fields of a detail are parsed from a response and, for search results, carried through a
 * Parcel. The Parcel constructor and writeFields list the fields in one fixed order, ending with
 * the nested Media and Pdf, so a new field must go into both at the same position. Masters travel
 * as a typed list; Media and Pdf travel as Parcelables, each with its class name.
 */
package com.welnotra.imameazam.Models;

import android.os.Parcel;

import java.util.List;

/**
 * The full detail of one item (web-service-detail "detail"). Not Parcelable itself; the Parcel
 * constructor and writeFields are there for its Parcelable subclass SearchProductModel.
 */
public class ProductDetailModel {
    private String name;
    private String desc;
    private String style;
    private String image;
    private List<Master> masters;
    private int mostView;
    private String createdDate;
    private Media media;
    private Pdf pdf;

    public ProductDetailModel() {
    }

    protected ProductDetailModel(Parcel in) {
        name = in.readString();
        desc = in.readString();
        style = in.readString();
        image = in.readString();
        masters = in.createTypedArrayList(Master.CREATOR);
        mostView = in.readInt();
        createdDate = in.readString();
        // readParcelable reads back the class name that writeParcelable wrote and finds its
        // CREATOR through this class loader; a null written there comes back as null.
        media = in.readParcelable(Media.class.getClassLoader());
        pdf = in.readParcelable(Pdf.class.getClassLoader());
    }

    /**
     * Not named writeToParcel, because this class is not Parcelable; the subclass's writeToParcel
     * calls it.
     */
    protected void writeFields(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(desc);
        out.writeString(style);
        out.writeString(image);
        out.writeTypedList(masters);
        out.writeInt(mostView);
        out.writeString(createdDate);
        out.writeParcelable(media, flags);
        out.writeParcelable(pdf, flags);
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getStyle() {
        return style;
    }

    public String getImage() {
        return image;
    }

    public List<Master> getMasters() {
        return masters;
    }

    public int getMostView() {
        return mostView;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public Media getMedia() {
        return media;
    }

    public Pdf getPdf() {
        return pdf;
    }
}
