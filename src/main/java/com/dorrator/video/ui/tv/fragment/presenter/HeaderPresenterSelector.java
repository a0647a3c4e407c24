/*
 * Picks the header presenter for each row in a Leanback headers list. Divider rows get a
 * DividerPresenter, and page rows are routed by the class of their header item to the account or
 * the icon header presenter. All three presenters are created once per selector and reused for
 * every matching row, and getPresenters exposes them in a fixed array.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import android.support.v17.leanback.widget.DividerPresenter;
import android.support.v17.leanback.widget.DividerRow;
import android.support.v17.leanback.widget.PageRow;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;

import com.dorrator.video.ui.tv.fragment.data.AccountHeaderItem;
import com.dorrator.video.ui.tv.fragment.data.IconHeaderItem;

public class HeaderPresenterSelector extends PresenterSelector {

    private DividerPresenter mDividerPresenter = new DividerPresenter();
    private IconHeaderItemPresenter mIconHeaderPresenter = new IconHeaderItemPresenter();
    private AccountHeaderItemPresenter mAccountHeaderPresenter = new AccountHeaderItemPresenter();

    /**
     * The constructor fills this array in the order divider, icon, account.
     */
    private Presenter[] presenters = new Presenter[3];

    public HeaderPresenterSelector() {
        presenters[0] = mDividerPresenter;
        presenters[1] = mIconHeaderPresenter;
        presenters[2] = mAccountHeaderPresenter;
    }

    @Override
    public Presenter getPresenter(Object item) {
        if (item instanceof DividerRow) {
            return mDividerPresenter;
        } else if (item instanceof PageRow) {
            PageRow pageRow = (PageRow) item;
            // Account headers are checked first. A page row whose header is of neither kind, or a
            // row of any other type, falls through to null.
            if (pageRow.getHeaderItem() instanceof AccountHeaderItem) {
                return mAccountHeaderPresenter;
            } else if (pageRow.getHeaderItem() instanceof IconHeaderItem) {
                return mIconHeaderPresenter;
            }
        }

        return null;
    }

    @Override
    public Presenter[] getPresenters() {
        return presenters;
    }
}
