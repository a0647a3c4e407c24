/*
 * Carries one category as Gson reads it from JSON and as it crosses a Parcel. The Parcel
 * constructor and writeToParcel are the two halves of that round trip and must stay in step.
 */
package com.dorrator.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A node of the category tree. Not stored; Parcelable so a fragment can keep it, in the order id,
 * name, path, resourceUrl.
 */
public class Category implements Parcelable {

    private int id;
    private String name;
    private String path;
    @SerializedName("resource_url")
    private String resourceUrl;

    public Category() {
    }

    /**
     * Reads in exactly the write order; swapping two readString calls would silently swap name,
     * path and resourceUrl.
     */
    protected Category(Parcel in) {
        id = in.readInt();
        name = in.readString();
        path = in.readString();
        resourceUrl = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * path and resourceUrl have no getters here, yet both are still parceled.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(resourceUrl);
    }

    /**
     * Android rebuilds categories from a Parcel through this static field, which must be named
     * CREATOR.
     */
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
