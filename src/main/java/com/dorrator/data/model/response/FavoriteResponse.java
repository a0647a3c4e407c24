package com.dorrator.data.model.response;

import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.PageInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's favorites. FavoriteDeserializer turns each item, a product or a media
 * marked by "item_type", into a Favorite.
 */
public class FavoriteResponse {

    private List<Favorite> items;

    @SerializedName("page_info")
    private PageInfo pageInfo;

    public List<Favorite> getItems() {
        return items;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
