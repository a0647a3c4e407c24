/*
 * Describes one product as both a Gson target and a DBFlow row. @SerializedName maps the API's
 * snake_case keys to fields, and the getters and setters give the generated table access to the
 * private fields. isDocument lets listings that hold products and media together tell them apart.
 * Fields Gson finds no key for keep Java defaults: boxed ones stay null and booleans stay false.
 */
package com.dorrator.data.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A collection of media, filled by Gson from JSON and stored through Product_Table. id is the
 * local row key that Product_Table assigns; productId is the server's id. The cover images come
 * as one ProductImages object, which Product_Table saves first and loads back by images_id.
 */
public class Product extends BaseModel implements ICategorizable {

    private long id;
    /**
     * Boxed, so an absent resource_id stays null; unboxing getProductId() into an int would then
     * throw a NullPointerException.
     */
    @SerializedName("resource_id")
    private Integer productId;
    @SerializedName("account_id")
    private Integer accountId;
    private String company;
    private String title;
    private String description;
    @SerializedName("share_url")
    private String shareUrl;
    /**
     * createdAt, startDate and endDate are boxed for the same reason: null means the server sent
     * no value, which is distinct from 0.
     */
    @SerializedName("created_at")
    private Long createdAt;
    @SerializedName("start_date")
    private Long startDate;
    @SerializedName("end_date")
    private Long endDate;
    /**
     * These three flags read as false when their keys are missing, so a product without them
     * neither disables streaming or downloads nor downloads as a bundle.
     */
    @SerializedName("disable_streaming")
    private boolean disableStreaming;
    @SerializedName("disable_downloads")
    private boolean disableDownloads;
    @SerializedName("download_as_bundle")
    private boolean downloadAsBundle;
    /**
     * Has no annotation, so Gson reads it from the JSON key "images".
     */
    private ProductImages images;
    /**
     * mediaCount and mediaDuration are null when the response omits them, so check for null before
     * unboxing.
     */
    @SerializedName("media_count")
    private Integer mediaCount;
    @SerializedName("media_duration")
    private Integer mediaDuration;
    /**
     * Unlike autoPlayDelay below, this is primitive: a missing auto_play_next reads as false
     * rather than null.
     */
    @SerializedName("auto_play_next")
    private boolean autoPlayNext;
    /**
     * Null when the response has no auto_play_delay, which is distinct from a delay of 0.
     */
    @SerializedName("auto_play_delay")
    private Integer autoPlayDelay;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public boolean isDisableStreaming() {
        return disableStreaming;
    }

    public void setDisableStreaming(boolean disableStreaming) {
        this.disableStreaming = disableStreaming;
    }

    public boolean isDisableDownloads() {
        return disableDownloads;
    }

    public void setDisableDownloads(boolean disableDownloads) {
        this.disableDownloads = disableDownloads;
    }

    public boolean isDownloadAsBundle() {
        return downloadAsBundle;
    }

    public void setDownloadAsBundle(boolean downloadAsBundle) {
        this.downloadAsBundle = downloadAsBundle;
    }

    public ProductImages getImages() {
        return images;
    }

    public void setImages(ProductImages images) {
        this.images = images;
    }

    public Integer getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(Integer mediaCount) {
        this.mediaCount = mediaCount;
    }

    public Integer getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(Integer mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public boolean isAutoPlayNext() {
        return autoPlayNext;
    }

    public void setAutoPlayNext(boolean autoPlayNext) {
        this.autoPlayNext = autoPlayNext;
    }

    public Integer getAutoPlayDelay() {
        return autoPlayDelay;
    }

    public void setAutoPlayDelay(Integer autoPlayDelay) {
        this.autoPlayDelay = autoPlayDelay;
    }

    /**
     * A product is a collection, never a document.
     */
    @Override
    public boolean isDocument() {
        return false;
    }
}
