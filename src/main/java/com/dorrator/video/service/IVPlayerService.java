/*
 * Bound and started service that owns the injected IVPlayer, remembers what is playing, and turns
 * player callbacks into saved progress and logged view segments. Clients bind through
 * IVPlayerBinder and call play with a content uri and media details. They call setBackground(true)
 * to show a "now playing" foreground notification; setBackground(false) or a new play removes it.
 * While the player is playing, progress is saved to the current user's RecentlyViewed row on each
 * state change and every 500 ms afterwards. When playback ends or audio focus is lost for good,
 * the notification is removed, and the service stops itself only if no client is bound.
 */
package com.dorrator.video.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.MediaInstance;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.di.component.DaggerPlayerServiceComponent;
import com.dorrator.video.di.module.IVPlayerModule;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.media.IVPlayer;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.google.android.exoplayer2.Player;

import javax.inject.Inject;

public class IVPlayerService extends Service implements IVPlayer.IVPlayerListener, IVPlayer.LogViewSegmentListener {

    @Inject
    IVPlayer mIVPlayer;

    @Inject
    EventLogManager mEventLogManager;

    @Inject
    SharedPreferencesManager mSharedPreferencesManager;

    @Inject
    RecentlyViewedManager mRecentlyViewedManager;

    @Inject
    UserManager mUserManager;

    private static final String TAG = IVPlayerService.class.getSimpleName();
    private static final int NOTIFICATION_ID = 24;

    // Binder given to clients
    private final IBinder playerBinder = new IVPlayerBinder();
    /**
     * Set in onBind and onRebind and cleared in onUnbind; read before each stopSelf, so a bound
     * client never has the service stopped under it.
     */
    private boolean mBound = false;

    /**
     * These two flags are stored by play and copied into every view-segment event.
     */
    private boolean mIsFromOfflineFile = false;
    private boolean mIsOffline = false;
    private Media mMedia;
    private int mMediaId;
    private int mFromProductId;
    private String mImageUrl;
    private AudioManager mAudioManager;
    /**
     * Handler() uses the looper of the thread that creates the service, so progress updates run
     * there.
     */
    private Handler mProgressHandler = new Handler();
    private MediaInstance mMediaInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come before addExoListener, which registers on mIVPlayer.
        DaggerPlayerServiceComponent.builder()
                .appComponent(IVApplication.get(this).getIvAppComponent())
                .iVPlayerModule(new IVPlayerModule())
                .build().inject(this);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        addExoListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate and playback set up: audio focus, pending progress posts and both
        // player listeners.
        mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        mProgressHandler.removeCallbacksAndMessages(null);
        mIVPlayer.removeIVListener(this);
        mIVPlayer.setLogViewSegmentListener(null);
    }

    /**
     * The IVPlayerBinder allows clients to communicate with the IVPlayerService.
     */
    public class IVPlayerBinder extends Binder {
        /**
         * Clients reach the service directly through this, so its public methods are called
         * in-process.
         */
        public IVPlayerService getService() {
            // Return this instance of IVPlayerService so clients can call public methods
            return IVPlayerService.this;
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        mBound = true;
        return playerBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returns the superclass result unchanged.
        mBound = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        mBound = true;
    }

    private void addExoListener() {
        mIVPlayer.addIVListener(this);
        mIVPlayer.setLogViewSegmentListener(this);
    }

    public boolean isPlaying() {
        if (mIVPlayer != null) {
            return mIVPlayer.isPlaying();
        }
        return false;
    }

    /**
     * The metadata is stored before prepare, so player callbacks triggered by preparing already
     * see the new media. media must not be null, because its resource id is read here.
     */
    public void play(Uri contentUri, int contentType, Media media, MediaInstance mediaInstance, int fromProductId,
                     String imageUrl, boolean isFromOfflineFile, boolean isOffline) {
        mIsFromOfflineFile = isFromOfflineFile;
        mIsOffline = isOffline;
        setData(media, media.getResourceId(), mediaInstance, fromProductId, imageUrl);
        mIVPlayer.prepare(contentUri);
        // Foreground playback needs no notification, so any earlier one is removed.
        stopNotification();
    }

    public void stop() {
        if(mIVPlayer != null) {
            mIVPlayer.pause();
        }
    }

    public void setData(Media media, int mediaId, MediaInstance mediaInstance, int fromProductId, String imageUrl) {
        mMedia = media;
        mMediaInstance = mediaInstance;
        mMediaId = mediaId;
        mFromProductId = fromProductId;
        mImageUrl = imageUrl;
    }

    public Media getPlayingMedia() {
        return mMedia;
    }

    public int getMediaId() {
        return mMediaId;
    }

    public int getFromProductId() {
        return mFromProductId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Does nothing if the player was never injected.
     */
    public void setBackground(boolean isBackground) {
        if(mIVPlayer != null) {
            mIVPlayer.setBackgrounded(isBackground);
            if (isBackground) {
                startNotification();
            } else {
                stopNotification();
            }
        }
    }

    /**
     * Requires mMedia to be set, since the notification reads its resource id and title.
     */
    private void startNotification() {
        String channelId = "";
        // Below Android O the channel id stays empty; channels exist only from O on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel();
        }

        Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_media_id", mMedia.getResourceId());
        intent.putExtra("extra_product_id", mFromProductId);
        intent.putExtra("extra_image_url", mImageUrl);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with the current media.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setContentTitle(getApplication().getString(R.string.text_now_playing));
        builder.setContentText(mMedia.getTitle());
        builder.setContentIntent(pendingIntent);

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setWhen(System.currentTimeMillis());

        Notification notification = builder.build();
        // These flags keep the user from swiping the notification away while the service is in the
        // foreground.
        notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;

        startForeground(NOTIFICATION_ID, notification);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        // The variable channelId is the ID of the channel.
        String channelId = "player_service";
        // The user-visible name of the channel.
        CharSequence channelName = "Player Service";
        // The importance of the channel.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only the first time; later calls reuse the existing one.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);

            // Configure the notification channel.
            notificationChannel.setLightColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return channelId;
    }

    public void stopNotification() {
        // Passing true also removes the notification.
        stopForeground(true);
    }

    public IVPlayer getIVPlayer() {
        return mIVPlayer;
    }

    /**
     * A transient loss only pauses. A permanent loss also gives up focus, drops the notification
     * and stops the service when unbound. Regaining focus does not resume playback.
     */
    AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                // Lost focus but will regain at any point
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                    if (mIVPlayer != null) {
                        mIVPlayer.pause();
                    }
                    break;
                // Lost focus for an unbounded amount of time
                case AudioManager.AUDIOFOCUS_LOSS:
                    mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                    if (mIVPlayer != null) {
                        mIVPlayer.pause();
                    }
                    // Stop the player service
                    stopNotification();
                    if(!mBound) {
                        stopSelf();
                    }
                    break;
            }
        }
    };

    /**
     * The same listener object must be used here and in abandonAudioFocus, or the abandon does not
     * match this request.
     */
    public int requestAudioFocus() {
        return mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // Each state change while playing saves progress at once and schedules the 500 ms update
        // loop.
        if (mIVPlayer.isPlaying()) {
            updateRecentlyViewedProgress();
            initProgressRunnable();
        }
        // playback ended
        if (playbackState == Player.STATE_ENDED) {
            mSharedPreferencesManager.clearLastPlayedMedia(mUserManager.getCurrentUser());
            stopNotification();
            if (!mBound) {
                mIVPlayer.removeIVListener(this);
                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                stopSelf();
            }
        }
    }

    /**
     * Does nothing when there is no media or no RecentlyViewed row for this media and the current
     * user; rows are only updated, never created here.
     */
    private void updateRecentlyViewedProgress() {
        if (mMedia == null) {
            return;
        }
        RecentlyViewed recentlyViewed = mRecentlyViewedManager.getRecentlyViewedForMediaAndUser(mMedia, mUserManager.getCurrentUser());
        if (recentlyViewed == null) {
            return;
        }
        recentlyViewed.setViewProgress(mIVPlayer.getCurrentPosition());
        recentlyViewed.setViewDuration(mIVPlayer.getDuration());
        // Marked unsynced after each save, so the new progress is recognised as not yet synced.
        recentlyViewed.setIsSynced(false);
        recentlyViewed.save();
        // Documents update their progress but are never stored as last-played media.
        if (!mMedia.isDocument()) {
            mSharedPreferencesManager.setLastPlayedMedia(mUserManager.getCurrentUser(), mMedia);
        }
    }

    private void initProgressRunnable() {
        mProgressHandler.postDelayed(mUpdateProgressRunnable, 500);
    }

    private Runnable mUpdateProgressRunnable = new Runnable() {
        public void run() {
            updateRecentlyViewedProgress();
            // We will continue to update progress as long as it is playing
            if (mIVPlayer.isPlaying()) {
                initProgressRunnable();
            }
        }
    };



    @Override
    public void onLogViewSegment(long startTimeInMs, long endTimeInMs) {
        // Only log segments longer than 1 whose end time is greater than the start time.
        if (startTimeInMs != endTimeInMs && startTimeInMs < endTimeInMs && endTimeInMs - startTimeInMs > 1) {
            mEventLogManager.createViewSegmentEvent(mUserManager.getCurrentUser(),
                    mMedia, mMediaInstance, mIsFromOfflineFile, mIsOffline, (int) startTimeInMs, (int) endTimeInMs);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The started
        // state also keeps the service alive after clients unbind, until stopSelf.
        return START_STICKY;
    }
}
