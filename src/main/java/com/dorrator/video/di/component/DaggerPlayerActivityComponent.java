/*
 * Implements PlayerActivityComponent by wiring providers once in initialize and reusing them for
 * every inject call. Bindings from the parent AppComponent arrive through anonymous Factory
 * objects that call its expose methods on each get() and reject null. Those providers feed
 * PlayerPresenter's factory and PlayerActivity's members injector. Only the service connection is
 * cached in this class, through DoubleCheck, which gives one instance per component to match the
 * @PerActivity scope. Callers must set both the module and the AppComponent on the Builder before
 * build().
 */
package com.dorrator.video.di.component;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.di.module.IVPlayerActivityModule;
import com.dorrator.video.di.module.IVPlayerActivityModule_ProvideServiceConnectionFactory;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.service.IVPlayerServiceConnection;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.dorrator.video.ui.mobile.activity.PlayerActivity_MembersInjector;
import com.dorrator.video.ui.mobile.presenter.PlayerPresenter;
import com.dorrator.video.ui.mobile.presenter.PlayerPresenter_Factory;
import com.dorrator.video.ui.mobile.presenter.PlayerPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no state beyond the providers below, which are assigned once in initialize and never
 * replaced.
 */
public final class DaggerPlayerActivityComponent implements PlayerActivityComponent {
  /**
   * Shared by the presenter's members injector, the presenter's factory and the activity's
   * injector, so it must be assigned before any of them.
   */
  private Provider<UserManager> exposeUserManagerProvider;

  private MembersInjector<PlayerPresenter> playerPresenterMembersInjector;

  private Provider<RecentlyViewedManager> exposeRecentlyViewedManagerProvider;

  private Provider<SharedPreferencesManager> exposeSharedPreferencesManagerProvider;

  private Provider<IVDataRepository> exposeDataRepositoryProvider;

  private Provider<Tracker> exposeTrackerProvider;

  /**
   * Not wrapped in DoubleCheck, so this class does not cache the presenter. Each get() goes back
   * to PlayerPresenter_Factory.
   */
  private Provider<PlayerPresenter> playerPresenterProvider;

  private Provider<OfflineManager> exposeOfflineManagerProvider;

  private Provider<EventLogManager> exposeEventLogManagerProvider;

  /**
   * The only DoubleCheck provider here. The first get() calls the module's provide method, and
   * every later get() returns that same connection.
   */
  private Provider<IVPlayerServiceConnection> provideServiceConnectionProvider;

  private MembersInjector<PlayerActivity> playerActivityMembersInjector;

  /**
   * Reachable only from Builder.build, which has already checked that both inputs are set, so
   * initialize can read them without null checks.
   */
  private DaggerPlayerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is assigned before a later statement passes it on. Moving the
   * user manager assignment below the presenter members injector, for example, would hand that
   * injector a null field.
   */
  private void initialize(final Builder builder) {
    this.exposeUserManagerProvider =
        new Factory<UserManager>() {
          // Copies the builder's AppComponent when the Factory is created, so later changes to the
          // builder do not reach this provider.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserManager get() {
            // Calls AppComponent on every get() and throws NullPointerException with this message
            // if it returns null. No value is kept at this level.
            return Preconditions.checkNotNull(
                appComponent.exposeUserManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // The presenter's own members injection needs only the user manager. The presenter factory
    // receives this injector to fill fields after it constructs the presenter.
    this.playerPresenterMembersInjector =
        PlayerPresenter_MembersInjector.create(exposeUserManagerProvider);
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
    this.exposeDataRepositoryProvider =
        new Factory<IVDataRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IVDataRepository get() {
            return Preconditions.checkNotNull(
                appComponent.exposeDataRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.exposeTrackerProvider =
        new Factory<Tracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Tracker get() {
            return Preconditions.checkNotNull(
                appComponent.exposeTracker(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // The five providers supply the presenter's constructor arguments, and the members injector
    // passed first fills its fields afterwards.
    this.playerPresenterProvider =
        PlayerPresenter_Factory.create(
            playerPresenterMembersInjector,
            exposeUserManagerProvider,
            exposeRecentlyViewedManagerProvider,
            exposeSharedPreferencesManagerProvider,
            exposeDataRepositoryProvider,
            exposeTrackerProvider);
    this.exposeOfflineManagerProvider =
        new Factory<OfflineManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public OfflineManager get() {
            return Preconditions.checkNotNull(
                appComponent.exposeOfflineManager(), "Cannot return null from a non-@Nullable component method");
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
    // DoubleCheck locks around the first creation, so two threads calling get() at once still
    // produce a single connection.
    this.provideServiceConnectionProvider =
        DoubleCheck.provider(
            IVPlayerActivityModule_ProvideServiceConnectionFactory.create(builder.iVPlayerActivityModule));
    // Receives the presenter provider rather than a presenter, so a presenter is built only when
    // an activity is injected.
    this.playerActivityMembersInjector =
        PlayerActivity_MembersInjector.create(
            playerPresenterProvider,
            exposeUserManagerProvider,
            exposeOfflineManagerProvider,
            exposeEventLogManagerProvider,
            exposeRecentlyViewedManagerProvider,
            provideServiceConnectionProvider,
            exposeSharedPreferencesManagerProvider);
  }

  @Override
  public PlayerActivity inject(PlayerActivity activity) {
    // Repeated calls on one component share the cached service connection but ask the presenter
    // factory again.
    playerActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  public static final class Builder {
    private IVPlayerActivityModule iVPlayerActivityModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required; unlike IVPlayerModule in the service component, this module has no
     * default. A missing one fails with IllegalStateException naming its class.
     */
    public PlayerActivityComponent build() {
      if (iVPlayerActivityModule == null) {
        throw new IllegalStateException(
            IVPlayerActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayerActivityComponent(this);
    }

    public Builder iVPlayerActivityModule(IVPlayerActivityModule iVPlayerActivityModule) {
      // Null is rejected at once with NullPointerException, so build() reports a value as missing
      // only when its setter was never called. A second call replaces the first value.
      this.iVPlayerActivityModule = Preconditions.checkNotNull(iVPlayerActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
