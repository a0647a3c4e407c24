/*
 * Holds one media item (audio, video or document) as Gson reads it from JSON, using the keys named
 * in @SerializedName, and persists it through DBFlow's BaseModel. The type string drives isAudio,
 * isVideo, isDocument and isPlayableMedia, each compared case-insensitively against the TYPE_
 * constants. Related MediaInstance rows are loaded lazily from the local database by matching
 * their media_resourceId column to this item's resourceId, then cached in instances. Callers can
 * pass a list to getMp4MediaInstances or getHLSMediaInstance to pick out a delivery format.
 */
package com.dorrator.data.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Media extends BaseModel implements ICategorizable {

    private static final String TAG = "Media";

    /**
     * Expected values of the type field; the is* checks ignore case, so "Video" also matches
     * TYPE_VIDEO.
     */
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_DOCUMENT = "document";

    /**
     * The key that MediaInstance rows point back to through their media_resourceId column;
     * getMediaInstances filters on it.
     */
    @SerializedName("resource_id")
    private Integer resourceId;
    private String title;
    private String description;
    private String type;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("stream_info")
    private StreamInfo streamInfo;
    private String extension;
    private Integer duration;
    @SerializedName("cover_art")
    private Image coverArt;
    /**
     * A primitive, so when the JSON has no created_at it stays 0, while the boxed startDate and
     * endDate below stay null.
     */
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("start_date")
    private Long startDate;
    @SerializedName("end_date")
    private Long endDate;
    /**
     * The JSON key "live" fills liveStream; when the key is absent it stays false.
     */
    @SerializedName("live")
    private boolean liveStream;
    @SerializedName("viewing_info")
    private ViewingInfo viewingInfo;

    @SerializedName("last_viewed")
    private Date lastViewed;

    List<MediaInstance> instances;

    public Media() {
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public void setStreamInfo(StreamInfo streamInfo) {
        this.streamInfo = streamInfo;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Image getCoverArt() {
        return coverArt;
    }

    public void setCoverArt(Image coverArt) {
        this.coverArt = coverArt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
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

    public boolean isLiveStream() {
        return liveStream;
    }

    public void setLiveStream(boolean liveStream) {
        this.liveStream = liveStream;
    }

    public Date getLastViewed() {
        return lastViewed;
    }

    public void setLastViewed(Date lastViewed) {
        this.lastViewed = lastViewed;
    }

    /**
     * 관련된 컨텐츠 가져오기
     */
    public List<MediaInstance> getMediaInstances() {
        // An empty cached list counts as not loaded, so an item with no stored instances runs the
        // query again on every call. A non-empty list is returned as is, so rows added to the
        // database later are not seen through this object.
        if (instances == null || instances.isEmpty()) {
            instances = SQLite.select()
                    .from(MediaInstance.class)
                    .where(MediaInstance_Table.media_resourceId.eq(resourceId))
                    .queryList();
        }
        return instances;
    }

    /**
     * 특정 포맷만 가져오기
     */
    public List<MediaInstance> getMp4MediaInstances(List<MediaInstance> instances) {
        // Always returns a new list, empty when the input is null, so callers never receive null.
        List<MediaInstance> mp4Instances = new ArrayList<>();
        if (instances == null) {
            return mp4Instances;
        }

        // The parameter shadows the instances field, so only the list passed in is filtered; pass
        // getMediaInstances() to filter the stored rows. Input order is kept.
        for (MediaInstance instance : instances) {
            // Case-insensitive, so "MP4" and "mp4" both match; a null format fails the comparison
            // and is skipped.
            if ("mp4".equalsIgnoreCase(instance.getFormat())) {
                mp4Instances.add(instance);
            }
        }

        return mp4Instances;
    }

    public MediaInstance getHLSMediaInstance(List<MediaInstance> instances) {
        if (instances == null) {
            return null;
        }

        // Returns the first "hls" entry in list order, ignoring case. If the list is null or has
        // no such entry, the result is null.
        for (MediaInstance instance : instances) {
            if ("hls".equalsIgnoreCase(instance.getFormat())) {
                return instance;
            }
        }
        return null;
    }

    @Override
    public boolean isDocument() {
        // A null type makes this and every other type check return false.
        return TYPE_DOCUMENT.equalsIgnoreCase(getType());
    }

    public boolean isPlayableMedia() {
        return TYPE_AUDIO.equalsIgnoreCase(getType()) || TYPE_VIDEO.equalsIgnoreCase(getType());
    }

    public boolean isAudio() {
        return TYPE_AUDIO.equalsIgnoreCase(getType());
    }

    public boolean isVideo() {
        return TYPE_VIDEO.equalsIgnoreCase(getType());
    }

    public ViewingInfo getViewingInfo() {
        return viewingInfo;
    }

    public void setViewingInfo(ViewingInfo viewingInfo) {
        this.viewingInfo = viewingInfo;
    }
}
