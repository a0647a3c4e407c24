/*
 * Gets this device's GCM token and registers it with the server for each stored user that has an
 * auth token. It runs as queued JobIntentService work: onHandleWork injects the fields, fetches
 * the token and hands it to sendRegistrationToServer. That method skips users whose local Device
 * row already holds the same token and ANDROID_ID and sends a create-or-update request for the
 * others. On a successful response it saves the returned device linked to the user.
 */
package com.dorrator.video.notifications;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorrator.data.api.ApiService;
import com.dorrator.data.model.Device;
import com.dorrator.data.model.Device_Table;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.ICategorizable;
import com.dorrator.data.model.Image;
import com.dorrator.data.model.User;
import com.dorrator.data.model.deserializer.CategorizableDeserializer;
import com.dorrator.data.model.deserializer.DateTypeAdapter;
import com.dorrator.data.model.deserializer.FavoriteDeserializer;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.request.DeviceRequest;
import com.dorrator.data.model.response.DeviceResponse;
import com.dorrator.data.network.TokenInterceptor;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegistrationIntentService extends JobIntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    @Inject
    IVDataRepository mRepo;
    @Inject
    UserManager mUserManager;
    @Inject
    UserAccountManager mAccountManager;
    @Inject
    FavoritesManager manager;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Injection runs at the start of every job, before sendRegistrationToServer reads mRepo
        // and mUserManager.
        IVApplication.get(this)
                .getIvAppComponent()
                .inject(this);
        try {
                InstanceID instanceID = InstanceID.getInstance( this );
                final String senderID = getString( R.string.gcm_defaultSenderId );
                final String instanceIDScope = "GCM";
                // getToken blocks on the network; an exception from it, or any non-IO exception
                // during registration, is logged below and ends the job, so the remaining users
                // are not processed.
                String token = instanceID.getToken(senderID, instanceIDScope, null);

                Log.i(TAG, "onHandleWork: token received" );
                Log.i(TAG, "onHandleWork: instanceID:" + instanceID.toString() );
                Log.i(TAG, "onHandleWork: senderID:" + R.string.gcm_defaultSenderId );

                sendRegistrationToServer(token);
        } catch (Exception e) {
            Log.e(TAG, "onHandleWork: registration failed", e);
        }
    }

    /**
     * Registers the push token with the server for every user that has an auth token.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer( String token ) {
        // The isTablet boolean resource picks the subtype sent for new device rows: "tablet" or
        // "phone".
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        String subType;
        if (isTablet) {
            subType = "tablet";
        } else {
            subType = "phone";
        }

        // Users are handled one at a time and independently; skipped users and IOExceptions do not
        // stop the loop.
        List<User> users = mRepo.getAllUsers();
        for (User user : users) {
            if ( user == null ) {
                continue;
            }

            String authToken = mUserManager.getAuthTokenForUser( user );
            if ( authToken == null || authToken.isEmpty() ) {
                continue;
            }
            // ANDROID_ID is sent as the device uuid and is compared with the stored uuid to decide
            // whether the user is already registered.
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // querySingle returns null when the user has no Device row yet, which selects the
            // create path below.
            Device currentDevice = SQLite.select()
                    .from(Device.class)
                    .where(Device_Table.user_userId.eq(user.getUserId()))
                    .querySingle();
            // Worked case: with stored token "A" and stored uuid equal to the current ANDROID_ID,
            // a new token "A" skips the user, while a new token "B" or a changed ANDROID_ID sends
            // an update. A null stored token always sends.
            if (currentDevice != null
                    && currentDevice.getNotificationDeviceToken() != null
                    && token.equals(currentDevice.getNotificationDeviceToken())
                    && androidId.equals(currentDevice.getUuid())) {
                // already registered with this token on this device
                continue;
            }

            // Each user gets a client carrying that user's own auth token.
            ApiService service = getApiService( this, authToken );
            Device device = null;
            // An existing row is resent as stored with the token and uuid replaced, so its subtype
            // is not refreshed.
            if ( currentDevice == null ) {
                // Create
                device = new Device();
                device.setDeviceSubType( subType );
                device.setUuid(androidId);
            } else {
                // Update
                device = currentDevice;
                device.setUuid(androidId);
            }
            // Set on both paths, so the request always carries the new token.
            device.setNotificationDeviceToken(token);

            try {
                DeviceRequest request = new DeviceRequest();
                request.setDevice( device );
                // createDevice serves both the create and the update case; they differ only in
                // whether the sent device came from the local row.
                Call<DeviceResponse> call = service.createDevice( request );
                Response<DeviceResponse> response = call.execute();
                // On a non-2xx response nothing is saved, so the stored row keeps the old token
                // and the next run tries this user again.
                if ( response.isSuccessful() ) {
                    DeviceResponse deviceResponse = response.body();
                    Device updated = deviceResponse.getDevice();
                    // The returned device gets the token set locally and is linked to the user
                    // before both are saved, so the next run's skip check finds a match.
                    updated.setNotificationDeviceToken( token );
                    updated.setUser( user );
                    updated.save();
                    user.save();
                }
            } catch (IOException e) {
                // An IOException is logged and the loop moves on to the next user.
                e.printStackTrace();
            }
        }
    }

    /**
     * Built the same way as in IVGcmListenerService: new Gson and OkHttp client per call,
     * 10-second connect and write timeouts, 30-second read timeout, and TokenInterceptor bound to
     * the given auth token.
     */
    private ApiService getApiService(Context context, String authToken) {
        new TypeToken<List<Image>>() {}.getType();
        GsonBuilder builder = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .registerTypeAdapter(ICategorizable.class, new CategorizableDeserializer())
                .registerTypeAdapter(Favorite.class, new FavoriteDeserializer())
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .serializeNulls();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout( 10, TimeUnit.SECONDS )
                    .writeTimeout( 10, TimeUnit.SECONDS )
                    .readTimeout( 30, TimeUnit.SECONDS )
                    .addInterceptor(interceptor)
                    .addInterceptor(new TokenInterceptor(context, authToken))
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(ApiService.SERVER_URL_PROPERTY, "https://api.videoplatform.example/"))
                    .addConverterFactory( GsonConverterFactory.create(
                            builder.create() ) )
                    .client( client )
                    .build();

            return retrofit.create(ApiService.class);
    }
}
