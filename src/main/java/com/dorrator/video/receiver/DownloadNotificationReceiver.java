/*
 * Reacts to broadcasts from the download manager library by looking up the matching Offline record
 * and acting on it. An insufficient-space broadcast deletes that record's media for its owner, a
 * notification click opens PlayerActivity for the downloaded media, and a batch-complete broadcast
 * logs a download-complete event. onReceive first injects its three managers, then pulls one id
 * out of the intent according to the action, and resolves the owner, media, instance and product
 * from the record. It then branches on the action a second time to do the work. A
 * download-complete broadcast, a missing id or an unknown record ends the call with no effect.
 */
package com.dorrator.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.MediaInstance;
import com.dorrator.data.model.Offline;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.User;
import com.dorrator.video.IVApplication;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.service.IVPlayerService;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.dorrator.video.utils.CardUtils;

import javax.inject.Inject;

public class DownloadNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = DownloadNotificationReceiver.class.getSimpleName();

    @Inject
    UserManager mUserManager;

    @Inject
    OfflineManager mOfflineManager;

    @Inject
    EventLogManager mEventLogManager;

    /**
     * Injection has to run before any manager field is read, because the fields are filled here
     * rather than by a constructor.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        //dagger injection
        IVApplication.get(context).getIvAppComponent().inject(this);
        // -1 marks "no id"; it stays -1 for an unmatched action, for download-complete, or when
        // the needed extra is absent.
        long offlineId = -1;
        String action = intent.getAction();
        if ("com.novoda.downloadmanager.DOWNLOAD_INSUFFICIENT_SPACE".equals(action)) {
            offlineId = intent.getLongExtra("extra_download_id", -1);
        } else if ("com.novoda.downloadmanager.DOWNLOAD_NOTIFICATION_CLICKED".equalsIgnoreCase(action)) {
            long[] downloadIds = intent.getLongArrayExtra("extra_click_download_ids");
            if (downloadIds != null && downloadIds.length > 0) {
                // Only the first clicked id is used; for example, ids {7, 9} open offline record 7
                // and ignore 9.
                offlineId = downloadIds[0];
            }
        } else if("com.novoda.downloadmanager.DOWNLOAD_COMPLETE".equalsIgnoreCase(action)) {

        } else if ("com.novoda.downloadmanager.action.BATCH_COMPLETE".equalsIgnoreCase(action)) {
            offlineId = intent.getLongExtra("com.novoda.downloadmanager.extra.BATCH_ID", -1);
        }
        if (offlineId == -1) {
            return;
        }
        Offline offline = mOfflineManager.getOfflineForOfflineId(offlineId);
        if (offline == null) {
            return;
        }
        long userId = offline.getUserId();
        // The owner id is narrowed from long to int, because this lookup takes an int.
        User user = mUserManager.getUserForId((int) userId);
        Media media = offline.getMedia();
        MediaInstance mediaInstance = offline.getMediaInstance();
        Product product = offline.getProduct();
        // The action is tested again because the id lookup above is shared by all actions, but the
        // work differs per action.
        if ("com.novoda.downloadmanager.DOWNLOAD_INSUFFICIENT_SPACE".equals(action)) {
            // Nothing is deleted when the record has no media attached.
            if (media != null) {
                mOfflineManager.deleteMedia(user, media);
            }
        } else if ("com.novoda.downloadmanager.DOWNLOAD_NOTIFICATION_CLICKED".equalsIgnoreCase(action)) {
            if (media == null) {
                return;
            }
            Intent intent1 = new Intent(context, PlayerActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("extra_media_id", media.getResourceId());
            intent1.putExtra("extra_image_url", CardUtils.getMediaImageUrlSmall(media));
            if (product != null) {
                intent1.putExtra("extra_product_id", product.getProductId());
            }
            // Unless the current user's id equals the record's owner id, the owner becomes the
            // current user, the task is cleared and the player service is stopped before the
            // activity opens.
            if(!mUserManager.getCurrentUser().getUserId().equals(userId)) {
                mUserManager.setCurrentUser(user);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.stopService(new Intent(context, IVPlayerService.class));
            }
            context.startActivity(intent1);
        } else if ("com.novoda.downloadmanager.action.BATCH_COMPLETE".equalsIgnoreCase(action)) {
            // Media, instance and product come straight from the record and are passed on even
            // when null.
            mEventLogManager.createDownloadCompleteEvent(user, media, mediaInstance, product);
        }
    }
}
