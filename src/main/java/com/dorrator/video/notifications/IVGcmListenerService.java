/*
 * Turns an incoming GCM push into a system notification that opens a screen for the media item or
 * product named in its payload. onMessageReceived parses the payload and looks up the user for the
 * sent account id. It builds a Retrofit ApiService with that user's auth token, fetches the item
 * synchronously, then picks the target activity, notification id and image URL. With an image URL,
 * the picture is loaded by Picasso on the main thread and sendNotification runs from the load
 * callback; without one it runs at once. The injected fields must be filled in onCreate before any
 * message is handled.
 */
package com.dorrator.video.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.dorrator.data.api.ApiService;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.ICategorizable;
import com.dorrator.data.model.Image;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.User;
import com.dorrator.data.model.deserializer.CategorizableDeserializer;
import com.dorrator.data.model.deserializer.DateTypeAdapter;
import com.dorrator.data.model.deserializer.FavoriteDeserializer;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.ProductResponse;
import com.dorrator.data.network.TokenInterceptor;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.mobile.activity.SplashActivity;
import com.dorrator.video.utils.CardUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IVGcmListenerService extends GcmListenerService {
    private static final String TAG = "IVGcmListenerService";

    /**
     * Channel for every notification this service posts on Android O and later;
     * createNotificationChannel creates it under CHANNEL_NAME only when it does not exist yet.
     */
    public static final String CHANNEL_ID = "iv_notification_channel_id";
    public static final String CHANNEL_NAME = "Notification Channel";

    // Picasso holds targets weakly; pending ones are kept here until a callback runs (main thread only).
    private static final Set<Target> sPendingTargets = new HashSet<>();

    /**
     * Filled by the app component in onCreate; mRepo and mUserManager are read in
     * onMessageReceived.
     */
    @Inject
    UserAccountManager mAccountManager;
    @Inject
    IVDataRepository mRepo;
    @Inject
    UserManager mUserManager;
    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to happen here, before the first onMessageReceived, because that method
        // reads mRepo and mUserManager.
        IVApplication.get(this)
                .getIvAppComponent()
                .inject(this);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String title = data.getString("title");
        String body = data.getString("body");
        String accountId = data.getString("account_id");
        // account_id must be a decimal integer string; Integer.valueOf throws
        // NumberFormatException for a missing or non-numeric value, and the message is then not
        // handled.
        int id = Integer.valueOf(accountId);
        String dataJson = data.getString("data");
        // Gson returns null when the data key is absent, and leaves mediaId or productId null when
        // its key is missing, so both cases end in the splash-screen branch.
        NotificationData notificationData = new GsonBuilder().create().fromJson(dataJson, NotificationData.class);
        User user = getUserForAccountId(id);
        String authToken = mUserManager.getAuthTokenForUser(user);
        ApiService service = getApiService( this, authToken );
        Media media = null;
        Product product = null;
        // A media id wins over a product id: for {"media_id":5,"product_id":7} only media 5 is
        // fetched and the product is never loaded. Both loads block on their network call.
        if ( notificationData != null ) {
            if ( notificationData.mediaId != null ) {
                media = loadMedia( service, notificationData.mediaId );
            } else if (notificationData.productId != null) {
                product = loadProduct( service, notificationData.productId );
            }
        }
        Intent intent = new Intent();
        intent.putExtra("user_id",user.getUserId());
        // Stays 0 for the splash fallback, so each such notification replaces the previous one
        // with id 0; otherwise the product or media id is used, so a second push for the same item
        // updates its existing notification.
        int notificationId = 0;
        String url = null;
        if (product != null) {
            intent.setClass(this, ProductDetailsActivity.class);
            notificationId = product.getProductId();
            CardUtils.ProductImage image = CardUtils.getProductCardImage(product);
            url = image.url;
            intent.putExtra("extra_product_id", product.getProductId());
            intent.putExtra("extra_product_image_url", url);
            intent.putExtra("extra_product_total_media_items", product.getMediaCount());
        } else if (media != null) {
            intent.setClass(this, PlayerActivity.class);
            notificationId = media.getResourceId();
            url = CardUtils.getMediaImageUrlSmall(media);
            intent.putExtra("extra_media_id", media.getResourceId());
            intent.putExtra("extra_image_url", url);
        } else {
            intent.setClass(this, SplashActivity.class);
        }
        // Only the product and media branches set url; the splash branch always takes the else
        // path and posts without a picture.
        if ( url != null ) {
            final String imgUrl = url;
            final int nId = notificationId;
            // The Handler is bound to the main looper, so the Runnable runs on the main thread
            // whatever thread delivered the message.
            Handler h = new Handler(Looper.getMainLooper());
            // Picasso must be started on the main thread; the notification is sent once the image resolves
            Runnable resizePictureTask = new Runnable() {
                public void run() {
                    final Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Removing the target on either outcome releases the strong reference
                            // held in sPendingTargets; without that reference Picasso's weak one
                            // could let the target be collected and no notification would be sent.
                            sPendingTargets.remove(this);
                            sendNotification(nId, title, body, bitmap, intent);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            sPendingTargets.remove(this);
                            // A failed download still posts the notification, just without the big
                            // picture.
                            sendNotification(nId, title, body, null, intent);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    // Added before load so the target is strongly held for the whole download.
                    sPendingTargets.add(target);
                    Picasso.with(IVGcmListenerService.this).load(imgUrl).into(target);
                }
            };

            // onMessageReceived returns before the image loads; the notification appears later
            // from the Picasso callback.
            h.post(resizePictureTask);
        } else {
            sendNotification(notificationId, title, body, null, intent);
        }
    }

    /**
     * The returned user supplies both the auth token for the API calls and the user_id extra.
     */
    private User getUserForAccountId(int accountId) {
        return mRepo.getUser(accountId);
    }

    /**
     * Returns null when service or id is null, when the request throws an IOException, or when the
     * response is not 2xx; execute() blocks the calling thread until the response arrives.
     */
    private Media loadMedia( ApiService service, Integer id ) {
        Media media = null;
        if ( service != null && id != null ) {
            Call<Media> call = service.getMedia(id);
            try {
                Response<Media> response = call.execute();
                if ( response.isSuccessful() ) {
                    media = response.body();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return media;
    }

    /**
     * Same contract as loadMedia, except the product is unwrapped from the ProductResponse body.
     */
    private Product loadProduct( ApiService service, Integer id ) {
        Product product = null;
        if ( service != null && id != null ) {
            Call<ProductResponse> call = service.getProduct(id);
            try {
                Response<ProductResponse> response = call.execute();
                if ( response.isSuccessful() ) {
                    product = response.body().getProduct();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return product;
    }


    /**
     * Posting again with the same notificationId replaces the notification already shown under it.
     */
    private void sendNotification(int notificationId, String title, String message, Bitmap image, Intent intent) {
        // Below Android O an empty channel id is passed because channels do not exist there; on O
        // and later the channel is created on demand.
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                createNotificationChannel() : "";
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent with this intent's,
        // so a reused request code opens the latest item data; FLAG_ONE_SHOT lets the intent fire
        // only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon( BitmapFactory.decodeResource( getResources(), R.mipmap.ic_launcher ) )
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // BigPictureStyle is applied only when Picasso delivered a bitmap; otherwise the
        // notification shows title and text alone.
        if ( image != null ) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                    .bigPicture( image );
            notificationBuilder.setStyle( style );
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager)
                getSystemService( Context.NOTIFICATION_SERVICE );

        // An existing channel is returned as is, so the importance, colour and visibility below
        // reach only devices where the channel was never created.
        NotificationChannel channel = notificationManager.getNotificationChannel( CHANNEL_ID );
        if ( channel == null ) {
            channel = new NotificationChannel( CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT );
            channel.setLightColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel( channel );
        }

        return CHANNEL_ID;
    }

    /**
     * Builds a new Gson, OkHttpClient and Retrofit instance on each call, bound to one user's auth
     * token through TokenInterceptor.
     */
    private ApiService getApiService(Context context, String authToken) {
        new TypeToken<List<Image>>() {}.getType();
        // Excluding final, transient and static fields replaces Gson's default exclusion of
        // transient and static only; serializeNulls writes null fields into request bodies.
        GsonBuilder builder = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .registerTypeAdapter(ICategorizable.class, new CategorizableDeserializer())
                .registerTypeAdapter(Favorite.class, new FavoriteDeserializer())
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .serializeNulls();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the logging interceptor in the chain but logs nothing.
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

    /**
     * Target of the Gson parse of the data payload; each field stays null when its key is absent.
     */
    private static class NotificationData {
        @SerializedName("media_id")
        Integer mediaId;
        @SerializedName("product_id")
        Integer productId;
    }
}
