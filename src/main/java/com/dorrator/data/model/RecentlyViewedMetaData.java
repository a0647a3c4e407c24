package com.dorrator.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the viewed duration and progress percent, which Gson maps to snake_case JSON keys.
 */
public class RecentlyViewedMetaData {

    @SerializedName("duration_viewed")
    public int durationViewed;

    @SerializedName("progress_percent")
    public float progressPercent;
}
