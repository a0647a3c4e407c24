/*
 * Holds one stream's start and end times, viewer and duration estimates, timezone, status and
 * linked Media as plain fields with getters and setters. The annotated fields take their values
 * from snake_case JSON keys when Gson fills the object, and the class extends DBFlow's BaseModel.
 */
package com.dorrator.data.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class StreamInfo extends BaseModel {

    /**
     * Has no annotation, so Gson matches it to the JSON key "id" by field name; the same holds for
     * timezone and media.
     */
    long id;
    /**
     * The JSON key "starts_at" fills startsAt. How its text becomes a Date depends on the date
     * settings of the Gson instance used.
     */
    @SerializedName("starts_at")
    Date startsAt;
    @SerializedName("ended_at")
    Date endedAt;
    /**
     * A boxed Integer stays null when the key is absent from the JSON, where an int field would
     * read 0.
     */
    @SerializedName("estimated_viewers")
    Integer estimatedViewers;
    @SerializedName("estimated_duration")
    Integer estimatedDuration;
    String timezone;
    @SerializedName("stream_status")
    StreamStatus streamStatus;

    Media media;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getStartsAt() {
        return startsAt;
    }

    public void setStartsAt(Date startsAt) {
        this.startsAt = startsAt;
    }

    public Date getEndedAt() {
        return endedAt;
    }

    public void setEndedAt(Date endedAt) {
        this.endedAt = endedAt;
    }

    public Integer getEstimatedViewers() {
        return estimatedViewers;
    }

    public void setEstimatedViewers(Integer estimatedViewers) {
        this.estimatedViewers = estimatedViewers;
    }

    public Integer getEstimatedDuration() {
        return estimatedDuration;
    }

    public void setEstimatedDuration(Integer estimatedDuration) {
        this.estimatedDuration = estimatedDuration;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public StreamStatus getStreamStatus() {
        return streamStatus;
    }

    public void setStreamStatus(StreamStatus streamStatus) {
        this.streamStatus = streamStatus;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }
}
