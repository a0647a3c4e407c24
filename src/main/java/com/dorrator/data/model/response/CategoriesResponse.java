/*
 * Gson fills categories from the "categories" key; the list stays null, not empty, when that key
 * is missing.
 */
package com.dorrator.data.model.response;

import com.dorrator.data.model.Category;

import java.util.List;

/**
 * The top-level categories: {"categories": [...]}.
 */
public class CategoriesResponse {

    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
