package com.dorrator.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A user's favorite product or media, stored through Favorite_Table with local sync and delete
 * flags. FavoriteDeserializer builds one from a server item.
 */
public class Favorite extends BaseModel {

    long id;

    User user;

    long productId;
    Product product;

    long mediaId;
    Media media;

    // set if the media was favorited from within a product
    Long fromProductId;

    boolean isSynced;
    boolean isDeleted;

    public long getId() {
        return id;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Long getFromProductId() {
        return fromProductId;
    }

    public void setFromProductId(Long fromProductId) {
        this.fromProductId = fromProductId;
    }

    public boolean getIsSynced() {
        return isSynced;
    }

    public void setIsSynced(boolean isSynced) {
        this.isSynced = isSynced;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
