package com.dorrator.video.ui.tv.adapter;

import android.content.Context;

/**
 * The TV search screen's row of matching products, paged in as the viewer reaches its end.
 */
public class SearchProductsAdapter extends PaginationAdapter {

    public SearchProductsAdapter(Context context) {
        super(context);
    }
}
