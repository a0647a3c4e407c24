package com.dorrator.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * ENUM that represents the status of a stream. Available statues are:
 * <ul>
 * <li>ON_AIR: Is a stream is being streamed</li>
 * <li>ENDED: a stream that has ended.</li>
 * <li>SCHEDULED: a future stream</li>
 * </ul>
 *
 */

public enum StreamStatus {

    /**
     * The lowercase strings are the JSON form. The database stores the constant name instead.
     */
    @SerializedName("on_air")
    ON_AIR("on_air"),

    @SerializedName("ended")
    ENDED("ended"),

    @SerializedName("scheduled")
    SCHEDULED("scheduled");

    final String value;

    public String getValue() {
        return value;
    }

    StreamStatus(String value) {
        this.value = value;
    }

}
