package com.dorrator.data.model.response;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.PageInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's recently viewed media, each with its viewing_info.
 */
public class RecentlyViewedResponse {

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
