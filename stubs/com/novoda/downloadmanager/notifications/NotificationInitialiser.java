// Stand-in for Novoda's download manager NotificationInitialiser: the app's hook that gives the
// download notifications their builder (and channel). The stand-in DownloadManager loads the class
// named by the application's manifest meta-data "com.novoda.downloadmanager.NotificationInitialiser".
package com.novoda.downloadmanager.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public interface NotificationInitialiser {
    NotificationCompat.Builder initNotificationBuilder(Context context, NotificationManager notificationManager);
}
