/*
 * Holds viewing progress for one item: time watched, last view time and percent complete. Gson
 * fills it from snake_case JSON keys.
 */
package com.dorrator.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ViewingInfo {
    /**
     * Boxed types keep a value null when its JSON key is absent, so a missing value differs from
     * zero.
     */
    @SerializedName("duration_viewed")
    private Integer durationViewed;

    @SerializedName("last_viewed")
    private Date lastViewed;

    @SerializedName("progress_percent")
    private Float progressPercent;


    /**
     * Gson needs this no-argument constructor to create the object before it sets the fields.
     */
    public ViewingInfo() {
    }

    public Date getLastViewed() {
        return lastViewed;
    }

    public void setLastViewed(Date lastViewed) {
        this.lastViewed = lastViewed;
    }

    public Integer getDurationViewed() {
        return durationViewed;
    }

    public void setDurationViewed(Integer durationViewed) {
        this.durationViewed = durationViewed;
    }

    public Float getProgressPercent() {
        return progressPercent;
    }

    public void setProgressPercent(Float progressPercent) {
        this.progressPercent = progressPercent;
    }

}
