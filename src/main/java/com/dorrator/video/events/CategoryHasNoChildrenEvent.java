/*
 * Event carrying one Category in a final field set once by the constructor.
 */
package com.dorrator.video.events;

import com.dorrator.data.model.Category;

/**
 * Per category event
 */

public class CategoryHasNoChildrenEvent {

    public final Category category;

    public CategoryHasNoChildrenEvent(Category category) {
        this.category = category;
    }
}
