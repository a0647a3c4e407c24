package com.dorrator.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A media file a user has downloaded, or is downloading, for offline play. offlineId is the
 * download manager's id of the download; Offline_Table keeps one row per user, product and media.
 */
public class Offline extends BaseModel {

    long id;

    long userId;

    long productId;
    Product product;

    long mediaId;
    Media media;

    MediaInstance mediaInstance;

    long offlineId;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public MediaInstance getMediaInstance() {
        return mediaInstance;
    }

    public void setMediaInstance(MediaInstance mediaInstance) {
        this.mediaInstance = mediaInstance;
    }

    public long getOfflineId() {
        return offlineId;
    }

    public void setOfflineId(long offlineId) {
        this.offlineId = offlineId;
    }
}
