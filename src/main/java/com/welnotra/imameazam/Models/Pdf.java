/*
 * Holds the flag and the link of a downloadable PDF, and carries both through its parent's Parcel.
 */
package com.welnotra.imameazam.Models;

import android.os.Parcel;
import android.os.Parcelable;

/** The PDF block of a detail ("pdf": {pdf, pdfLink}); pdf tells whether pdfLink can be downloaded. */
public class Pdf implements Parcelable {
    private boolean pdf;
    private String pdfLink;

    public Pdf() {
    }

    private Pdf(Parcel in) {
        // The flag is read as one byte, any non-zero value meaning true, and the link comes after
        // it, mirroring writeToParcel.
        pdf = in.readByte() != 0;
        pdfLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written as 1 or 0 because the boolean is stored in the Parcel as a byte.
        out.writeByte((byte) (pdf ? 1 : 0));
        out.writeString(pdfLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Pdf> CREATOR = new Creator<Pdf>() {
        @Override
        public Pdf createFromParcel(Parcel in) {
            return new Pdf(in);
        }

        @Override
        public Pdf[] newArray(int size) {
            return new Pdf[size];
        }
    };

    public boolean getPdf() {
        return pdf;
    }

    public String getPdfLink() {
        return pdfLink;
    }
}
