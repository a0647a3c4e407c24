/*
 * Holds a product's three cover images. Gson fills it from JSON, where the SerializedName keys map
 * snake_case fields onto the Image references. DBFlow persists it through its model adapter, which
 * stores each image only as the id of an Image row.
 */
package com.dorrator.data.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class ProductImages extends BaseModel {

    /**
     * id has no SerializedName, so Gson reads it from a key named "id".
     */
    private long id;

    @SerializedName("vertical_cover_art")
    private Image verticalCoverArt;

    @SerializedName("horizontal_cover_art")
    private Image horizontalCoverArt;

    @SerializedName("banner_image")
    private Image bannerImage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Image getVerticalCoverArt() {
        return verticalCoverArt;
    }

    public void setVerticalCoverArt(Image verticalCoverArt) {
        this.verticalCoverArt = verticalCoverArt;
    }

    public Image getHorizontalCoverArt() {
        return horizontalCoverArt;
    }

    public void setHorizontalCoverArt(Image horizontalCoverArt) {
        this.horizontalCoverArt = horizontalCoverArt;
    }

    public Image getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(Image bannerImage) {
        this.bannerImage = bannerImage;
    }
}
