/*
 * Leanback header item with an icon given as a drawable resource id or a URL, picked by which
 * constructor is used; the other one starts null.
 */
package com.dorrator.video.ui.tv.fragment.data;

import android.support.v17.leanback.widget.HeaderItem;

public class IconHeaderItem extends HeaderItem {
    /**
     * Integer rather than int so that null means no resource icon, the state left by the URL
     * constructor.
     */
    private Integer mIconResId = null;
    private String mIconUrl = null;

    public IconHeaderItem(long id, String name, int iconResId) {
        super(id, name);
        mIconResId = iconResId;
    }

    public IconHeaderItem(long id, String name, String iconUrl) {
        super(id, name);
        mIconUrl = iconUrl;
    }

    public Integer getIconResId() {
        return mIconResId;
    }

    public void setIconResId(Integer iconResId) {
        mIconResId = iconResId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }
}
