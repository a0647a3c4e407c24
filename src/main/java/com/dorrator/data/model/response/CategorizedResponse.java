package com.dorrator.data.model.response;

import com.dorrator.data.model.ICategorizable;
import com.dorrator.data.model.PageInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a category's content, products and media mixed; CategorizableDeserializer turns
 * each item into a Product or a Media by its "item_type".
 */
public class CategorizedResponse {

    private List<ICategorizable> items;

    @SerializedName("page_info")
    private PageInfo pageInfo;

    public List<ICategorizable> getItems() {
        return items;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
