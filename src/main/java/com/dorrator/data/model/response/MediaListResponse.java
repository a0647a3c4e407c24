/*
 * Gson fills both fields; either stays null when its key is missing, so a caller checks them
 * before reading items or paging.
 */
package com.dorrator.data.model.response;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.PageInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of media: {"media": [...], "page_info": {...}}.
 */
public class MediaListResponse {

    private List<Media> media;

    @SerializedName("page_info")
    private PageInfo pageInfo;

    public List<Media> getMedia() {
        return media;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
