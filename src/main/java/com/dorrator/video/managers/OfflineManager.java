/*
 * Tracks videos downloaded for offline viewing. Each Offline row links a user to a media, its
 * instance and optionally a product, and stores the download manager's id as offlineId, so several
 * users' rows can share one physical download. downloadMedia first returns the user's own finished
 * download, then reuses any finished download of the same media, and otherwise enqueues a new
 * request with the user's auth token and records it. Deletion removes rows and asks the download
 * manager to remove a download only when no other row still refers to it. Status queries go
 * through the repository using this manager's DownloadManager.
 */
package com.dorrator.video.managers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.MediaInstance;
import com.dorrator.data.model.Offline;
import com.dorrator.data.model.OfflineStatus;
import com.dorrator.data.model.Offline_Table;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.User;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.IVApplication;
import com.novoda.downloadmanager.DownloadManagerBuilder;
import com.novoda.downloadmanager.lib.DownloadManager;
import com.novoda.downloadmanager.lib.Request;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OfflineManager {


    /**
     * Filled by the injector called from the constructor, along with mRepository. Neither may be
     * used before construction completes.
     */
    @Inject
    UserManager mUserManager;

    @Inject
    IVDataRepository mRepository;


    private Context mContext;
    private DownloadManager mDownloadManager;


    public OfflineManager(Context context){
        mContext = context.getApplicationContext();

        // Injection happens before any method can run, because downloadMedia and the status
        // methods read mUserManager and mRepository.
        IVApplication.get(context).getIvAppComponent().inject(this);

        mDownloadManager = DownloadManagerBuilder.from(mContext).withVerboseLogging().build();
    }


    public List<Offline> getOfflineForCurrentUser(){
        return OfflineManager.this.getOfflineForUser(mUserManager.getCurrentUser());
    }

    public List<Offline> getOfflineForUser(User user){
        List<Offline> offlineList = SQLite.select()
                .from(Offline.class)
                .where(Offline_Table.userId.eq(user.getUserId().longValue()))
                .queryList();
        return offlineList;
    }

    public Offline getOfflineForUserAndMedia(User user, Media media) {

        Offline offline = SQLite.select()
                .from(Offline.class)
                .where(Offline_Table.userId.eq(user.getUserId().longValue()))
                .and(Offline_Table.media_resourceId.eq(media.getResourceId()))
                .querySingle();

        return offline;
    }

    public Offline getOfflineForOfflineId(long offlineId) {
        // Returns null when no row has this download manager id. Several rows may share the id,
        // and only one is returned.
        Offline offline = new SQLite().select()
                .from(Offline.class)
                .where(Offline_Table.offlineId.eq(offlineId))
                .querySingle();

        return offline;
    }

    /**
     * Covers rows of every user, which is how shared downloads are detected.
     */
    public List<Offline> getOfflineForMedia(Media media) {

        List<Offline> offline = SQLite.select()
                .from(Offline.class)
                .where(Offline_Table.media_resourceId.eq(media.getResourceId()))
                .queryList();

        return offline;
    }

    /**
     * Same as the product overload with a null product.
     */
    public long downloadMedia(final User user, final Media media, final MediaInstance instance){
        return  downloadMedia(user, media, instance, null);
    }

    /**
     * Resolves the user's auth token here, so the request carries it as a Bearer header.
     */
    public long downloadMedia(final User user, final Media media, final MediaInstance instance, @Nullable final Product product){

        String authToken = mUserManager.getAuthTokenForUser(user);

        return downloadMedia(authToken, user,  media,  instance,  product);
    }

    /**
     * Returns -1 only when instance is null. Otherwise it returns the download manager id that was
     * reused or newly enqueued.
     */
    public long downloadMedia(final String authToken, final User user, final Media media, final MediaInstance instance, @Nullable final Product product){

        long id;
        if(null == instance){
            return -1;
        }


        Offline offline = getOfflineForUserAndMedia(user, media);
        // A row for this user whose download has not succeeded does not end the method. It goes on
        // to the shared-download check and possibly a new request.
        if(null != offline){
            OfflineStatus offlineStatus = getOfflineStatus(offline.getOfflineId());
            // 8: download finished successfully
            if(offlineStatus.downloadStatus == DownloadManager.STATUS_SUCCESSFUL){
                return offline.getOfflineId();
            }
        }

        // Media already downloaded by another user: reuse that download
        List<Offline> offlineList = getOfflineForMedia(media);
        // Another row for this media already has a finished download, so its id is reused and no
        // new request is enqueued.
        if(offlineList != null){
            for(Offline other : offlineList){
                OfflineStatus otherStatus = getOfflineStatus(other.getOfflineId());
                if(otherStatus != null && otherStatus.downloadStatus == DownloadManager.STATUS_SUCCESSFUL){
                    // saveOffline returns the id it was given, so this caller and the new row get
                    // the other row's download id.
                    id = saveOffline(user, media, instance, other.getOfflineId(), product);
                    return id;
                }
            }
        }

        // Files go under the internal files Movies directory, in a subpath named after the account
        // id. The extra data joins the user and media ids, so user 7 and resource 42 give "7-42".
        Request request = new Request(Uri.parse(instance.getUrl()))
                .addRequestHeader("Authorization", "Bearer " + authToken)
                .setTitle(media.getTitle())
                .setMimeType("video/mp4")
                .setBigPictureUrl(media.getCoverArt().getSmall())
                .setDestinationInInternalFilesDir(Environment.DIRECTORY_MOVIES, String.valueOf(user.getAccountId()))
                .setNotificationVisibility(1)
                .setNotificationExtra(user.getUserId() + "-" + media.getResourceId())
                .setExtraData(user.getUserId() + "-" + media.getResourceId())
                .alwaysAttemptResume();

        id = mDownloadManager.enqueue(request);

        // Records the row only after enqueue has produced the id that becomes offlineId.
        saveOffline(user, media, instance, id, product);

        return id;

    }

    private long saveOffline(final User user, final Media media, final MediaInstance instance, long id){
        return saveOffline(user,  media, instance, id, null);
    }

    /**
     * Media, instance and any product are saved before the Offline row, so its references point to
     * stored rows. Returns the id unchanged.
     */
    private long saveOffline(final User user, final Media media, final MediaInstance instance, long id, @Nullable final Product product) {

        media.save();
        instance.save();
        if(null != product) {
            product.save();
        }

        Offline offline = new Offline();
        offline.setMedia(media);
        offline.setMediaInstance(instance);
        offline.setMediaId(media.getResourceId());
        offline.setUserId(user.getUserId());
        // Download manager id
        offline.setOfflineId(id);

        if(null != product){
            offline.setProductId(product.getProductId());
            offline.setProduct(product);
        }

        offline.save();


        return id;
    }

    /**
     * Only this user's rows for the media are removed. The download itself is removed only if no
     * other row remains for the media.
     */
    public void deleteMedia(User user, Media media) {


        Offline offline = SQLite.select()
                .from(Offline.class)
                .where(Offline_Table.userId.eq(user.getUserId().longValue()))
                .and(Offline_Table.media_resourceId.eq(media.getResourceId()))
                .querySingle();

        if (offline != null) {

            long id = offline.getOfflineId();

            SQLite.delete().from(Offline.class).where(Offline_Table.userId.eq(offline.getUserId()))
                    .and(Offline_Table.media_resourceId.eq(offline.getMedia().getResourceId())).execute();


            // The check runs after the delete, so it sees only other users' rows. If users A and B
            // share download 5 and A deletes, B's row keeps it. When B then deletes, the list is
            // empty and download 5 is removed.
            List<Offline> offlineList = getOfflineForMedia(media);
            if(offlineList == null || offlineList.isEmpty()){
                mDownloadManager.removeDownloads(id);
            }

        }
    }

    /**
     * Collects download ids to remove before deleting this user's rows, because the counts below
     * include the user's own row.
     */
    public void deleteAllMediaForUser(User user) {


        List<Offline> offlineList = getOfflineForUser(user);

        List<Long> ids = new ArrayList<Long>();

        if(offlineList != null){
            for(Offline o : offlineList){
                List<Offline> orphaned = getOfflineForMedia(o.getMedia());
                // A count of 1 is this user's own row, so the download is removed. A count above 1
                // means another row shares it, so the download is kept.
                if(null != orphaned && orphaned.size() > 1){
                    continue;
                }
                ids.add(o.getOfflineId());
            }
        }

        if(ids.size() > 0) {

            long[] idArray = new long[ids.size()];
            for(int i = 0; i < ids.size(); i++){
                idArray[i] = ids.get(i);
            }

            mDownloadManager.removeDownloads(idArray);
        }

        // Removes every row of the user, including those whose downloads were kept for other
        // users.
        SQLite.delete()
                .from(Offline.class)
                .where(Offline_Table.userId.eq(user.getUserId().longValue()))
                .execute();

    }

    /**
     * Returns true as soon as a row exists, whatever the download's status, so an unfinished or
     * failed download still counts.
     */
    public boolean isMediaOffline(User user, Media media) {

        if(media == null || media.getResourceId() == null){
            return false;
        }

        Offline offline = getOfflineForUserAndMedia(user, media);

        return offline != null;

    }


    /**
     * True only when WRITE_EXTERNAL_STORAGE has been granted to the app context.
     */
    public boolean hasRequiredPermissions(){
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public DownloadManager getDownloadManager() {
        return mDownloadManager;
    }

    /**
     * Asynchronous form, which reports the status through the repository callback. The overload
     * below returns it directly.
     */
    public void getOfflineStatus(long id, IVDataRepository.OfflineStatusCallback callback){
        mRepository.getOfflineStatus(getDownloadManager(), id, callback);
    }

    public OfflineStatus getOfflineStatus(long id){

        return  mRepository.getOfflineStatus(getDownloadManager(), id);
    }

}
