/*
 * Records one view of a media item within a product by a user, with the view time, the source
 * product, the length viewed and the progress, plus sync and deletion flags. It extends BaseModel
 * and is otherwise plain fields with accessors, and its only computed value is the progress
 * percentage.
 */
package com.dorrator.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class RecentlyViewed extends BaseModel {
    private final static String TAG = "RecentlyViewed";

    long id;

    long userId;

    /**
     * The id and the object are set separately; setting one never updates the other.
     */
    long productId;
    Product product;

    long mediaId;
    Media media;

    Date timeViewed;

    // set if they came from another product
    Long fromProductId;

    /**
     * These are wrapper types and may be null; getViewProgressPercent treats null as no progress.
     */
    Long viewDuration;
    Long viewProgress;

    /**
     * Plain flags with no logic here; their accessors use the getIs/setIs prefix.
     */
    boolean isSynced;
    boolean isDeleted;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public Date getTimeViewed() {
        return timeViewed;
    }

    public void setTimeViewed(Date timeViewed) {
        this.timeViewed = timeViewed;
    }

    public Long getFromProductId() {
        return fromProductId;
    }

    public void setFromProductId(Long fromProductId) {
        this.fromProductId = fromProductId;
    }

    public Long getViewDuration() {
        return viewDuration;
    }

    public void setViewDuration(Long viewDuration) {
        this.viewDuration = viewDuration;
    }

    public Long getViewProgress() {
        return viewProgress;
    }

    public void setViewProgress(Long viewProgress) {
        this.viewProgress = viewProgress;
    }

    public int getViewProgressPercent() {
        // Returns 0 for a missing value or a zero duration, which also avoids dividing by zero.
        if(getViewProgress() != null && getViewDuration() != null && getViewDuration().longValue() != 0) {
            // Uses integer math with truncation: progress 30 and duration 120 give 3000/120 = 25.
            // Progress past the duration yields more than 100, since nothing clamps it.
            return (int) ((getViewProgress() * 100) / getViewDuration());
        } else {
            return 0;
        }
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
