package com.dorrator.data.model.response;

import com.dorrator.data.model.MediaObjects;
import com.dorrator.data.model.Product;

/**
 * A product with one page of its media: {"product": {...}, "media": {"objects": [...],
 * "page_info": {...}}}.
 */
public class ProductResponse {

    private Product product;

    private MediaObjects media;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public MediaObjects getMedia() {
        return media;
    }
}
