/*
 * OkHttp interceptor that adds JSON and device headers to outgoing requests and, for a signed-in
 * user, a bearer token from the Android AccountManager. Requests to the token endpoint
 * ("oauth/token" anywhere in the URL) pass through untouched. Requests that already carry
 * Authorization, or that are made with no current user, get only the extra headers. Token
 * retrieval runs between IVApplication.headerLock and headerUnlock and blocks on
 * AccountManagerFuture.getResult, which AccountManager does not allow on the main thread.
 */
package com.dorrator.video.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrator.video.IVApplication;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    @Inject
    UserManager mUserManager;
    @Inject
    UserAccountManager mUserAccountManager;
    @Inject
    AccountManager mAccountManager;

    private IVApplication mApplication;

    private static final String BEARER = "Bearer ";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HEADER_DEVICE = "X-IV-Device"; // X-IV-Device: android:tablet

    private static final String APPLICATION_JSON = "application/json";

    private static final String TAG = "TokenInterceptor";

    public TokenInterceptor(IVApplication application) {
        mApplication = application;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Injection is repeated on every intercepted request, which fills the manager fields
        // before they are read below.
        mApplication.getIvAppComponent().inject(this);

        String oriUrl = chain.request().url().toString();
        Request.Builder builder = chain.request().newBuilder();
        String auth = chain.request().header(HEADER_AUTHORIZATION);

        // Example: a request to .../oauth/token gets none of these headers, while any other URL
        // gets Content-Type and Accept set to application/json plus the device tag, replacing any
        // values already present.
        if (!oriUrl.contains("oauth/token")) {
            builder.header(HEADER_CONTENT_TYPE, APPLICATION_JSON);
            builder.header(HEADER_ACCEPT, APPLICATION_JSON);
            builder.header(HEADER_DEVICE, getDeviceType());
        }

        // Token-endpoint calls, requests with an explicit Authorization header and requests with
        // no current user leave here without a bearer token added.
        if (oriUrl.contains("oauth/token")
                || !TextUtils.isEmpty(auth)
                || mUserManager.getCurrentUser() == null) {
            return chain.proceed(builder.build());
        }

        String token;
        IVApplication.headerLock();
        try {
            Account userAccount = mUserAccountManager.getAccountForAccountName(
                    mUserManager.getCurrentUser().getAccountName());

            // When the stored token has expired, the current token is fetched only so it can be
            // invalidated; the getAuthToken call below then makes the authenticator issue a new
            // token instead of returning the cached one.
            if (mUserAccountManager.isTokenExpired(userAccount)) {
                AccountManagerFuture<Bundle> b = mAccountManager.getAuthToken(
                        userAccount, mUserAccountManager.getAccountType(),
                        null, false, null, null);
                Bundle b2 = b.getResult();
                mAccountManager.invalidateAuthToken(
                        mUserAccountManager.getAccountType(), b2.getString(AccountManager.KEY_AUTHTOKEN));
            }

            AccountManagerFuture<Bundle> accFut = mAccountManager.getAuthToken(
                    userAccount, mUserAccountManager.getAccountType(),
                    null, false, null, null);
            Bundle bundle = accFut.getResult();
            token = bundle.getString(AccountManager.KEY_AUTHTOKEN);

            // Reached only when both futures succeed. On cancellation or an authenticator error
            // the request proceeds without Authorization, and an IOException from getResult
            // propagates to the caller after the lock is released.
            builder.header(HEADER_AUTHORIZATION, BEARER + token);
        } catch (OperationCanceledException e) {
            e.printStackTrace();
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } finally {
            // Unlocking in finally keeps the lock from staying held when token retrieval throws.
            IVApplication.headerUnlock();
        }

        return chain.proceed(builder.build());
    }

    public String getDeviceType() {
        String stringType = "android:";

        // Only the size bits of screenLayout are compared, so LARGE and XLARGE screens count as
        // tablets and every other size, including undefined, yields "android:phone".
        if ((mApplication.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE
                || (mApplication.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // Tablet-sized devices whose manufacturer and model strings match these checks get a
            // more specific tag; other manufacturers, or models that don't match, fall back to
            // "android:tablet".
            if (Build.MANUFACTURER.equals("Amazon")) {
                if (Build.MODEL.equals("Kindle Fire") || Build.MODEL.startsWith("KF")) {
                    return stringType + "kindle_fire";
                } else if (Build.MODEL.startsWith("AFT")) {
                    return stringType + "fire_tv";
                }
            }

            return stringType + "tablet";
        }

        //default
        return stringType + "phone";
    }
}
