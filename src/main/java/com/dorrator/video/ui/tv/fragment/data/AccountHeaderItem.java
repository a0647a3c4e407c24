/*
 * Leanback header item that also carries a User next to the id and name kept by HeaderItem; the
 * user is held by reference and can be replaced with setUser.
 */
package com.dorrator.video.ui.tv.fragment.data;

import android.support.v17.leanback.widget.HeaderItem;

import com.dorrator.data.model.User;

public class AccountHeaderItem extends HeaderItem {
    private User mUser;

    public AccountHeaderItem(long id, String name, User user) {
        super(id, name);
        mUser = user;
    }

    public AccountHeaderItem(String name, User user) {
        super(name);
        mUser = user;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }
}
