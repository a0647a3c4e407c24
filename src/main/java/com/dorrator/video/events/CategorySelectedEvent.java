/*
 * Event carrying a Category whose reference cannot be reassigned after construction.
 */
package com.dorrator.video.events;

import com.dorrator.data.model.Category;

/**
 * Per Category event
 */
public class CategorySelectedEvent {
    public final Category category;

    public CategorySelectedEvent(Category category) {
        this.category = category;
    }
}
