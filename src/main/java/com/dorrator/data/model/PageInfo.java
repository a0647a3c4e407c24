package com.dorrator.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Paging data of a list response. The boxed fields stay null when their key is absent; a
 * missing total_items reads as 0.
 */
public class PageInfo {

    @SerializedName("next_page")
    private Integer nextPage;

    @SerializedName("last_page")
    private Boolean lastPage;

    @SerializedName("total_pages")
    private Integer totalPages;

    @SerializedName("total_items")
    private int totalItems;

    public Integer getNextPage() {
        return nextPage;
    }

    public Boolean getLastPage() {
        return lastPage;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public int getTotalItems() {
        return totalItems;
    }
}
