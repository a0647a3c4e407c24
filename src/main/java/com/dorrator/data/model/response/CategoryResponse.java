/*
 * Mirrors Category's four fields and adds child categories and a nested page of content. Keys Gson
 * does not find leave id at 0 and the rest null.
 */
package com.dorrator.data.model.response;

import com.dorrator.data.model.Category;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One category: its own fields, its child categories and a page of its content.
 */
public class CategoryResponse {

    private int id;
    private String name;
    private String path;
    @SerializedName("resource_url")
    private String resourceUrl;
    private List<Category> categories;
    /**
     * Read from the "categorized" key, whose items and page_info follow CategorizedResponse.
     */
    private CategorizedResponse categorized;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public CategorizedResponse getCategorized() {
        return categorized;
    }
}
