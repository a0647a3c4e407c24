/*
 * Gives the grid a GridCardPresenter for every item, whatever its type, each one themed with the
 * same Config.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;

import com.dorrator.data.model.Config;

public class GridPresenterSelector extends PresenterSelector {

    public Config mConfig;

    public GridPresenterSelector(Config config) {
        this.mConfig = config;
    }

    @Override
    public Presenter getPresenter(Object o) {
        // A new presenter is built on each call, so a card width set on one presenter is not
        // shared with the others.
        return new GridCardPresenter(mConfig);
    }
}
