/*
 * OkHttp interceptor that adds JSON content headers and a device-type header to outgoing requests.
 * When a token was supplied it also adds a bearer Authorization header. Requests whose URL
 * contains "oauth/token" pass through unchanged. The device type comes from the screen size class
 * and, on large screens, from Amazon manufacturer and model strings. The token is fixed when the
 * interceptor is built, so a new token requires a new interceptor.
 */
package com.dorrator.data.network;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private static final String TAG = "TokenInterceptor";

    private String mAuthToken;
    private Context mContext;

    public TokenInterceptor(Context context, String authToken) {
        this.mContext = context;
        this.mAuthToken = authToken;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        //The header needs to be added on every request except for the OAuth token
        if (!chain.request().url().toString().contains("oauth/token")) {

            requestBuilder.header("Content-Type", "application/json");
            requestBuilder.header("Accept", "application/json");
            // header() replaces any earlier value with the same name, so these values win over
            // headers the caller already set.
            requestBuilder.header("X-IV-Device", getDeviceType());

            // An empty or null token omits Authorization entirely rather than sending "Bearer "
            // with nothing after it.
            if (!TextUtils.isEmpty(mAuthToken)) {
                requestBuilder.header("Authorization", "Bearer " + mAuthToken);
            }
        }

        return chain.proceed(requestBuilder.build());
    }

    public String getDeviceType(){
        boolean isTablet = false;

        // Masking screenLayout keeps only the size bits; LARGE or XLARGE counts as a tablet, while
        // NORMAL or SMALL leads to "android:phone".
        int screenSize = mContext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        isTablet = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;

        if(isTablet){
            // A large-screen Amazon device whose model matches neither pattern still reports
            // "android:tablet".
            if(Build.MANUFACTURER.equals("Amazon")){
                if(Build.MODEL.equals("Kindle Fire") || Build.MODEL.startsWith("KF")) {
                    return "android:kindle_fire";
                }else if(Build.MODEL.startsWith("AFT")){
                    return "android:fire_tv";
                }
            }
            return "android:tablet";
        }

        return "android:phone";
    }
}
