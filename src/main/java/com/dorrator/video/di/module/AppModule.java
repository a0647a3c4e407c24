/*
 * Binds app-wide singletons, several built from the IVApplication given to the constructor.
 * SharedPreferences feeds SharedPreferencesManager; the platform AccountManager and the two named
 * build-config strings feed UserAccountManager; that manager, the preferences manager and the
 * IVDataRepository from ApiServiceModule feed UserManager, which FavoritesManager,
 * RecentlyViewedManager and EventLogManager each take. The module also supplies a Validator, the
 * default EventBus, an OfflineManager and an analytics Tracker.
 */
package com.dorrator.video.di.module;

import android.accounts.AccountManager;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.utils.Validator;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
public class AppModule {

    private final IVApplication application;

    /**
     * The application has to be supplied when the module is built; provideApplication returns this
     * same object, which is how IVApplication parameters here and in the other modules get filled.
     */
    public AppModule(IVApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    IVApplication provideApplication() {
        return this.application;
    }

    @Provides
    @Singleton
    Validator provideValidator() {
        return new Validator();
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(IVApplication application) {
        // Uses the package's default preferences file, so other code calling
        // getDefaultSharedPreferences reads and writes the same store.
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    SharedPreferencesManager provideIVSharedPreferencesManager(SharedPreferences preferences) {
        return new SharedPreferencesManager(preferences);
    }

    @Provides
    @Singleton
    AccountManager provideAccountManager(IVApplication application) {
        return AccountManager.get(application);
    }

    @Provides
    @Singleton
    UserAccountManager provideIVAccountManager(AccountManager accountManager,
                                               @Named("ACCOUNT_TYPE") String accountType,
                                               @Named("AUTHORITY") String authority) {
        // Gets the same ACCOUNT_TYPE and AUTHORITY values as AccountAuthenticator, so both work
        // with one kind of account.
        return new UserAccountManager(accountManager, accountType, authority);
    }

    @Provides
    @Singleton
    UserManager provideUserManager(UserAccountManager accountManager,
                                   SharedPreferencesManager preferencesManager,
                                   IVDataRepository dataRepository) {
        // UserManager needs its three inputs first, so requesting it also pulls in the account
        // manager, the preferences manager and the repository with its whole network stack.
        return new UserManager(accountManager, preferencesManager, dataRepository);
    }

    @Provides
    @Singleton
    FavoritesManager provideFavoritesManager(UserManager userManager) {
        return new FavoritesManager(userManager);
    }

    @Provides
    @Singleton
    RecentlyViewedManager provideRecentlyViewedManager(UserManager userManager) {
        return new RecentlyViewedManager(userManager);
    }

    @Provides
    @Singleton
    EventBus provideEventBus() {
        // Returns the process-wide default bus, so code that calls EventBus.getDefault() directly
        // and code that injects it share subscribers and events.
        return EventBus.getDefault();
    }

    @Provides
    @Singleton
    OfflineManager provideOfflineManager(IVApplication application) {
        return new OfflineManager(application);
    }

    @Provides
    @Singleton
    EventLogManager provideEventLogManager(UserManager userManager, SharedPreferencesManager preferencesManager, IVDataRepository dataRepository) {
        return new EventLogManager(userManager, preferencesManager, dataRepository);
    }

    @Provides
    @Singleton
    Tracker provideTracker(IVApplication application) {
        // Tracker settings come from the global_tracker XML resource.
        return GoogleAnalytics.getInstance(application).newTracker(R.xml.global_tracker);
    }

    @Provides
    @Singleton
    @Named("AUTHORITY")
    String provideAccountAuthority() {
        // Both named strings are constants fixed when the app is built, not read at run time.
        return BuildConfig.AUTHORITY;
    }

    @Provides
    @Singleton
    @Named("ACCOUNT_TYPE")
    String provideAccountType() {
        return BuildConfig.ACCOUNT_TYPE;
    }


}
