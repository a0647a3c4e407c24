/*
 * Shadows AccountManager so that token and add-account requests reach the app's own authenticator
 * service. getAuthToken and addAccount each wrap their work in a FutureTask. future runs that task
 * on a new thread and exposes it as an AccountManagerFuture, then posts any callback to a handler.
 * Inside the task, ask sends one request through the authenticator's binder and waits for its
 * single answer. authenticator finds and binds the matching service on the main thread, keeping
 * each binder in mBound by account type. getAuthToken tries the token cache first and writes back
 * any token the authenticator returns.
 */
package com.dorrator.video;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * The host's part: Robolectric's account manager never asks an app's authenticator. Here, as the
 * system does, a token request with none cached and a request to add an account go to the
 * authenticator service whose XML names the account type, bound and asked over its binder; a
 * token it hands back is cached. The system holds ACCOUNT_MANAGER, which the authenticator checks.
 */
@Implements(AccountManager.class)
public class HostAccountManager extends ShadowAccountManager {

    /**
     * Binders already built, keyed by account type. They are read and written only inside
     * authenticator after its hop to the main thread, so each service is built at most once per
     * type for this shadow instance.
     */
    private final Map<String, IAccountAuthenticator> mBound = new HashMap<>();

    /**
     * One call on the authenticator binder, given the response object that will receive its
     * answer. This lets getAuthToken and addAccount share the send-and-wait logic in ask.
     */
    private interface Request {
        void send(IAccountAuthenticator authenticator, IAccountAuthenticatorResponse response) throws RemoteException;
    }

    /**
     * A cached token short-circuits the authenticator, and the bundle built here carries the
     * account name, type and token. Otherwise the authenticator's bundle is returned as it came.
     * Its token is cached only when present, so an error bundle leaves the cache empty and the
     * next call asks again.
     */
    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(final Account account, final String authTokenType,
            final Bundle options, boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback, Handler handler) {
        return future(callback, handler, new FutureTask<>(() -> {
            String token = peekAuthToken(account, authTokenType);
            if (token != null) {
                Bundle cached = new Bundle();
                cached.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                cached.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
                cached.putString(AccountManager.KEY_AUTHTOKEN, token);
                return cached;
            }
            // This runs on the worker thread started by future, and ask blocks that thread until
            // the authenticator answers or the wait runs out.
            Bundle result = ask(account.type, (a, r) -> a.getAuthToken(r, account, authTokenType, options));
            if (result.getString(AccountManager.KEY_AUTHTOKEN) != null) {
                setAuthToken(account, authTokenType, result.getString(AccountManager.KEY_AUTHTOKEN));
            }
            return result;
        }));
    }

    /**
     * The authenticator's answer is returned unchanged. A KEY_INTENT in it is started here only
     * when the caller passed an activity; with a null activity the caller must start the intent
     * itself, as the settings test does.
     */
    @Implementation
    protected AccountManagerFuture<Bundle> addAccount(final String accountType, final String authTokenType,
            final String[] requiredFeatures, final Bundle addAccountOptions, final Activity activity,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        return future(callback, handler, new FutureTask<>(() -> {
            Bundle result = ask(accountType, (a, r) -> a.addAccount(r, accountType, authTokenType,
                    requiredFeatures, addAccountOptions != null ? addAccountOptions : new Bundle()));
            if (activity != null && result.getParcelable(AccountManager.KEY_INTENT) != null) {
                activity.startActivity((Intent) result.getParcelable(AccountManager.KEY_INTENT));
            }
            return result;
        }));
    }

    /**
     * Sends the request, then blocks for up to 60 seconds on a queue that the response stub fills.
     * onResult passes the bundle on. onError becomes a bundle with KEY_ERROR_CODE and
     * KEY_ERROR_MESSAGE, which getResult later turns into an exception. onRequestContinued adds
     * nothing, so the wait goes on, and poll returns null if nothing arrives in time.
     */
    private Bundle ask(String accountType, Request request) throws Exception {
        final BlockingQueue<Bundle> answer = new LinkedBlockingQueue<>();
        request.send(authenticator(accountType), new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle result) {
                answer.add(result);
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int code, String message) {
                Bundle error = new Bundle();
                error.putInt(AccountManager.KEY_ERROR_CODE, code);
                error.putString(AccountManager.KEY_ERROR_MESSAGE, message);
                answer.add(error);
            }
        });
        return answer.poll(60, TimeUnit.SECONDS);
    }

    /** Binds, on the main thread as services are, the service whose authenticator XML names the type. */
    private IAccountAuthenticator authenticator(final String accountType) throws Exception {
        // When called from future's worker thread, the method re-runs itself as a task on the main
        // looper and waits up to 60 seconds for it. That nested call then skips this branch.
        if (!Looper.getMainLooper().isCurrentThread()) {
            FutureTask<IAccountAuthenticator> onMain = new FutureTask<>(() -> authenticator(accountType));
            new Handler(Looper.getMainLooper()).post(onMain);
            return onMain.get(60, TimeUnit.SECONDS);
        }
        if (!mBound.containsKey(accountType)) {
            Context app = RuntimeEnvironment.getApplication();
            // Granted before the service is bound, so the authenticator's permission check passes
            // for calls made through this shadow.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
            Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
            // Each service in the app's package that answers the authenticator action is examined.
            // GET_META_DATA is needed so that loadXmlMetaData can find the service's authenticator
            // XML.
            for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA)) {
                XmlResourceParser xml = info.serviceInfo.loadXmlMetaData(app.getPackageManager(),
                        AccountManager.AUTHENTICATOR_META_DATA_NAME);
                // Skips ahead to the first start tag, the root element whose android:accountType
                // is compared below.
                while (xml.next() != XmlResourceParser.START_TAG) {
                }
                if (accountType.equals(xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"))) {
                    Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
                    // Builds the service through Robolectric, runs onCreate and keeps the binder
                    // from onBind. A second service declaring the same type would replace the
                    // first in mBound.
                    IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
                    mBound.put(accountType, IAccountAuthenticator.Stub.asInterface(binder));
                }
            }
        }
        // No entry here means no service declared the type. The exception fails the FutureTask,
        // and getResult then reports it as an AuthenticatorException.
        if (mBound.get(accountType) == null) {
            throw new android.accounts.AuthenticatorException("no authenticator for " + accountType);
        }
        return mBound.get(accountType);
    }

    /** Runs the request off the caller's thread, as the system does, and hands the result on. */
    private static AccountManagerFuture<Bundle> future(final AccountManagerCallback<Bundle> callback,
            Handler handler, final FutureTask<Bundle> task) {
        // Callbacks go to the caller's handler, or to the main looper when none was given. They
        // run only once that looper is processed, which is why the tests call settle.
        final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        // The one-element array lets the posted callback refer to the future that is still being
        // built here.
        final AccountManagerFuture<Bundle>[] self = new AccountManagerFuture[1];
        self[0] = new AccountManagerFuture<Bundle>() {
            public boolean cancel(boolean interrupt) {
                return task.cancel(interrupt);
            }

            public boolean isCancelled() {
                return task.isCancelled();
            }

            public boolean isDone() {
                return task.isDone();
            }

            public Bundle getResult() throws IOException, android.accounts.AuthenticatorException {
                return getResult(60, TimeUnit.SECONDS);
            }

            /** An error the authenticator reports comes out as the exception the system makes of it. */
            public Bundle getResult(long timeout, TimeUnit unit) throws IOException, android.accounts.AuthenticatorException {
                Bundle result;
                try {
                    result = task.get(timeout, unit);
                } catch (Exception e) {
                    throw new android.accounts.AuthenticatorException(e);
                }
                if (result.getInt(AccountManager.KEY_ERROR_CODE) == AccountManager.ERROR_CODE_NETWORK_ERROR) {
                    throw new IOException(result.getString(AccountManager.KEY_ERROR_MESSAGE));
                } else if (result.containsKey(AccountManager.KEY_ERROR_CODE)) {
                    throw new android.accounts.AuthenticatorException(result.getString(AccountManager.KEY_ERROR_MESSAGE));
                }
                return result;
            }
        };
        // Each request gets a fresh thread. The callback is posted only after task.run returns,
        // whether the task succeeded or failed.
        new Thread(() -> {
            task.run();
            if (callback != null) {
                target.post(() -> callback.run(self[0]));
            }
        }).start();
        return self[0];
    }
}
