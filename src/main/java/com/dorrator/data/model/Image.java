/*
 * Holds one stored image's row key and three size URLs, and lets it cross a Parcel with its fields
 * in a fixed order. Callers fill it through the setters. The Parcel constructor rebuilds exactly
 * what writeToParcel wrote, id included, so a restored image keeps its row key.
 */
package com.dorrator.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One image in three sizes, stored through Image_Table. Parcelable so a Merchant's logo travels
 * with it; the parcel order is id, original, small, thumbnail.
 */
public class Image extends BaseModel implements Parcelable {

    private long id;
    private String original;
    private String small;
    private String thumbnail;

    public Image() {
    }

    /**
     * Must mirror writeToParcel: one long, then three strings; a null URL comes back as null.
     */
    protected Image(Parcel in) {
        id = in.readLong();
        original = in.readString();
        small = in.readString();
        thumbnail = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(original);
        dest.writeString(small);
        dest.writeString(thumbnail);
    }

    /**
     * Android requires this exact name to rebuild images, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
