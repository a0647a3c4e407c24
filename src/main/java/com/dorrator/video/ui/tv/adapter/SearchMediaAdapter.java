package com.dorrator.video.ui.tv.adapter;

import android.content.Context;

/**
 * The TV search screen's row of matching media, paged in as the viewer reaches its end.
 */
public class SearchMediaAdapter extends PaginationAdapter {

    public SearchMediaAdapter(Context context) {
        super(context);
    }
}
