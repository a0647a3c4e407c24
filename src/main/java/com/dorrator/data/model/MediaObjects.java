/*
 * Wraps one page of Media results read by Gson: the items fill objects, and the page_info key
 * fills pageInfo.
 */
package com.dorrator.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaObjects {
    List<Media> objects;
    @SerializedName("page_info")
    PageInfo pageInfo;

    public MediaObjects() {
    }

    public List<Media> getObjects() {
        return objects;
    }

    public void setObjects(List<Media> objects) {
        this.objects = objects;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
