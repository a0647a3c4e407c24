package com.dorrator.video.di.component;

import com.dorrator.video.di.module.IVPlayerActivityModule;
import com.dorrator.video.di.scope.PerActivity;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;

import dagger.Component;

/**
 * Activity-scoped component that injects PlayerActivity, built on top of AppComponent.
 */
@PerActivity
@Component(dependencies = AppComponent.class, modules = {IVPlayerActivityModule.class})
public interface PlayerActivityComponent {

    //Inject methods
    PlayerActivity inject(PlayerActivity playerActivity);

}
