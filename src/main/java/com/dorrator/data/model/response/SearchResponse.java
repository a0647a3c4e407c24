package com.dorrator.data.model.response;

/**
 * Search results: a page of media and a page of products, each with its own page info. The
 * media-only and product-only searches fill just one of them.
 */
public class SearchResponse {

    private MediaListResponse media;

    private ProductsListResponse products;

    public MediaListResponse getMedia() {
        return media;
    }

    public ProductsListResponse getProducts() {
        return products;
    }
}
