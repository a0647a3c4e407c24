/*
 * Supplies the builder for download notifications, bound to a download channel that is created on
 * Android O and later when missing.
 */
package com.dorrator.video.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dorrator.video.R;
import com.novoda.downloadmanager.notifications.NotificationInitialiser;

public class IVNotificationInitializer implements NotificationInitialiser {
    public static final String DOWNLOAD_CHANNEL_ID = "download_service";
    public static final String DOWNLOAD_CHANNEL_NAME = "Download Service";

    @Override
    public NotificationCompat.Builder initNotificationBuilder(Context context, NotificationManager notificationManager) {
        // Channels exist only from Android O; below it the builder is returned without any channel
        // setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel( getChannelId() );
            // Created once; an existing channel keeps whatever settings it was created with.
            if ( channel == null ) {
                channel = new NotificationChannel( getChannelId(), getChannelName(),
                        NotificationManager.IMPORTANCE_LOW );
                channel.setLightColor(context.getResources().getColor(R.color.colorPrimary));
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel( channel );
            }
        }

        return new NotificationCompat.Builder( context, DOWNLOAD_CHANNEL_ID );
    }

    public String getChannelId() {
        return DOWNLOAD_CHANNEL_ID;
    }

    public String getChannelName() {
        return DOWNLOAD_CHANNEL_NAME;
    }
}
