/*
 * Implements PlayerServiceComponent for IVPlayerService, combining player objects from
 * IVPlayerModule with managers taken from the parent AppComponent. initialize builds a cached
 * chain: the track selector feeds the ExoPlayer, and both, plus the application, feed the radio
 * player that the service receives as its IVPlayer. DoubleCheck makes each link one instance per
 * component, so the ExoPlayer and the radio player share one track selector. Manager providers
 * call AppComponent on every get() and reject null. Only the AppComponent must be supplied to the
 * Builder, since a missing module is created with its no-argument constructor.
 */
package com.dorrator.video.di.component;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.dorrator.video.IVApplication;
import com.dorrator.video.di.module.IVPlayerModule;
import com.dorrator.video.di.module.IVPlayerModule_ProvideExoPlayerFactory;
import com.dorrator.video.di.module.IVPlayerModule_ProvideRadioPlayerFactory;
import com.dorrator.video.di.module.IVPlayerModule_ProvideTrackSelectorFactory;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.media.IVPlayer;
import com.dorrator.video.service.IVPlayerService;
import com.dorrator.video.service.IVPlayerService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Providers are assigned once in initialize; the cached ones keep their instance for as long as
 * this component object is in use.
 */
public final class DaggerPlayerServiceComponent implements PlayerServiceComponent {
  /**
   * Not cached here: each get() asks AppComponent. Both the ExoPlayer and the radio player
   * factories receive this provider.
   */
  private Provider<IVApplication> exposeApplicationProvider;

  private Provider<DefaultTrackSelector> provideTrackSelectorProvider;

  private Provider<ExoPlayer> provideExoPlayerProvider;

  /**
   * Typed as IVPlayer; the service's members injector receives this provider as the first
   * argument.
   */
  private Provider<IVPlayer> provideRadioPlayerProvider;

  private Provider<UserManager> exposeUserManagerProvider;

  private Provider<RecentlyViewedManager> exposeRecentlyViewedManagerProvider;

  private Provider<SharedPreferencesManager> exposeSharedPreferencesManagerProvider;

  private Provider<EventLogManager> exposeEventLogManagerProvider;

  private MembersInjector<IVPlayerService> iVPlayerServiceMembersInjector;

  private DaggerPlayerServiceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order follows the dependencies: track selector, then ExoPlayer, then radio player. Any other
   * order would pass a null provider into a later factory.
   */
  private void initialize(final Builder builder) {
    this.exposeApplicationProvider =
        new Factory<IVApplication>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IVApplication get() {
            return Preconditions.checkNotNull(
                appComponent.exposeApplication(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Needs only the module, and its single cached instance is handed to both player factories
    // below.
    this.provideTrackSelectorProvider =
        DoubleCheck.provider(IVPlayerModule_ProvideTrackSelectorFactory.create(builder.iVPlayerModule));
    // Receives the same cached track selector provider as the radio player, so both work with one
    // selector instance.
    this.provideExoPlayerProvider =
        DoubleCheck.provider(
            IVPlayerModule_ProvideExoPlayerFactory.create(
                builder.iVPlayerModule, exposeApplicationProvider, provideTrackSelectorProvider));
    // Cached as well, so a second inject on the same component hands the service the same IVPlayer
    // rather than a new one.
    this.provideRadioPlayerProvider =
        DoubleCheck.provider(
            IVPlayerModule_ProvideRadioPlayerFactory.create(
                builder.iVPlayerModule,
                exposeApplicationProvider,
                provideExoPlayerProvider,
                provideTrackSelectorProvider));
    this.exposeUserManagerProvider =
        new Factory<UserManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserManager get() {
            // Throws NullPointerException with this message if AppComponent returns null.
            return Preconditions.checkNotNull(appComponent.exposeUserManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.exposeRecentlyViewedManagerProvider =
        new Factory<RecentlyViewedManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RecentlyViewedManager get() {
            return Preconditions.checkNotNull(
                appComponent.exposeRecentlyViewedManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.exposeSharedPreferencesManagerProvider =
        new Factory<SharedPreferencesManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SharedPreferencesManager get() {
            return Preconditions.checkNotNull(
                appComponent.exposeSharedPreferencesManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.exposeEventLogManagerProvider =
        new Factory<EventLogManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventLogManager get() {
            return Preconditions.checkNotNull(
                appComponent.exposeEventLogManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // The service's player comes from the provideRadioPlayer binding; the ExoPlayer reaches it
    // only through that binding.
    this.iVPlayerServiceMembersInjector =
        IVPlayerService_MembersInjector.create(
            provideRadioPlayerProvider,
            exposeUserManagerProvider,
            exposeRecentlyViewedManagerProvider,
            exposeSharedPreferencesManagerProvider,
            exposeEventLogManagerProvider);
  }

  @Override
  public IVPlayerService inject(IVPlayerService service) {
    // Fills the service's fields from the providers above and returns the same object.
    iVPlayerServiceMembersInjector.injectMembers(service);
    return service;
  }

  public static final class Builder {
    private IVPlayerModule iVPlayerModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Unlike the activity component, a missing module is not an error here, because a default
     * IVPlayerModule is built. A missing AppComponent still throws IllegalStateException.
     */
    public PlayerServiceComponent build() {
      if (iVPlayerModule == null) {
        this.iVPlayerModule = new IVPlayerModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayerServiceComponent(this);
    }

    public Builder iVPlayerModule(IVPlayerModule iVPlayerModule) {
      // Rejects null immediately. Calling it is optional and only replaces the default module.
      this.iVPlayerModule = Preconditions.checkNotNull(iVPlayerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Required, because the application and every manager the service uses come from this parent
      // component.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
