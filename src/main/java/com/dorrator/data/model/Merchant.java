/*
 * Holds a merchant's id, name and logo Image, and carries them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * id, name, logo. toString shows only the name.
 */
package com.dorrator.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Merchant implements Parcelable {

    Integer id;
    String name;
    Image logo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Image getLogo() {
        return logo;
    }

    public void setLogo(Image logo) {
        this.logo = logo;
    }

    @Override
    public String toString() {
        return name;
    }

    public Merchant() {}

    public Merchant(Parcel input) {
        // The id is read back as a plain int, so a null id written as -1 comes back as -1, not
        // null.
        id = input.readInt();
        name = input.readString();
        // matches writeParcelable in writeToParcel, including a null logo
        logo = input.readParcelable(Image.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 stands in for a missing id
        dest.writeInt(id != null ? id : -1);
        dest.writeString(name);
        dest.writeParcelable(logo, flags);
    }

    /**
     * Parcelable needs this CREATOR to rebuild a Merchant, or an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<Merchant> CREATOR = new Parcelable.Creator<Merchant>() {
        @Override
        public Merchant createFromParcel(Parcel source) {
            return new Merchant(source);
        }
        @Override
        public Merchant[] newArray(int size) {
            return new Merchant[size];
        }
    };
}
