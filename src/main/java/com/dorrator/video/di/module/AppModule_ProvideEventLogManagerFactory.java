/*
 * Stores AppModule and providers for UserManager, SharedPreferencesManager and IVDataRepository,
 * then in get() reads all three and passes them to provideEventLogManager. The constructor and
 * create are interchangeable and only store references.
 */
package com.dorrator.video.di.module;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEventLogManagerFactory implements Factory<EventLogManager> {
  private final AppModule module;

  private final Provider<UserManager> userManagerProvider;

  /**
   * The three providers differ in type, so their order in create cannot be mixed up without a type
   * error.
   */
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<IVDataRepository> dataRepositoryProvider;

  public AppModule_ProvideEventLogManagerFactory(
      AppModule module,
      Provider<UserManager> userManagerProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<IVDataRepository> dataRepositoryProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public EventLogManager get() {
    // Arguments are fetched in parameter order; if the UserManager provider throws, the other two
    // are never asked. A null from the module becomes a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideEventLogManager(
            userManagerProvider.get(),
            sharedPreferencesManagerProvider.get(),
            dataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventLogManager> create(
      AppModule module,
      Provider<UserManager> userManagerProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<IVDataRepository> dataRepositoryProvider) {
    return new AppModule_ProvideEventLogManagerFactory(
        module, userManagerProvider, sharedPreferencesManagerProvider, dataRepositoryProvider);
  }
}
