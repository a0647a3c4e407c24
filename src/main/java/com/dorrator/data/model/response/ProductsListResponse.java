/*
 * Gson fills both fields from their keys; an absent key leaves its field null, so a caller checks
 * products and pageInfo before use.
 */
package com.dorrator.data.model.response;

import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.Product;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of products: {"products": [...], "page_info": {...}}.
 */
public class ProductsListResponse {

    private List<Product> products;

    @SerializedName("page_info")
    private PageInfo pageInfo;

    public List<Product> getProducts() {
        return products;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
