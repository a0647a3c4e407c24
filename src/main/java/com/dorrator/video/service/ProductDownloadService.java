/*
 * Foreground service that, given a product id and a user id in its start intent, gathers all of
 * the product's media page by page and then queues an offline download for each media not already
 * offline. handleCommand checks the extras and looks up the user, then shows the foreground
 * notification. It then clears the paging state and starts getProductMedia, which re-enters itself
 * from the repository callback and adds each page to mMediaList until the page info reports the
 * last page. startDownload sorts each media's MP4 instances by resolution and queues the first
 * one. It logs a start event for it, then drops the foreground state and stops the service. mUser,
 * mPageInfo, mProduct and mMediaList carry state across these asynchronous steps.
 */
package com.dorrator.video.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.MediaInstance;
import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.User;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.ProductResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class ProductDownloadService extends Service {
    public static final String EXTRA_PRODUCT_ID = "extra_product_id";
    public static final String EXTRA_USER_ID = "extra_user_id";

    /**
     * Fixed id, so every start command posts to and replaces the same foreground notification.
     */
    private static final int PREPARING_NOTIFICATION_ID = 100;

    /**
     * Returned by getIntExtra when the extra holds no usable int, and also matched when a caller
     * explicitly passes -1.
     */
    private static final int INVALID_PRODUCT_ID = -1;
    private static final int INVALID_USER_ID = -1;

    /**
     * Page size sent with every fetchProduct request.
     */
    private static final int MEDIA_PER_PAGE = 20;

    @Inject IVDataRepository mRepo;
    @Inject OfflineManager mOfflineManager;
    @Inject UserManager mUserManager;
    @Inject EventLogManager mEventLogManager;
    /**
     * Collects the media from every fetched page; handleCommand empties it before each new fetch.
     */
    private List<Media> mMediaList = new ArrayList<>();
    private User mUser;
    /**
     * Null means no page has been fetched yet, which makes getProductMedia request page 1.
     */
    private PageInfo mPageInfo;
    private Product mProduct;

    public ProductDownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection happens here because onCreate runs before the first onStartCommand, so the
        // managers are set before handleCommand uses them.
        IVApplication.get(this).getIvAppComponent().inject(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent);
        // With START_STICKY the system may restart the service with a null intent, which
        // handleCommand answers with stopSelf.
        return START_STICKY;
    }

    private void handleCommand(Intent intent) {
        // Each early exit stops the service before startForeground is called, so invalid starts
        // never show the notification.
        if (intent == null || !intent.hasExtra(EXTRA_PRODUCT_ID) || !intent.hasExtra(EXTRA_USER_ID)) {
            stopSelf();
            return;
        }

        int productId = intent.getIntExtra(EXTRA_PRODUCT_ID, INVALID_PRODUCT_ID);
        int userId = intent.getIntExtra(EXTRA_USER_ID, INVALID_USER_ID);

        if (productId == INVALID_PRODUCT_ID || userId == INVALID_USER_ID) {
            stopSelf();
            return;
        }

        // An unknown user id yields null here and ends the service.
        mUser = mUserManager.getUserForId(userId);

        if (mUser == null) {
            stopSelf();
            return;
        }

        // Goes foreground before the asynchronous fetch begins, so the service is in the
        // foreground while the pages load.
        showPreparingNotification();

        // Clearing the page info makes the next fetch start at page 1 instead of continuing a
        // previous product's paging.
        mPageInfo = null;
        mMediaList.clear();
        getProductMedia(productId);
    }

    private void showPreparingNotification() {
        String notificationChannelId = "";
        // From API 26 (O) notifications need a channel, so the channel is created or found first
        // and its id is used for the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannelId = createNotificationChannel();
        }
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, notificationChannelId);
        notificationBuilder.setContentText("Preparing download...");
        notificationBuilder.setSmallIcon(R.drawable.ic_cloud_download);
        startForeground(PREPARING_NOTIFICATION_ID, notificationBuilder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "download_service";
        // The channel is created only once; later calls find it and just return its id.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            CharSequence channelName = "Download Service";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel =
                    new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setLightColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        return channelId;
    }

    /**
     * Runs once per page: with no page info it asks for page 1, and each success stores the new
     * page info and calls back in. When the stored page is the last one, it starts the download
     * instead of fetching again. For example, if page 3 comes back marked as last, the next call
     * downloads everything gathered from pages 1 to 3.
     */
    private void getProductMedia(int productId) {
        int page = 1;
        if (mPageInfo != null) {
            if (mPageInfo.getLastPage()) {
                startDownload();
                return;
            }
            page = mPageInfo.getNextPage();
        }
        // The user's auth token is sent with the Bearer prefix.
        String authToken = "Bearer " + mUserManager.getAuthTokenForUser(mUser);
        mRepo.fetchProduct(authToken, productId, page, MEDIA_PER_PAGE, new IVDataRepository.ProductCallback() {
            @Override
            public void onProductSuccess(ProductResponse response) {
                mProduct = response.getProduct();
                mPageInfo = response.getMedia().getPageInfo();
                mMediaList.addAll(response.getMedia().getObjects());
                // The next round uses the product id from the response, not the id originally
                // requested.
                getProductMedia(response.getProduct().getProductId());
            }

            @Override
            public void onProductError() {
                // A failure on any page still downloads whatever pages arrived earlier; if none
                // arrived, the list is empty and the service just stops.
                startDownload();
            }
        });
    }

    private void startDownload() {
        for (Media media : mMediaList) {
            // Media already stored offline for this user are skipped and get no event.
            if (mOfflineManager.isMediaOffline(mUser, media)) {
                continue;
            }
            List<MediaInstance> mediaInstances = media.getMediaInstances();
            // Only MP4 instances are considered; a null or empty result skips the media without
            // queuing or logging.
            mediaInstances = media.getMp4MediaInstances(mediaInstances);

            if (mediaInstances != null && mediaInstances.size() > 0) {
                // Sorts ascending by getResolution's natural order, in place on the list from
                // getMp4MediaInstances, so index 0 is the smallest resolution.
                Collections.sort(mediaInstances, new Comparator<MediaInstance>() {
                    @Override
                    public int compare(MediaInstance mediaInstance, MediaInstance t1) {
                        return mediaInstance.getResolution().compareTo(t1.getResolution());
                    }
                });
                MediaInstance mediaInstance = mediaInstances.get(0);
                mOfflineManager.downloadMedia(mUser, media, mediaInstance, mProduct);
                // Logged once for each media actually queued, right after the download request.
                mEventLogManager.createDownloadStartedEvent(mUser, media, mediaInstance, mProduct);
            }
        }
        // Passing true also removes the preparing notification before the service stops.
        stopForeground(true);
        stopSelf();
    }
}
