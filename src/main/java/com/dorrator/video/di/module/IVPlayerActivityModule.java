/*
 * Dagger module that builds an IVPlayerServiceConnection around the PlayerActivity given to its
 * constructor.
 */
package com.dorrator.video.di.module;

import com.dorrator.video.di.scope.PerActivity;
import com.dorrator.video.service.IVPlayerServiceConnection;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;

import dagger.Provides;

@dagger.Module
public class IVPlayerActivityModule {

    private PlayerActivity mPlayerActivity;

    public IVPlayerActivityModule(PlayerActivity mPlayerActivity) {
        this.mPlayerActivity = mPlayerActivity;
    }

    @PerActivity
    @Provides
    IVPlayerServiceConnection provideServiceConnection(){
        return new IVPlayerServiceConnection(mPlayerActivity);
    }
}
