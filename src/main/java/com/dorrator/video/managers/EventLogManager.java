/*
 * Records user activity (login, watched segments, download start and completion, favoriting and
 * unfavoriting of media or products) as EventLog rows in the local database and uploads them in
 * batches. Each create method fills a row with the user's account and user ids and the current
 * time in whole seconds, saves it, and then calls checkLogs. checkLogs counts that user's stored
 * rows and calls postEvents once there are ten or more. postEvents reads the user's rows, adds the
 * device id, app name and version name, and passes them to the repository. The rows are deleted
 * only when the repository's onEventsLogged callback runs, so until then they stay stored and are
 * counted again.
 */
package com.dorrator.video.managers;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrator.data.model.EventLog;
import com.dorrator.data.model.EventLogSegment;
import com.dorrator.data.model.EventLog_Table;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.MediaInstance;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.User;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

public class EventLogManager {

    private static final String TAG = EventLogManager.class.getSimpleName();

    private UserManager mUserManager;
    private IVDataRepository mRepository;
    private SharedPreferencesManager mPreferencesManager;

    public EventLogManager(UserManager userManager, SharedPreferencesManager preferencesManager, IVDataRepository repository) {
        mUserManager = userManager;
        mRepository = repository;
        mPreferencesManager = preferencesManager;
        // Creates the device id once, at construction, so that postEvents always has one to read
        // from preferences.
        if(mPreferencesManager.getDeviceId() == null){
            preferencesManager.createDeviceId();
        }
    }

    /**
     * A login event carries only the user's identity and the time. There is no null guard here, so
     * a null user throws a NullPointerException at getAccountId.
     */
    public void createLogInEvent(@NonNull User user) {
        EventLog eventLog = new EventLog();
        eventLog.setType("login");
        eventLog.setAccountId(user.getAccountId());
        eventLog.setUserId(user.getUserId());
        // Milliseconds are divided down to whole seconds, with the remainder dropped; for example
        // 12,345,678 ms is stored as 12,345.
        eventLog.setOccurredAt(System.currentTimeMillis() / 1000);

        eventLog.save();

        checkLogs(user);

    }

    /**
     * Despite the annotations, a null argument makes the method return without recording anything.
     * start and end are stored as given, with no check that start is before end.
     */
    public void createViewSegmentEvent(@NonNull User user, @NonNull Media media, @NonNull MediaInstance instance, boolean isDownload, boolean isOffline, int start, int end) {

        if(null == user ||  null == media || null == instance){
            return;
        }
        EventLog eventLog = new EventLog();
        EventLogSegment segment = new EventLogSegment();
        segment.setStart(start);
        segment.setEnd(end);
        // The segment gets its own row first, so that it already exists when the event that
        // references it is saved.
        segment.save();

        eventLog.setType("view_segment");
        eventLog.setAccountId(user.getAccountId());
        eventLog.setUserId(user.getUserId());
        eventLog.setOccurredAt(System.currentTimeMillis() / 1000);

        eventLog.setResourceId(media.getResourceId());
        // The delivery type is chosen from isDownload alone, giving "download" when true and
        // "streaming" when false. Whether the device was offline is recorded separately.
        eventLog.setDeliveryType(isDownload ? "download" : "streaming");
        eventLog.setMediaFormat(instance.getFormat());
        eventLog.setMediaLength(media.getDuration());


        eventLog.setMediaType(media.getType());
        eventLog.setMediaResolution(instance.getResolution());
        eventLog.setOffline(isOffline);

        eventLog.setSegment(segment);

        eventLog.save();
        checkLogs(user);

    }

    /**
     * Unlike the completion event, this method has no null guard, so a null user, media or
     * instance throws. A null product only leaves productId unset.
     */
    public void createDownloadStartedEvent(@NonNull User user, @NonNull Media media, @NonNull MediaInstance instance, @Nullable Product product) {
        EventLog eventLog = new EventLog();

        eventLog.setType("download_start");
        eventLog.setAccountId(user.getAccountId());
        eventLog.setUserId(user.getUserId());
        eventLog.setOccurredAt(System.currentTimeMillis() / 1000);

        eventLog.setResourceId(media.getResourceId());
        eventLog.setDeliveryType("download");
        eventLog.setMediaFormat(instance.getFormat());
        eventLog.setMediaLength(media.getDuration());

        eventLog.setMediaType(media.getType());
        eventLog.setMediaResolution(instance.getResolution());
        // Download events always record offline as false, whatever the connection state.
        eventLog.setOffline(false);

        if(null != product){
            eventLog.setProductId(product.getProductId());
        }

        eventLog.save();

        checkLogs(user);

    }

    public void createDownloadCompleteEvent(@NonNull User user, @NonNull Media media, @NonNull MediaInstance instance, @Nullable Product product) {
        if(null == user ||  null == media || null == instance){
            return;
        }
        EventLog eventLog = new EventLog();

        eventLog.setType("download_complete");
        eventLog.setAccountId(user.getAccountId());
        eventLog.setUserId(user.getUserId());
        eventLog.setOccurredAt(System.currentTimeMillis() / 1000);

        eventLog.setResourceId(media.getResourceId());
        eventLog.setDeliveryType("download");
        eventLog.setMediaFormat(instance.getFormat());
        eventLog.setMediaLength(media.getDuration());

        eventLog.setMediaType(media.getType());
        eventLog.setMediaResolution(instance.getResolution());
        eventLog.setOffline(false);

        if(null != product){
            eventLog.setProductId(product.getProductId());
        }

        eventLog.save();

        checkLogs(user);

    }


    /**
     * Media and product favorites share the type "favorite". A row is told apart by which fields
     * are set: resourceId and mediaType here, productId in the product variant.
     */
    public void createFavoriteMediaEvent(@NonNull User user, @NonNull Media media){
        if(null == user ||  null == media){
            return;
        }
        EventLog eventLog = new EventLog();

        eventLog.setType("favorite");
        eventLog.setAccountId(user.getAccountId());
        eventLog.setUserId(user.getUserId());
        eventLog.setOccurredAt(System.currentTimeMillis() / 1000);

        eventLog.setResourceId(media.getResourceId());
        eventLog.setMediaType(media.getType());


        eventLog.save();

        checkLogs(user);
    }

    public void createFavoriteProductEvent(@NonNull User user, @NonNull Product product){
        if(null == user ||  null == product){
            return;
        }
        EventLog eventLog = new EventLog();

        // Only productId identifies the item. No media fields are set for a product favorite.
        eventLog.setType("favorite");
        eventLog.setAccountId(user.getAccountId());
        eventLog.setUserId(user.getUserId());
        eventLog.setOccurredAt(System.currentTimeMillis() / 1000);

        eventLog.setProductId(product.getProductId());

        eventLog.save();

        checkLogs(user);
    }

    public void createUnFavoriteMediaEvent(@NonNull User user, @NonNull Media media){
        if(null == user ||  null == media){
            return;
        }
        EventLog eventLog = new EventLog();

        eventLog.setType("unfavorite");
        eventLog.setAccountId(user.getAccountId());
        eventLog.setUserId(user.getUserId());
        eventLog.setOccurredAt(System.currentTimeMillis() / 1000);
        eventLog.setResourceId(media.getResourceId());
        eventLog.setMediaType(media.getType());

        eventLog.save();

        checkLogs(user);
    }

    public void createUnFavoriteProductEvent(@NonNull User user, @NonNull Product product){
        if(null == user ||  null == product){
            return;
        }
        EventLog eventLog = new EventLog();

        eventLog.setType("unfavorite");
        eventLog.setAccountId(user.getAccountId());
        eventLog.setUserId(user.getUserId());
        eventLog.setOccurredAt(System.currentTimeMillis() / 1000);
        eventLog.setProductId(product.getProductId());
        eventLog.save();

        checkLogs(user);
    }

    /**
     * The threshold is inclusive. With 9 stored rows, saving a tenth gives a count of 10, which
     * triggers an upload of all ten.
     */
    private void checkLogs(@NonNull User user) {
        int eventsTotal = getTotalEventLogsForUser(user);

        if (eventsTotal >= 10) {
            postEvents(user);
        }
    }


    /**
     * Public, so it can also be called directly to flush a user's events below the threshold.
     * Nothing is sent when the user has no rows or when the list is null.
     */
    public void postEvents(@NonNull final User user) {

        final List<EventLog> eventLogs = getEventLogsForUser(user);

        if (null != eventLogs && !eventLogs.isEmpty()) {
            String deviceId = mPreferencesManager.getDeviceId();
            String appName = IVApplication.getApp().getString(R.string.app_name);
            // Stays an empty string if the package lookup fails, so the upload still goes ahead
            // without a version.
            String versionName = "";
            try {
                PackageInfo pInfo = IVApplication.getApp().getPackageManager().getPackageInfo(IVApplication.getApp().getPackageName(), 0);
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            mRepository.logEvents(user, eventLogs, deviceId, appName, versionName,
                    new IVDataRepository.EventLogCallback() {
                        @Override
                        public void onEventsLogged() {
                            // Deletes exactly the rows fetched before the upload. Events saved
                            // while the request is in flight are not in this list, so they stay
                            // for the next batch.
                            for (EventLog sentLog : eventLogs) {
                                sentLog.delete();
                            }

                        }
                    });

        }
    }

    /**
     * Returns null for a null user. postEvents treats null the same as an empty list.
     */
    public List<EventLog> getEventLogsForUser(@NonNull User user) {

        if(null == user){
            return null;
        }

        List<EventLog> eventLogs = new Select()
                .from(EventLog.class)
                .where(EventLog_Table.userId.eq(user.getUserId()))
                .queryList();

        return eventLogs;

    }

    /**
     * There is no null check, so a null user throws. The long count from the database is narrowed
     * to int.
     */
    public int getTotalEventLogsForUser(@NonNull User user) {
        long count = 0;


        count = SQLite.selectCountOf()
                .from(EventLog.class)
                .where(EventLog_Table.userId.eq(user.getUserId()))
                .count();

        return (int) count;
    }

}
