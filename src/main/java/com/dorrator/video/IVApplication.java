package com.dorrator.video;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dorrator.video.di.component.AppComponent;
import com.dorrator.video.di.component.DaggerAppComponent;
import com.dorrator.video.di.module.AccountAuthenticatorServiceModule;
import com.dorrator.video.di.module.ApiServiceModule;
import com.dorrator.video.di.module.AppModule;
import com.dorrator.video.receiver.NetworkStatusReceiver;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Starts the database and builds the app-wide Dagger component. The header lock makes
 * TokenInterceptor look up (and refresh) the account's token for one request at a time.
 */
public class IVApplication extends Application {

    private static final ReentrantLock sHeaderLock = new ReentrantLock();

    private static IVApplication sApp;

    private AppComponent mIvAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;

        FlowManager.init(this);

        mIvAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .apiServiceModule(new ApiServiceModule())
                .accountAuthenticatorServiceModule(new AccountAuthenticatorServiceModule())
                .build();

        // Connectivity changes reach only receivers registered at run time (targetSdk 24 and up).
        registerReceiver(new NetworkStatusReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static IVApplication getApp() {
        return sApp;
    }

    public static IVApplication get(Context context) {
        return (IVApplication) context.getApplicationContext();
    }

    public AppComponent getIvAppComponent() {
        return mIvAppComponent;
    }

    public static void headerLock() {
        sHeaderLock.lock();
    }

    public static void headerUnlock() {
        sHeaderLock.unlock();
    }
}
