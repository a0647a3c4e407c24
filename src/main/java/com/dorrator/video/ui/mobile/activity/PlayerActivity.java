/*
 * Plays one media item, either on the local device through a bound player service or on a Cast
 * receiver, and lists product details and related media beneath the player. onCreate picks the
 * user, checks whether the intent targets the item already being cast, and builds the views. The
 * public onMediaLoaded, onProductLoaded and onRelatedMediaLoaded callbacks then receive data. For
 * streamable items, prepareMediaUrl resolves either a finished download (through a download query)
 * or an HLS redirect. Both paths set mContentUri and mContentType and then call preparePlayer,
 * which branches on the current playback location. Shared fields carry the current item, the
 * resolved URI, the resume position and the next/previous neighbours across local playback,
 * casting, auto-play and progress saving, while the layout switches between a 16:9 normal mode and
 * a fullscreen mode.
 */
package com.dorrator.video.ui.mobile.activity;

import android.Manifest;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.percent.PercentLayoutHelper;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.dorrator.data.model.Config;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.MediaInstance;
import com.dorrator.data.model.Offline;
import com.dorrator.data.model.OfflineStatus;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.StreamStatus;
import com.dorrator.data.model.Theme;
import com.dorrator.data.model.User;
import com.dorrator.data.model.response.MediaListResponse;
import com.dorrator.data.model.response.ProductResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.CastActivity;
import com.dorrator.video.di.component.DaggerPlayerActivityComponent;
import com.dorrator.video.di.module.IVPlayerActivityModule;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.media.IVPlayer;
import com.dorrator.video.network.GetUrlRedirectTask;
import com.dorrator.video.network.QueryForDownloadTask;
import com.dorrator.video.service.IVPlayerService;
import com.dorrator.video.service.IVPlayerServiceConnection;
import com.dorrator.video.ui.mobile.adapter.PlayerDetailsAdapter;
import com.dorrator.video.ui.mobile.presenter.PlayerPresenter;
import com.dorrator.video.ui.widget.EndlessRecyclerViewScrollListener;
import com.dorrator.video.ui.widget.IVCoverArtView;
import com.dorrator.video.ui.widget.IVDocumentPlayerView;
import com.dorrator.video.ui.widget.IVLiveView;
import com.dorrator.video.ui.widget.IVPlayerControlView;
import com.dorrator.video.ui.widget.IVPlayerLoadingView;
import com.dorrator.video.ui.widget.IVPlayerView;
import com.dorrator.video.utils.CardUtils;
import com.dorrator.video.utils.NetworkUtils;
import com.dorrator.video.utils.ThemeUtils;
import com.novoda.downloadmanager.lib.Query;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Serves as the listener for most of its collaborators: the redirect and download-query tasks, the
 * player service connection, the full-screen and next/previous buttons, local IVPlayer state
 * changes, and the Player events and session availability of the CastPlayer it registers with in
 * onResume, preparePlayer, updateMediaPlaybackLocation and onCastConnected.
 */
public class PlayerActivity extends CastActivity<PlayerPresenter>
        implements GetUrlRedirectTask.OnRedirectUrlListener,
        SurfaceHolder.Callback, IVPlayer.IVPlayerListener,
        PlayerDetailsAdapter.OnRequestPermissionsListener,
        PlayerDetailsAdapter.OnRelatedMediaClickedListener,
        QueryForDownloadTask.QueryForDownloadCallback,
        IVPlayerServiceConnection.ServiceConnectionListener,
        IVPlayerControlView.OnFullScreenClickedListener,
        IVPlayerControlView.OnNextPreviousClickedListener,
        Player.EventListener,
        CastPlayer.SessionAvailabilityListener,
        IVPlayerControlView.VisibilityListener {

    private final static String TAG = "PlayerActivity";

    /**
     * Intent extra keys. The media and product ids are read as ints, with -1 treated as absent.
     * validateCurrentCastObject can write all three keys back into the intent before the rest of
     * onCreate reads them.
     */
    public final static String EXTRA_IMAGE_URL = "extra_image_url";
    public final static String EXTRA_MEDIA_ID = "extra_media_id";
    public final static String EXTRA_PRODUCT_ID = "extra_product_id";

    /**
     * Request code sent with the write-storage permission request that the details adapter
     * triggers through onRequestPermissions.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 888;
    /**
     * Sentinel starting value for mVideoAspectRatio.
     */
    private static final float INVALID_ASPECT_RATIO = -9999.0f;

    /**
     * The views are bound by ButterKnife in onCreate after setContentView, and again in bindView,
     * so they are null until then.
     */
    @BindView(R.id.video_player)
    IVPlayerView mPlayerView;
    @BindView(R.id.cast_controls)
    IVPlayerControlView mCastControls;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.cover_art)
    IVCoverArtView mCoverArtView;
    @BindView(R.id.loading_player)
    IVPlayerLoadingView mLoadingView;
    @BindView(R.id.document_player)
    IVDocumentPlayerView mDocumentView;
    @BindView(R.id.live_player)
    IVLiveView mLiveView;
    /**
     * setFullscreen and setNormal rewrite the layout params of this container and of the percent
     * container that holds it.
     */
    @BindView(R.id.video_player_container)
    RelativeLayout mVideoPlayerContainer;
    @BindView(R.id.video_player_percent_container)
    PercentRelativeLayout mVideoPlayerPercentContainer;

    /**
     * Filled by setupActivityComponent. onCreate reads mUserManager right after super.onCreate, so
     * injection must be complete by that point.
     */
    @Inject
    PlayerPresenter mPresenter;
    @Inject
    IVPlayerServiceConnection mPlayerServiceConnection;
    @Inject
    SharedPreferencesManager mSharedPreferencesManager;
    @Inject
    UserManager mUserManager;
    @Inject
    RecentlyViewedManager mRecentlyViewedManager;
    @Inject
    OfflineManager mOfflineManager;
    @Inject
    EventLogManager mEventLogManager;

    /**
     * Set in onIVPlayerServiceConnected and cleared in unbindFromPlayerService. It stays null
     * until the service is bound, which is why most uses check for null first.
     */
    IVPlayerService mIVPlayerService;

    private PlayerDetailsAdapter mAdapter;
    /**
     * Lets initToolbar run its setup only once per activity instance.
     */
    private boolean mHasSetupToolbar = false;
    /**
     * True when mContentUri points at a downloaded file rather than a stream. Switching to Cast
     * then resolves the URL again instead of sending the local URI, and at the end of playback the
     * file's read permission is narrowed.
     */
    private boolean mIsPlayingOfflineFile;
    /**
     * Set together with mContentUri by onRedirectComplete or onQueryResult and passed to the
     * service's play call. A non-null mContentUri means the media URL has already been resolved.
     */
    private int mContentType;
    private Uri mContentUri;
    private MediaInstance mMediaInstance;
    /**
     * Remembers a fullscreen choice made for local playback, so that rotating to portrait keeps
     * fullscreen. Switching to remote playback resets it.
     */
    private boolean mIsFullScreen = false;
    /**
     * While false, releasePlayer stops a playing service and unbindFromPlayerService stops the
     * service outright.
     */
    private boolean mEnableBackgroundAudio = false;
    /**
     * When true, and the item is not the one already being cast, onMediaLoaded shows the toolbar
     * and starts resolving the media URL. bindServiceToView clears it so that reattaching to a
     * running player does not restart playback.
     */
    private boolean mShouldPrepareMediaOnLoad = true;
    /**
     * True when this activity was opened for the item already being cast. onMediaLoaded then only
     * rearranges the views instead of preparing playback.
     */
    private boolean mIsPlayingSelectedMediaObject = false;
    /**
     * While true, onProgressUpdated discards progress. loadRemoteMedia and the reopen-cast-item
     * path clear it, and selecting a new item sets it again, so a previous item's progress cannot
     * overwrite the new resume point.
     */
    private boolean mIgnoreProgressUpdate = true;
    private float mVideoAspectRatio = INVALID_ASPECT_RATIO;

    /**
     * mNextMedia and mPreviousMedia are computed by updateNextPrevious and drive the next/previous
     * buttons and auto-play at the end of playback.
     */
    private Media mMedia;
    private Media mNextMedia;
    private Media mPreviousMedia;
    private ProductResponse mProduct;
    private MediaListResponse mRelatedMedia;

    /**
     * Resume position in milliseconds. It is used as the local seek target in preparePlayer and
     * the start offset for remote loads. onPause, the Cast progress callbacks and a location
     * switch update it; releasePlayer and a new selection reset it to 0.
     */
    private long mMediaPosition = 0;

    //Cast
    private CastPlayer mCastPlayer;
    /**
     * Last playback state seen by onStateChanged, so repeated reports of the same state are
     * ignored.
     */
    private int mExoPlayerState = Player.STATE_IDLE;
    /**
     * Created with the activity and posts on the activity's thread. Only the Cast progress
     * runnable is posted to it, so clearing all of its callbacks only stops that chain.
     */
    private Handler mCastProgressHandler = new Handler();
    // Picasso holds its targets weakly, so the artwork target is kept here until it is called.
    private Target mArtworkTarget;
    /**
     * Saves the Cast position, then reposts itself through initCastProgressRunnable while the cast
     * player wants to play. The result is a save about every 500 ms during remote playback; once
     * paused, the chain ends until the next remote load starts it again.
     */
    private Runnable mUpdateCastProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateCastRecentlyViewedProgress();
            if (mCastPlayer.getPlayWhenReady()) {
                initCastProgressRunnable();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so both requests come
        // ahead of super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        super.onCreate(savedInstanceState);
        // An optional user_id extra switches the current user before anything reads it. An id with
        // no stored user leaves the current user unchanged.
        if (getIntent().hasExtra("user_id")) {
            int userId = getIntent().getIntExtra("user_id", -1);
            User user = mUserManager.getUserForId(userId);
            if (user != null) {
                mUserManager.setCurrentUser(user);
            }
        }

        // Runs before the views and the image are set up, because it may write the cast item's
        // media id, image URL and product id into the intent that the later steps read.
        validateCurrentCastObject(savedInstanceState);

        setContentView(R.layout.activity_player);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        // initRecyclerView creates mAdapter, which the end of onCreate uses for setFromProductId,
        // so the init calls must complete first.
        initTransitionName();
        initToolbar();
        initImage();
        initVideoPlayer();
        initRecyclerView();

        // Starts on the loading view in local mode. updatePlayerUI leaves the views untouched
        // while casting.
        updatePlayerUI(true);
        mPlayerView.setControllerVisibilityListener(this);

        if (mIsPlayingSelectedMediaObject) {
            //Setup for currently playing media object
            showToolBar();
            mIgnoreProgressUpdate = false;
            mCastControls.setVisibility(View.VISIBLE);
            hideVideoPlayerLayout();
            hideDocumentLayout();

        } else {
            //User has selected a new media object to play. Handle pre-play processing here.
            mIgnoreProgressUpdate = true;
            // A missing extra and -1 both become null, so no recently viewed lookup happens for
            // them.
            Integer mediaResourceId = null;
            if (getIntent().hasExtra(EXTRA_MEDIA_ID)) {
                mediaResourceId = getIntent().getIntExtra(EXTRA_MEDIA_ID, -1);
                if (mediaResourceId == -1) {
                    mediaResourceId = null;
                }
            }

            // Resumes from saved progress unless the item was finished. Example: progress 30000 at
            // 40 percent gives mMediaPosition 30000; any record at 100 percent or more, or no
            // record, gives 0.
            if (mediaResourceId != null) {
                //Find position for this item
                RecentlyViewed rv = mRecentlyViewedManager.getRecentlyViewedForMediaResourceIdAndUser(mediaResourceId, mUserManager.getCurrentUser());
                if (rv != null && rv.getViewProgress() != null) {
                    if (rv.getViewProgressPercent() < 100) {
                        mMediaPosition = rv.getViewProgress();
                        mShouldPrepareMediaOnLoad = true;

                    } else {
                        //Item has been finished. We don't need to load the position
                        mMediaPosition = 0;
                    }
                } else {
                    //Item has not been started yet
                    mMediaPosition = 0;
                }
            }
        }

        Integer productId = null;
        if (getIntent().hasExtra(EXTRA_PRODUCT_ID)) {
            productId = getIntent().getIntExtra(EXTRA_PRODUCT_ID, -1);
            if (productId == -1) {
                productId = null;
            }
        }

        // The product id is handed to the adapter as a Long, or as null when the extra is missing
        // or -1.
        Long fromProductId = productId != null ? productId.longValue() : null;
        mAdapter.setFromProductId(fromProductId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping releases the local player. With background audio off, this stops playback
        // whenever the activity leaves the screen.
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending Cast progress post so that the runnable cannot touch the cast player
        // after destroy, then unregisters from the cast player.
        mCastProgressHandler.removeCallbacksAndMessages(null);
        if (mCastPlayer != null) {
            mCastPlayer.removeListener(this);
            mCastPlayer.setSessionAvailabilityListener(null);
        }
        super.onDestroy();
    }

    @Override
    public PlayerPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void setupActivityComponent() {
        // Builds the Dagger component from the application component and this activity's module,
        // then injects the @Inject fields above.
        DaggerPlayerActivityComponent.builder()
                .appComponent(IVApplication.get(this).getIvAppComponent())
                .iVPlayerActivityModule(new IVPlayerActivityModule(this))
                .build().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A CastPlayer is built once if missing, and this activity registers with it on every resume.
        if (playServicesAvailable()) {
            if (mCastPlayer == null) {
                mCastPlayer = new CastPlayer(getCastContext());
            }
            mCastPlayer.addListener(this);
            mCastPlayer.setSessionAvailabilityListener(this);
            mCastControls.setPlayer(mCastPlayer);
        }

        // Rebinds the details list so that rows reflect anything that changed while the activity
        // was paused.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // Landscape with local playback goes fullscreen and marks it as the user's mode. Remote
        // playback, or portrait, always gets the normal layout on resume.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getMediaPlaybackLocation() == MEDIA_PLAYBACK_LOCATION_LOCAL) {
                mIsFullScreen = true;
                setFullscreen();

            } else {
                setNormal();
            }

        } else {
            setNormal();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses local playback and records the position. No player means the stored position is
        // kept.
        if (mIVPlayerService != null && mIVPlayerService.getIVPlayer() != null) {
            if (mIVPlayerService.getIVPlayer().isPlaying()) {
                mIVPlayerService.getIVPlayer().pause();
            }
            mMediaPosition = mIVPlayerService.getIVPlayer().getCurrentPosition();
        }

        // Sends the logged events for the current user at each pause.
        mEventLogManager.postEvents(mUserManager.getCurrentUser());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_player, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Decides whether the screen shows the item already on the Cast receiver. If the requested
     * media id equals the cast media id (for example 12 and 12), the flag is set and the method
     * returns. If no id was requested but id 7 is casting, the intent is rewritten to request 7
     * along with its image and product. In all other cases, including when Play Services is
     * unavailable, the flag stays false.
     */
    private void validateCurrentCastObject(@Nullable Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        mIsPlayingSelectedMediaObject = false;

        if (playServicesAvailable()) {
            int currentCastMediaId = getCurrentMediaId();
            int currentCastProductId = getCurrentProductId();
            String currentCastMediaImageUrl = getCurrentMediaImageUrl();
            int selectedMediaId;

            if (extras != null) {
                selectedMediaId = extras.getInt(EXTRA_MEDIA_ID, -1);

                if (selectedMediaId == currentCastMediaId && selectedMediaId != -1) {
                    //This intent is starting PlayerActivity for the same object that is currently being cast
                    //Continue showing this card
                    mIsPlayingSelectedMediaObject = true;
                    return;
                }

            } else {
                selectedMediaId = -1;
            }

            if (selectedMediaId == -1 && currentCastMediaId != -1) {
                //This media is being cast and no specific media has been requested. Create an intent to play this media.
                mIsPlayingSelectedMediaObject = true;
                getIntent().putExtra(EXTRA_MEDIA_ID, currentCastMediaId);

                if (!TextUtils.isEmpty(currentCastMediaImageUrl)) {
                    getIntent().putExtra(EXTRA_IMAGE_URL, currentCastMediaImageUrl);
                }

                if (currentCastProductId != -1) {
                    getIntent().putExtra(EXTRA_PRODUCT_ID, currentCastProductId);
                }
            }
        }
    }

    private void initTransitionName() {
        if (getIntent().hasExtra("extra_transition_name")) {
            getIntent().getStringExtra("extra_transition_name");
        }
    }

    /**
     * Sets up the toolbar as the support action bar with an up arrow and an empty title. The guard
     * stops a second call from doing this again.
     */
    private void initToolbar() {
        if (mHasSetupToolbar) {
            return;
        }

        mToolBar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("");
        mHasSetupToolbar = true;
    }

    /**
     * Loads the artwork from the intent's image URL early, before the media itself has arrived.
     */
    private void initImage() {
        if (getIntent().hasExtra(EXTRA_IMAGE_URL)) {
            loadMediaImage(getIntent().getStringExtra(EXTRA_IMAGE_URL));
        }
    }

    /**
     * Wires the controller buttons back to this activity. A -1 timeout is used wherever the
     * controls should stay up (here, audio, live and cast), and 2000 ms is used for on-demand
     * video.
     */
    private void initVideoPlayer() {
        mPlayerView.setFullScreenListener(this);
        mPlayerView.setNextPreviousListener(this);
        mPlayerView.setControllerShowTimeoutMs(-1);
        mPlayerView.setShutterBackgroundColor(Color.TRANSPARENT);
        mPlayerView.setKeepContentOnPlayerReset(true);
        mPlayerView.getVideoSurfaceView().invalidate();

        // The service is usually not bound yet during onCreate. In that case preparePlayer and
        // bindServiceToView attach the player to the view later.
        if (mIVPlayerService != null) {
            mIVPlayerService.getIVPlayer().bindView(mPlayerView);
        }

        mCastControls.setNextPrevClickedListener(this);
        mCastControls.setShowTimeoutMs(-1);
    }

    @Override
    public void updateTheme(Theme theme) {
        super.updateTheme(theme);

        // A null theme gets only the base handling. Otherwise the toolbar's text, background and
        // back icon take the theme colors.
        if (theme == null) {
            return;
        }

        mToolBar.setTitleTextColor(theme.getPrimaryTextColor());
        mToolBar.setBackgroundColor(theme.getPrimaryColor());

        ThemeUtils.tintDrawable(mToolBar.getNavigationIcon(), theme.getPrimaryTextColor());
    }

    /**
     * The list relies on the adapter for its rows. Reaching the end of the list asks the presenter
     * for another page, and item animations are turned off.
     */
    private void initRecyclerView() {
        mAdapter = new PlayerDetailsAdapter(this, getSupportFragmentManager());
        mAdapter.setPermissionsListener(this);
        mAdapter.setRelatedMediaClickedListener(this);
        mAdapter.setIsRelatedContent(mPresenter.isRelatedContent());

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.onLoadMore();
            }
        });
    }

    /**
     * Copies the presenter's related-content flag to the adapter. It does nothing before
     * initRecyclerView has created the adapter.
     */
    public void setIsRelatedContent() {
        if (mAdapter != null) {
            mAdapter.setIsRelatedContent(mPresenter.isRelatedContent());
        }
    }

    /**
     * Tints every menu icon with the theme text color, and shows the share item only once a media
     * with a share URL has loaded. Without a user config it returns early, leaving the items as
     * inflated.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        Config config = mUserManager.getCurrentUserConfig();
        if (config == null) {
            return true;
        }

        int color = config.getTheme().getPrimaryTextColor();
        menu.size();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            ThemeUtils.tintMenuIcon(item, color);
        }

        MenuItem share = menu.findItem(R.id.menu_share);
        if (mMedia != null && !TextUtils.isEmpty(mMedia.getShareUrl())) {
            share.setVisible(true);
        } else {
            share.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity instead of navigating to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.menu_share) {

            if (mMedia != null) {
                shareMedia(mMedia);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the product. If the product or its media list is missing, it returns early and leaves
     * the adapter's loading state as it was. Otherwise it appends the product's media to the
     * adapter's list and recomputes next/previous from everything accumulated so far.
     */
    public void onProductLoaded(ProductResponse product) {
        mProduct = product;

        if (mProduct == null || mProduct.getMedia() == null || mProduct.getMedia().getObjects() == null) {
            return;
        }

        mAdapter.setProduct(mProduct.getProduct());
        mAdapter.appendRelatedMedia(product.getMedia().getObjects());
        setAdapterLoading(false);
        updateNextPrevious(mAdapter.getRelatedMedia());
    }

    /**
     * Pushes the media into the cover art, document, live and details views, titles the screen,
     * loads artwork and refreshes the menu for sharing. It then takes one of three paths: reuse a
     * cast already running, start preparation for a new item, or leave playback untouched.
     */
    public void onMediaLoaded(Media media) {
        mMedia = media;

        mCoverArtView.setMedia(mMedia);
        mDocumentView.setMedia(mMedia);
        mLiveView.setMedia(mMedia);
        mAdapter.setMedia(mMedia);

        setTitle(mMedia.getTitle());

        if (mMedia.isDocument()) {
            updatePlayerUI(false);
        } else {
            updatePlayerUI(true);
        }

        String url = CardUtils.getMediaImageUrlSmall(media);
        loadMediaImage(url);
        invalidateOptionsMenu();

        // The receiver is already playing this item, so only visibility changes: document view for
        // documents, live view for live streams, and Cast controls otherwise.
        if (mIsPlayingSelectedMediaObject) {
            //Player is already ready and playing media. Reset UI.
            hideVideoPlayerLayout();
            if (mMedia.isDocument()) {
                showToolBar();
                showDocumentLayout();
                hideVideoPlayerLayout();
                mLiveView.setVisibility(View.GONE);
                mCastControls.setVisibility(View.GONE);

            } else {
                showToolBar();
                mPlayerView.setControllerShowTimeoutMs(-1);
                hideDocumentLayout();
                if (mMedia.isLiveStream()) {
                    mLiveView.setVisibility(View.VISIBLE);
                    mCastControls.setVisibility(View.GONE);
                } else {
                    mLiveView.setVisibility(View.GONE);
                    mCastControls.setVisibility(View.VISIBLE);
                }
            }

        } else if (mShouldPrepareMediaOnLoad) {
            showToolBar();
            if (mMedia.isLiveStream()) {
                mPlayerView.setControllerShowTimeoutMs(2000);
            }

            if (!mMedia.isDocument()) {
                prepareMediaUrl(false);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the loaded bitmap into the player view as default artwork. A failed load leaves the
     * previous artwork in place.
     */
    private void loadMediaImage(String url) {
        Picasso.with(PlayerActivity.this).load(url).into(mArtworkTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                mPlayerView.setDefaultArtwork(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
    }

    /**
     * A null response still appends an empty list, so next/previous is recomputed even when
     * nothing new arrived.
     */
    public void onRelatedMediaLoaded(MediaListResponse response) {
        mRelatedMedia = response;

        if (mRelatedMedia == null || mRelatedMedia.getMedia() == null) {
            mAdapter.appendRelatedMedia(new ArrayList<Media>());
            updateNextPrevious(mAdapter.getRelatedMedia());
            return;
        }

        mAdapter.appendRelatedMedia(mRelatedMedia.getMedia());
        updateNextPrevious(mAdapter.getRelatedMedia());
    }

    /**
     * Shows or hides the adapter's loading row.
     */
    public void setAdapterLoading(boolean isLoading) {
        mAdapter.setLoading(isLoading);
    }

    /**
     * Chooses the playback source. A downloaded copy is used only when playing locally, offline
     * status is not ignored, and the download reports it is complete; this path ends in
     * onQueryResult. Otherwise the HLS instance's URL is resolved with the user's auth token, and
     * the result arrives in onRedirectComplete. An item without an HLS instance gets the generic
     * error.
     */
    private void prepareMediaUrl(boolean ignoreOfflineStatus) {
        updatePlayerUI(true);

        if (mMedia == null || mMedia.isDocument()) {
            showToolBar();
            return;
        }

        // While casting, the local download is skipped, because the receiver needs a network URL
        // and not a local file.
        if (!ignoreOfflineStatus && getMediaPlaybackLocation() == MEDIA_PLAYBACK_LOCATION_LOCAL && mOfflineManager.isMediaOffline(mUserManager.getCurrentUser(), mMedia)) {
            Offline offline = mOfflineManager.getOfflineForUserAndMedia(mUserManager.getCurrentUser(), mMedia);

            OfflineStatus offlineStatus = mOfflineManager.getOfflineStatus(offline.getOfflineId());
            if (offlineStatus != null && offlineStatus.isDownloaded()) {
                //We have an offline file. Query for this content and prepare the player with this data
                mIsPlayingOfflineFile = true;
                mMediaInstance = offline.getMediaInstance();

                Query query = new Query().setFilterById(offline.getOfflineId());
                QueryForDownloadTask.newInstance(mOfflineManager.getDownloadManager(), this).execute(query);
                return;
            }

        }

        if (mMedia == null) {
            return;
        }

        mMediaInstance = mMedia.getHLSMediaInstance(mMedia.getMediaInstances());
        if (mMediaInstance != null) {
            mIsPlayingOfflineFile = false;
            new GetUrlRedirectTask(this, mUserManager.getAuthTokenForCurrentUser()).execute(mMediaInstance.getUrl());
        } else {
            showGenericCannotPlayMediaError();
        }
    }

    private void hideVideoPlayerLayout() {
        mPlayerView.setVisibility(View.GONE);
    }

    private void showVideoPlayerLayout() {
        mPlayerView.setVisibility(View.VISIBLE);
    }

    private void hideDocumentLayout() {
        mDocumentView.setVisibility(View.GONE);
    }

    private void showDocumentLayout() {
        mDocumentView.setVisibility(View.VISIBLE);
    }

    /**
     * Example: a title of "Intro" for a company named Acme gives the subject "Intro by Acme", and
     * the text adds " - " and the share URL.
     */
    private void shareMedia(Media media) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, media.getTitle() + " by " + mUserManager.getCurrentUser().getCompany());
        sharingIntent.putExtra(Intent.EXTRA_TEXT, media.getTitle() + " by " + mUserManager.getCurrentUser().getCompany() + " - " + media.getShareUrl());
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    @Override
    public void onRedirectComplete(String redirectUrl) {
        if (TextUtils.isEmpty(redirectUrl)) {
            showGenericCannotPlayMediaError();
            return;
        }

        mContentUri = Uri.parse(redirectUrl);
        //HLS stream
        mContentType = 2;
        preparePlayer(true);
    }

    @Override
    public void onQueryResult(Uri contentUri) {
        if (contentUri == null) {
            showCannotPlayOfflineMediaError();
            return;
        }

        mContentUri = contentUri;
        //Local file
        mContentType = 3;
        preparePlayer(true);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. OK retries with ignoreOfflineStatus
     * set, so the same download is not chosen again and the media is streamed; Cancel leaves
     * nothing playing.
     */
    public void showCannotPlayOfflineMediaError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error_media_offline_playback_title);
        builder.setMessage(R.string.error_media_offline_playback_message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                prepareMediaUrl(true);

            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    public void showGenericCannotPlayMediaError() {
        // A dialog cannot be attached to an activity that is finishing or already destroyed, so
        // the error is dropped in that case.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error_media_generic_playback_title);
        builder.setMessage(R.string.error_media_generic_playback_message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }


    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == mExoPlayerState) {
            return;
        }

        mExoPlayerState = playbackState;
        switch (playbackState) {
            case Player.STATE_IDLE:
                break;
            case Player.STATE_BUFFERING:
                break;
            case Player.STATE_READY:
                if (mIVPlayerService != null) {
                    mIVPlayerService.getIVPlayer();
                }
                updatePlayerUI(false);
                break;
            case Player.STATE_ENDED:
                mPresenter.clearLastPlayedMedia();
                if (mIsPlayingOfflineFile) {
                    //Playing offline media. Make this file readable only by this app
                    try {
                        makeFileInternalReadable(mContentUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                showToolBar();
                if (mProduct != null && mProduct.getProduct() != null && mProduct.getProduct().isAutoPlayNext() && mNextMedia != null) {
                    // The finished player is released before the next item is selected, which
                    // resets the position to 0 before the new item starts.
                    releasePlayer();
                    onRelatedMediaClicked(mNextMedia);
                }
                break;
            default:
                updatePlayerUI(true);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mIVPlayerService != null) {
            mIVPlayerService.getIVPlayer();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mIVPlayerService != null) {
            mIVPlayerService.getIVPlayer();
        }
    }

    /**
     * Starts playback at the current location. Locally, it needs a bound service with a player and
     * granted audio focus; if either is missing it returns silently and the loading view stays up.
     * Remotely, it sends MediaInfo built from mContentUri to the receiver and starts the Cast
     * progress saver.
     */
    private void preparePlayer(boolean playWhenReady) {
        //Check the current media playback location
        if (getMediaPlaybackLocation() == MEDIA_PLAYBACK_LOCATION_LOCAL) {
            if (mIVPlayerService == null || mIVPlayerService.getIVPlayer() == null) {
                return;
            }

            int audioFocus = getAudioFocus();
            if (audioFocus != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return;
            }

            //Clear the previous player view's reference.
            mPlayerView.setPlayer(null);

            IVPlayer player = mIVPlayerService.getIVPlayer();
            player.bindView(mPlayerView);

            // The service is told whether the device currently has no network connection.
            boolean isOffline = !NetworkUtils.isOnline(this);

            mIVPlayerService.play(mContentUri, mContentType, mMedia, mMediaInstance, getPresenter().getProductId(), getPresenter().getMediaImageUrl(), mIsPlayingOfflineFile, isOffline);
            // Starts at mMediaPosition, which is 0 for a newly selected item or the recently
            // viewed resume point set in onCreate.
            player.resetViewSegmentAndSeekTo(mMediaPosition);
            if (!mMedia.isLiveStream()) {
                mPlayerView.setUseController(true);
                if (mMedia.isAudio()) {
                    showToolBar();
                    mPlayerView.setControllerShowTimeoutMs(-1);

                } else {
                    mPlayerView.setControllerShowTimeoutMs(2000);
                    player.setBackgrounded(false);
                }

            } else {
                mPlayerView.setUseController(false);
                mPlayerView.hideController();
                mPlayerView.setControllerShowTimeoutMs(-1);
                // A live item whose stream is not on air falls through to updatePlayerUI, which
                // keeps the video surface hidden and shows the live view.
                if (mMedia.getStreamInfo() != null && mMedia.getStreamInfo().getStreamStatus() != StreamStatus.ON_AIR) {
                    updatePlayerUI(false);
                }
            }

            //Remove listener before adding to prevent duplication
            player.removeIVListener(this);

            //Here we update the player view to update the surface view for playback.
            mPlayerView.setPlayer(null);
            player.addIVListener(this);
            player.bindView(mPlayerView);
            player.setPlayWhenReady(playWhenReady);

            if (mMedia.isAudio()) {
                mEnableBackgroundAudio = false;
            } else {
                mEnableBackgroundAudio = false;
            }

        } else {
            //Media should be cast to a ChromeCast receiver.
            mLoadingView.setVisibility(View.GONE);
            hideDocumentLayout();
            hideVideoPlayerLayout();
            if (mMedia.isLiveStream()) {
                mLiveView.setVisibility(View.VISIBLE);
                mCastControls.setVisibility(View.GONE);
            } else {
                mLiveView.setVisibility(View.GONE);
                mCastControls.setVisibility(View.VISIBLE);
            }
            mCoverArtView.setVisibility(View.VISIBLE);
            showToolBar();

            mPlayerView.setControllerShowTimeoutMs(-1);
            // The millisecond position is narrowed to int for the Cast call. It only overflows
            // beyond 2^31 ms, which is about 24.8 days.
            loadRemoteMedia(getMediaInfo(), (int) mMediaPosition, true);
            initCastProgressRunnable();

            //Create the CastPlayer and bind it to the player view's CastControlView
            if (mCastPlayer == null) {
                mCastPlayer = new CastPlayer(getCastContext());
            }
            mCastPlayer.addListener(this);
            mCastPlayer.setSessionAvailabilityListener(this);
            mCastControls.setPlayer(mCastPlayer);
        }
    }

    /**
     * Stops a playing service unless background audio is enabled, detaches this activity's
     * listener and the view from the player, and resets the resume position to 0. The toolbar is
     * then shown or hidden to match the fullscreen window flag, even when no service is bound.
     */
    private void releasePlayer() {
        if (mIVPlayerService != null) {
            mMediaPosition = 0;

            if (mIVPlayerService.isPlaying()) {
                if (!mEnableBackgroundAudio) {
                    mIVPlayerService.stop();
                } else {
                    //Inform the service that we are going to the background and this should display the play/pause buttons
                    mIVPlayerService.setBackground(true);
                }
            }

            IVPlayer player = mIVPlayerService.getIVPlayer();
            if (player != null) {
                player.removeIVListener(this);
                mPlayerView.setPlayer(null);
            }
        }

        hideToolBarIfFullScreen();
    }

    /**
     * Only arranges views during local playback. While casting, it leaves them alone. Loading, or
     * no media yet, shows only the loading view; documents show the document view; live streams
     * show the live view plus the video only when on air; any other media shows the video with
     * controls.
     */
    public void updatePlayerUI(boolean showLoading) {
        if (getMediaPlaybackLocation() == MEDIA_PLAYBACK_LOCATION_LOCAL) {
            if (showLoading) {
                mLoadingView.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.GONE);
                mDocumentView.setVisibility(View.GONE);
                mLiveView.setVisibility(View.GONE);

            } else if (mMedia == null) {
                mLoadingView.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.GONE);
                mDocumentView.setVisibility(View.GONE);
                mLiveView.setVisibility(View.GONE);

            } else if (mMedia.isDocument()) {
                mLoadingView.setVisibility(View.GONE);
                mPlayerView.setVisibility(View.GONE);
                mDocumentView.setVisibility(View.VISIBLE);
                mLiveView.setVisibility(View.GONE);

            } else if (mMedia.isLiveStream()) {
                mLoadingView.setVisibility(View.GONE);
                mDocumentView.setVisibility(View.GONE);
                mLiveView.setVisibility(View.VISIBLE);
                mPlayerView.setUseController(false);
                if (mMedia.getStreamInfo() != null && mMedia.getStreamInfo().getStreamStatus() == StreamStatus.ON_AIR) {
                    mPlayerView.setVisibility(View.VISIBLE);
                } else {
                    mPlayerView.setVisibility(View.GONE);
                }

            } else {
                mLoadingView.setVisibility(View.GONE);
                mPlayerView.setVisibility(View.VISIBLE);
                mPlayerView.setUseController(true);
                mDocumentView.setVisibility(View.GONE);
                mLiveView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissions() {
        ActivityCompat.requestPermissions(PlayerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_CODE);
    }

    @Override
    public void onRelatedMediaClicked(Media media) {
        mEnableBackgroundAudio = false;
        mIgnoreProgressUpdate = true;
        mIsPlayingSelectedMediaObject = false;
        mMediaPosition = 0;

        // In related-content mode the adapter's list is cleared and mMedia is replaced right away,
        // because the related list is reloaded for the new item.
        if (mPresenter.isRelatedContent()) {
            mAdapter.setRelatedMedia(null);
            mMedia = media;
        }

        mPresenter.onRelatedMediaClicked(media);

        if (mIVPlayerService != null && mIVPlayerService.isPlaying() || getMediaPlaybackLocation() == MEDIA_PLAYBACK_LOCATION_REMOTE) {
            //A new media object has been selected. This object should be prepared on load
            mShouldPrepareMediaOnLoad = true;
        }

        releasePlayer();
        onMediaLoaded(media);

        // Outside related-content mode the existing list still applies. Otherwise both buttons
        // stay disabled until the new list arrives.
        if (!mPresenter.isRelatedContent()) {
            updateNextPrevious(mAdapter.getRelatedMedia());
        } else {
            //Disable all buttons while loading related content
            updateNextPrevious(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Handler handler = new Handler(Looper.getMainLooper());
        int mediaPlaybackLocation = getMediaPlaybackLocation();

        //Portrait orientation
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mediaPlaybackLocation == MEDIA_PLAYBACK_LOCATION_LOCAL && mIsFullScreen) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setFullscreen();
                    }
                }, 100);

            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setNormal();
                    }
                }, 100);
            }

        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFullscreen();
                }
            }, 100);
        }
    }

    /**
     * Hides the status bar and details list, lets the percent container fill the window instead of
     * sitting below the toolbar, and gives the video container the full height. Cover art stays
     * visible for anything that is not video.
     */
    private void setFullscreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        mToolBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        mRecyclerView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoPlayerPercentContainer.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.removeRule(RelativeLayout.BELOW);
        mVideoPlayerPercentContainer.setLayoutParams(layoutParams);
        mVideoPlayerPercentContainer.requestLayout();

        //Make the video player container as big as possible
        PercentRelativeLayout.LayoutParams percentLayoutParams = (PercentRelativeLayout.LayoutParams) mVideoPlayerContainer.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo info = percentLayoutParams.getPercentLayoutInfo();
        info.heightPercent = 1.0f;
        mVideoPlayerContainer.requestLayout();
        mPlayerView.requestLayout();
        mPlayerView.setIsFullscreen(true);

        if (mMedia != null && mMedia.isVideo()) {
            mCoverArtView.setVisibility(View.GONE);
        } else {
            mCoverArtView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the status bar and details list, places the player container below the toolbar, and
     * reapplies the theme because fullscreen made the toolbar transparent.
     */
    private void setNormal() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(0);

        mToolBar.setVisibility(View.VISIBLE);
        Config config = mUserManager.getCurrentUserConfig();
        if (config != null) {
            updateTheme(config.getTheme());
        }
        mRecyclerView.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoPlayerPercentContainer.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        mVideoPlayerPercentContainer.setLayoutParams(layoutParams);

        //Size the video player container by a 16:9 aspect ratio
        PercentRelativeLayout.LayoutParams percentLayoutParams = (PercentRelativeLayout.LayoutParams) mVideoPlayerContainer.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo info = percentLayoutParams.getPercentLayoutInfo();
        // Clears the percent height and sets a 1.78 (about 16:9) aspect ratio, so the height
        // follows from the width. For example, a 1080 px wide container is about 607 px tall.
        percentLayoutParams.height = 0;
        info.heightPercent = -1.0f;
        info.aspectRatio = 1.78f;

        info.fillLayoutParams(percentLayoutParams, 1, 0);
        mVideoPlayerContainer.requestLayout();
        mCoverArtView.setVisibility(View.VISIBLE);
        mPlayerView.setIsFullscreen(false);
    }

    public void showToolBar() {
        mToolBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the toolbar now, then after the delay hides it again if the window is fullscreen at
     * that moment.
     */
    public void showToolBar(int delayMillis) {
        mToolBar.setVisibility(View.VISIBLE);
        Handler h = new Handler();
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean isFullScreen = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
                if (isFullScreen) {
                    mToolBar.setVisibility(View.GONE);
                } else {
                    mToolBar.setVisibility(View.VISIBLE);
                }
            }
        }, delayMillis);
    }

    /**
     * Reads the same window flag that setFullscreen sets and setNormal clears, so the toolbar is
     * hidden only while in fullscreen.
     */
    public void hideToolBarIfFullScreen() {
        boolean isFullScreen = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        if (isFullScreen) {
            mToolBar.setVisibility(View.GONE);
        } else {
            mToolBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping in fullscreen flips the toolbar between shown and hidden. Outside fullscreen it
     * always stays shown.
     */
    public void toggleToolBarIfFullScreen() {
        boolean isFullScreen = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        if (isFullScreen) {
            if (mToolBar.getVisibility() == View.GONE) {
                mToolBar.setVisibility(View.VISIBLE);
            } else {
                mToolBar.setVisibility(View.GONE);
            }
        } else {
            mToolBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadRemoteMedia(MediaInfo mediaInfo, int position, boolean autoPlay) {
        //Update the UI
        bindControls();
        hideVideoPlayerLayout();
        hideDocumentLayout();

        if (mMedia.isLiveStream()) {
            mLiveView.setVisibility(View.VISIBLE);
            mCastControls.setVisibility(View.GONE);
        } else {
            mLiveView.setVisibility(View.GONE);
            mCastControls.setVisibility(View.VISIBLE);
        }

        mLoadingView.setVisibility(View.GONE);
        showToolBar();
        super.loadRemoteMedia(mediaInfo, position, autoPlay);
        mIgnoreProgressUpdate = false;
    }

    @Override
    protected void updateMediaPlaybackLocation(int mediaPlaybackLocation) {
        super.updateMediaPlaybackLocation(mediaPlaybackLocation);

        if (mMedia == null) {
            return;
        }

        // Remote playback never stays fullscreen.
        if (getMediaPlaybackLocation() == MEDIA_PLAYBACK_LOCATION_REMOTE) {
            mIsFullScreen = false;
        }

        if (playServicesAvailable()) {
            if (getMediaPlaybackLocation() == MEDIA_PLAYBACK_LOCATION_REMOTE) {
                // Documents are not cast, so only the document view is shown.
                if (mMedia != null && mMedia.isDocument()) {
                    hideToolBarIfFullScreen();
                    showDocumentLayout();
                    hideVideoPlayerLayout();
                    mLoadingView.setVisibility(View.GONE);
                    return;
                }
                IVPlayer player;
                if (mIVPlayerService != null) {
                    player = mIVPlayerService.getIVPlayer();
                } else {
                    player = null;
                }

                // Carries the local position over to the receiver. With no local player, the
                // remote item starts from 0.
                if (player != null) {
                    mMediaPosition = player.getCurrentPosition();
                } else {
                    mMediaPosition = 0;
                }

                // A non-null mContentUri for a streamed item means the URL was already resolved and
                // can be sent to the receiver directly.
                if (mContentUri != null && !mIsPlayingOfflineFile) {
                    loadRemoteMedia(getMediaInfo(), (int) mMediaPosition, true);
                } else if (mMedia != null) {
                    prepareMediaUrl(false);
                } else {
                    //Player has not been setup. Prepare the media item when it comes available.
                    mShouldPrepareMediaOnLoad = true;
                }
                mEnableBackgroundAudio = false;

                // The local player is released only after the position has been passed to
                // loadRemoteMedia, because releasePlayer resets it to 0.
                releasePlayer();
                hideDocumentLayout();
                hideVideoPlayerLayout();
                mLoadingView.setVisibility(View.VISIBLE);
                if (mMedia.isLiveStream()) {
                    mCastControls.setVisibility(View.GONE);
                    mLiveView.setVisibility(View.VISIBLE);
                } else {
                    mCastControls.setVisibility(View.VISIBLE);
                    mLiveView.setVisibility(View.GONE);
                }

                // Drops the old cast player and registers a fresh one, so the controls follow the
                // new session.
                if (mCastPlayer != null) {
                    mCastPlayer.removeListener(this);
                    mCastPlayer.setSessionAvailabilityListener(null);
                    mCastControls.setPlayer(null);
                    mCastPlayer = null;
                }

                mCastPlayer = new CastPlayer(getCastContext());
                mCastPlayer.addListener(this);
                mCastPlayer.setSessionAvailabilityListener(this);
                mCastControls.setPlayer(mCastPlayer);

            } else if (getMediaPlaybackLocation() == MEDIA_PLAYBACK_LOCATION_LOCAL) {
                // Back on the device: documents need only the toolbar state. An already resolved
                // URI is played directly from mMediaPosition; otherwise the URL is resolved again.
                if (mMedia != null && mMedia.isDocument()) {
                    hideToolBarIfFullScreen();
                    return;
                }

                if (mMedia != null && mMedia.isAudio()) {
                    showToolBar();
                }

                if (mContentUri != null) {
                    updatePlayerUI(false);
                    preparePlayer(true);
                } else {
                    updatePlayerUI(true);
                    prepareMediaUrl(false);
                }
            }
        }
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    /**
     * Builds the Cast description of the current item. It needs mMedia and a resolved mContentUri,
     * which is always sent as an HLS stream.
     */
    public MediaInfo getMediaInfo() {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, mMedia.getTitle());

        // The subtitle names the Cast device when a session with a device exists, and is empty
        // otherwise.
        if (getCastSession() != null && getCastSession().getCastDevice() != null) {
            movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, "Casting to " + getCastSession().getCastDevice().getFriendlyName());
        } else {
            movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, "");
        }

        String imageUrl = CardUtils.getMediaImageUrlSmall(mMedia);
        movieMetadata.addImage(new WebImage(Uri.parse(imageUrl)));

        MediaInfo.Builder builder = new MediaInfo.Builder(mContentUri.toString())
                .setContentType("application/x-mpegURL")
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(movieMetadata);

        // The stored duration is multiplied by 1000 for the Cast stream duration. For example, 90
        // becomes 90000.
        if (mMedia.getDuration() != null) {
            builder.setStreamDuration(mMedia.getDuration() * 1000);
        }

        JSONObject customData = createMediaCustomData(mMedia, mProduct != null ? mProduct.getProduct() : null);
        if (customData != null) {
            builder.setCustomData(customData);
        }

        return builder.build();
    }

    @Override
    protected void onSessionStarting() {
        super.onSessionStarting();
        if (mIVPlayerService != null) {
            mIVPlayerService.stop();
        }
        mLoadingView.setVisibility(View.VISIBLE);
        hideDocumentLayout();
        hideVideoPlayerLayout();
    }

    @Override
    protected void stopPlayerService() {
    }

    @Override
    protected void bindControls() {
        super.bindControls();

        if (playServicesAvailable() && getUIMediaController() != null) {
            getUIMediaController();
            if (mMedia == null) {
                return;
            }

            if (mMedia.isDocument()) {
                hideToolBarIfFullScreen();
            } else if (mMedia.isAudio()) {
                showToolBar();
            }
        }
    }

    @Override
    protected void onProgressUpdated(long progressMs, long durationMs) {
        super.onProgressUpdated(progressMs, durationMs);
        if (mIgnoreProgressUpdate) {
            return;
        }

        mMediaPosition = progressMs;
    }

    /**
     * Creates an empty file when none exists, then makes it readable by every app.
     * makeFileInternalReadable below does the same but limits reading to the owning app.
     */
    public void makeFileWorldReadable(Uri uri) throws IOException {
        File file = new File(uri.getPath());
        if (!file.exists()) {
            file.createNewFile();
        }

        file.setReadable(true, false);
    }

    public void makeFileInternalReadable(Uri uri) throws IOException {
        File file = new File(uri.getPath());
        if (!file.exists()) {
            file.createNewFile();
        }

        file.setReadable(true, true);
    }

    /**
     * Finds the next and previous playable items, leaving documents out. Example: for [A, Doc, B,
     * C] with B playing, the filtered list is [A, B, C], so next is C and previous is A. In
     * related-content mode, or when B is not in the list, next is the first item with a different
     * resource id and previous stays null.
     */
    private void updateNextPrevious(List<Media> relatedMediaList) {
        if (mMedia == null) {
            setNextPrevious(null, null);
            return;
        }

        Media next = null;
        Media previous = null;
        boolean foundMedia = false;

        // With no current media, or an empty list, both buttons are disabled.
        if (relatedMediaList == null || relatedMediaList.isEmpty()) {
            setNextPrevious(next, previous);
            return;
        }

        List<Media> relatedList = new ArrayList<>();

        //Filter out documents
        for (int i = 0; i < relatedMediaList.size(); i++) {
            Media media = relatedMediaList.get(i);
            if (media.isDocument()) {
                continue;
            }

            relatedList.add(media);
        }

        if (!mPresenter.isRelatedContent()) {
            for (int i = 0; i < relatedList.size(); i++) {
                Media media = relatedList.get(i);
                if (media == null || !(mMedia.getResourceId().equals(media.getResourceId()))) {
                    //This is not the object we are looking for
                    continue;
                }

                int nextIndex = i + 1;
                int prevIndex = i - 1;

                if (nextIndex < relatedList.size()) {
                    next = relatedList.get(nextIndex);
                }

                if (i > 0) {
                    previous = relatedList.get(prevIndex);
                }

                foundMedia = true;
                break;
            }
        }

        if (!foundMedia) {
            //We did not find the currently playing object in the list. Use the first other object.
            for (int i = 0; i < relatedList.size(); i++) {
                Media media = relatedList.get(i);
                if (media == null) {
                    continue; //There's something seriously wrong here but we won't crash.
                }

                if (mMedia.getResourceId().equals(media.getResourceId())) {
                    continue;

                } else {
                    next = media;
                    break;
                }
            }
        }

        setNextPrevious(next, previous);
    }

    /**
     * Stores the neighbours and enables matching buttons on both the local and Cast controls. The
     * previous button is always off in related-content mode.
     */
    public void setNextPrevious(Media next, Media previous) {
        mNextMedia = next;
        mPreviousMedia = previous;

        if (mNextMedia != null) {
            mPlayerView.setNextButtonEnabled(true);
            mCastControls.setNextButtonEnabled(true);
        } else {
            mPlayerView.setNextButtonEnabled(false);
            mCastControls.setNextButtonEnabled(false);
        }

        if (!mPresenter.isRelatedContent() && mPreviousMedia != null) {
            mPlayerView.setPrevButtonEnabled(true);
            mCastControls.setPrevButtonEnabled(true);
        } else {
            mPlayerView.setPrevButtonEnabled(false);
            mCastControls.setPrevButtonEnabled(false);
        }
    }

    @Override
    public void onIVPlayerServiceConnected(IVPlayerService service) {
        mIVPlayerService = service;
        getPresenter().onServiceBound(mIVPlayerService);
    }

    @Override
    public void onIVPlayerServiceDisconnected() {

    }

    /**
     * The service is started before binding, so that it can keep running after this activity
     * unbinds.
     */
    public void bindToPlayerService() {
        startService(getServiceIntent());
        bindService(getServiceIntent(), mPlayerServiceConnection, Service.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds, and also stops the service unless background audio is enabled. mIVPlayerService is
     * null afterwards.
     */
    public void unbindFromPlayerService() {
        unbindService(mPlayerServiceConnection);

        if (!mEnableBackgroundAudio) {
            stopService(getServiceIntent());
        }

        mIVPlayerService = null;
    }

    /**
     * Reattaches a running service player to this screen's view. It needs a bound service and a
     * loaded media. Re-adding the listener after removing it stops duplicate callbacks.
     */
    public void bindServiceToView() {
        mIVPlayerService.setBackground(false);
        IVPlayer player = mIVPlayerService.getIVPlayer();
        if (player == null) {
            return;
        }

        player.bindView(mPlayerView);

        if (player.isPlaying()) {
            player.removeIVListener(this);
            player.addIVListener(this);
        }

        if (!mMedia.isLiveStream()) {
            mPlayerView.setControllerShowTimeoutMs(2000);
        } else {
            mPlayerView.setControllerShowTimeoutMs(-1);
        }

        mEnableBackgroundAudio = false;
        mShouldPrepareMediaOnLoad = false;
    }

    private Intent getServiceIntent() {
        return new Intent(this, IVPlayerService.class);
    }

    /**
     * Returns the service's audio focus result. preparePlayer checks for a null service before
     * calling this.
     */
    private int getAudioFocus() {
        return mIVPlayerService.requestAudioFocus();
    }

    @Override
    public void onFullScreenClicked(boolean isFullScreen) {
        if (isFullScreen) {
            setFullscreen();

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setNormal();
            mIsFullScreen = false;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }, 1000);
        }
    }

    /**
     * Both buttons go through onRelatedMediaClicked, so next and previous get the same reset as a
     * tap in the list. With no neighbour they do nothing.
     */
    @Override
    public void onNextClicked() {
        if (mNextMedia == null) {
            return;
        }

        onRelatedMediaClicked(mNextMedia);
    }

    @Override
    public void onPrevClicked() {
        if (mPreviousMedia == null) {
            return;
        }

        onRelatedMediaClicked(mPreviousMedia);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        mLoadingView.setVisibility(View.GONE);
        mCastControls.setVisibility(View.VISIBLE);
        if (getMediaPlaybackLocation() == MEDIA_PLAYBACK_LOCATION_REMOTE) {
            mMediaPosition = mCastPlayer.getCurrentPosition();
        } else {
            mMediaPosition = mIVPlayerService.getIVPlayer().getCurrentPosition();
        }
    }

    @Override
    public void onCastSessionAvailable() {
        mCoverArtView.setVisibility(View.VISIBLE);
        mCastControls.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        hideVideoPlayerLayout();
        hideDocumentLayout();
    }

    @Override
    public void onCastSessionUnavailable() {
        mCoverArtView.setVisibility(View.VISIBLE);
        mCastControls.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        if (mMedia != null && mMedia.isDocument()) {
            showDocumentLayout();
            hideVideoPlayerLayout();
        } else {
            showVideoPlayerLayout();
            hideDocumentLayout();
        }
    }

    @Override
    protected void onCastConnected() {
        super.onCastConnected();
        //Player view is now playing to Cast device. Reset the CastPlayer.
        if (mCastPlayer != null) {
            mCastPlayer.removeListener(this);
            mCastPlayer.setSessionAvailabilityListener(null);
        }
        mCastPlayer = new CastPlayer(getCastContext());
        mCastPlayer.addListener(this);
        mCastPlayer.setSessionAvailabilityListener(this);
        mCastControls.setPlayer(mCastPlayer);

        mLoadingView.setVisibility(View.GONE);
        mCoverArtView.setVisibility(View.VISIBLE);
        mCastControls.setVisibility(View.VISIBLE);
        hideVideoPlayerLayout();
        hideDocumentLayout();

        if (mMedia != null) {
            if (mMedia.isDocument()) {
                showDocumentLayout();
                mCastControls.setVisibility(View.GONE);
            } else {
                hideDocumentLayout();
            }
        }
    }

    @Override
    protected void onCastDisconnected() {
        super.onCastDisconnected();

        mCoverArtView.setVisibility(View.VISIBLE);
        mCastControls.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);

        if (mMedia != null && mMedia.isDocument()) {
            showDocumentLayout();
            hideVideoPlayerLayout();
        } else {
            showVideoPlayerLayout();
            hideDocumentLayout();
        }
    }

    /**
     * The remaining Player.EventListener callbacks need no handling here.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    /**
     * Clears any pending post before scheduling, so that only one progress chain runs even when
     * remote loads repeat.
     */
    private void initCastProgressRunnable() {
        mCastProgressHandler.removeCallbacksAndMessages(null);
        mCastProgressHandler.postDelayed(mUpdateCastProgressRunnable, 500);
    }

    /**
     * Saves progress only into an existing recently viewed record; when none exists, nothing is
     * saved. The cast position and duration are stored, and non-document items are also remembered
     * as the last played media.
     */
    private void updateCastRecentlyViewedProgress() {
        if (mMedia == null) {
            return;
        }

        RecentlyViewed rv = mRecentlyViewedManager.getRecentlyViewedForMediaAndUser(mMedia, mUserManager.getCurrentUser());
        if (rv == null) {
            return;
        }

        rv.setViewProgress(mCastPlayer.getCurrentPosition());
        rv.setViewDuration(mCastPlayer.getDuration());
        rv.save();

        if (!mMedia.isDocument()) {
            mSharedPreferencesManager.setLastPlayedMedia(mUserManager.getCurrentUser(), mMedia);
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mToolBar.setVisibility(visibility);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_player;
    }
}
