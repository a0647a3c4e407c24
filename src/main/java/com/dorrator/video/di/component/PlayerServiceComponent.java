package com.dorrator.video.di.component;

import com.dorrator.video.di.module.IVPlayerModule;
import com.dorrator.video.di.scope.PerServices;
import com.dorrator.video.service.IVPlayerService;

import dagger.Component;

/**
 * Service-scoped component that injects IVPlayerService, built on top of AppComponent.
 */
@PerServices
@Component(dependencies = AppComponent.class, modules = {IVPlayerModule.class})
public interface PlayerServiceComponent {

    //Inject methods
    IVPlayerService inject(IVPlayerService iVPlayerService);

}
