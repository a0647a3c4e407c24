/*
 * Plays a media item's HLS stream inside a leanback video fragment and shows a row of related
 * items under the playback controls. The injected presenter is attached in onStart and detached in
 * onStop, and results come back through onMediaLoaded, onRedirectComplete and
 * onRelatedMediaLoaded. onMediaLoaded tears down any old player, builds a new ExoPlayer with its
 * leanback adapter and glue, then asks the presenter to resolve the HLS instance's URL.
 * onRedirectComplete prepares that stream and seeks to the saved progress. Progress is written to
 * the recently-viewed record on pause and on completion, and completion can schedule the first
 * related item to play next.
 */
package com.dorrator.video.ui.tv.fragment;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v17.leanback.app.VideoFragment;
import android.support.v17.leanback.app.VideoFragmentGlueHost;
import android.support.v17.leanback.media.PlaybackGlue;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ClassPresenterSelector;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.Theme;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.IBaseView;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.fragment.presenter.PlaybackPresenter;
import com.dorrator.video.ui.tv.fragment.presenter.RelatedContentPresenter;
import com.dorrator.video.ui.widget.IVVideoGlue;
import com.dorrator.video.ui.widget.LiveCardFlagView;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class PlaybackFragment extends VideoFragment implements IBaseView {
    private static final String TAG = "PlaybackFragment";

    // Player adapter update period in milliseconds
    private static final int UPDATE_DELAY = 16;

    @Inject
    PlaybackPresenter mPresenter;

    @Inject
    UserManager mUserManager;

    @Inject
    RecentlyViewedManager mRecentlyViewedManager;

    /**
     * These four are created together in initializePlayer and nulled together in releasePlayer, so
     * mPlayer being null means none of them exist.
     */
    private SimpleExoPlayer mPlayer;
    private TrackSelector mTrackSelector;
    private IVVideoGlue mPlayerGlue;
    private LeanbackPlayerAdapter mPlayerAdapter;

    /**
     * Created once, on the first related-media result; later results only refill it.
     */
    private ArrayObjectAdapter mRelatedMediaAdapter;

    /**
     * Posts the delayed autoplay of the next item; onPause and onStop drop anything still pending
     * on it.
     */
    private Handler mAutoPlayHandler;

    private LiveCardFlagView mLiveFlag;

    /**
     * Kept across releasePlayer so onResume can rebuild a player for the same media.
     */
    private Media mMedia;
    private List<Media> mRelatedMedia;

    /** Callback for player events */
    private CallBack mCallback;
    private long mViewSegmentStart  = 0L;
    private long mViewSegmentEnd    = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills mPresenter, mUserManager and mRecentlyViewedManager, so they are usable from
        // onStart onward.
        IVApplication app = IVApplication.get(IVApplication.getApp());
        app.getIvAppComponent().inject(this);
        mAutoPlayHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // The overlay goes into the fragment's own root and stays hidden until onMediaLoaded sees
        // a live stream.
        View overlay = LayoutInflater.from(root.getContext()).inflate(
                R.layout.tv_playback_fragment_live_flag, root, false);
        root.addView(overlay);
        mLiveFlag = (LiveCardFlagView) overlay.findViewById(R.id.live_flag);
        mLiveFlag.setVisibility(View.GONE);
        return root;
    }

    /**
     * With null extras nothing changes; a missing media id keeps the presenter's previous id,
     * while a missing product id is reset to -1 so an earlier one does not carry over.
     */
    public void setExtras(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("extra_media_id")) {
                mPresenter.setMediaId(extras.getInt("extra_media_id", -1));
            }
            if (extras.containsKey("extra_product_id")) {
                mPresenter.setProductId(extras.getInt("extra_product_id", -1));
            } else {
                mPresenter.setProductId(-1);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The view is attached before the presenter starts; onStop stops it and then detaches, in
        // the reverse order.
        mPresenter.setView(this);
        mPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Up to API 23 onPause released the player; it is rebuilt for the current media here.
        if ((Util.SDK_INT <= 23) && (mPlayer == null) && (mMedia != null)) {
            onMediaLoaded(mMedia);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onPause() {
        super.onPause();

        // Progress is saved only while playing; the adapter's millisecond position is stored in
        // whole seconds, e.g. 95,400 ms saves 95.
        if ((mPlayerAdapter != null) && mPlayerAdapter.isPlaying()) {
            updateRecentlyViewed(mPlayerAdapter.getCurrentPosition() / 1000);
        }

        if ((mPlayerGlue != null) && mPlayerGlue.isPlaying()) {
            mPlayerGlue.pause();
        }

        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }

        // Prevents a queued autoplay from loading the next item while the screen is paused.
        mAutoPlayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Above API 23 the player survives pause and is released only here.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }

        mAutoPlayHandler.removeCallbacksAndMessages(null);
        mPresenter.onStop();
        mPresenter.detachFromView();
    }

    /**
     * Only updates an existing record for this media and user; when the lookup returns null
     * nothing is saved.
     */
    private void updateRecentlyViewed(long currentPosition) {
        RecentlyViewed recentlyViewed = mRecentlyViewedManager.getRecentlyViewedForMediaAndUser(
                mMedia, mUserManager.getCurrentUser());
        if (recentlyViewed != null) {
            recentlyViewed.setViewProgress(currentPosition);
            recentlyViewed.setViewDuration((long) mMedia.getDuration());
            recentlyViewed.save();
        }
    }

    public void onMediaLoaded(Media media) {
        // Releasing first detaches the old callback, so events from the previous media no longer
        // reach this fragment.
        releasePlayer();
        mMedia = media;

        if (mMedia.isLiveStream()) {
            mLiveFlag.setVisibility(View.VISIBLE);
            mLiveFlag.setStatus(mMedia.getStreamInfo().getStreamStatus());
        } else {
            mLiveFlag.setVisibility(View.GONE);
        }

        // The player must exist before the URL is requested, because onRedirectComplete uses
        // mPlayer and mPlayerGlue.
        initializePlayer();

        mPresenter.getRedirectUrl(mMedia.getHLSMediaInstance(mMedia.getMediaInstances()));
    }

    private void initializePlayer() {

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(
                bandwidthMeter);
        mTrackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        mPlayer = ExoPlayerFactory.newSimpleInstance(getActivity(), mTrackSelector);

        mPlayerAdapter = new LeanbackPlayerAdapter(getActivity(), mPlayer, UPDATE_DELAY);

        mPlayerGlue = new IVVideoGlue(getActivity(), mMedia, mPlayerAdapter, null);
        // Routes the glue's completion and play-state events back to onPlayComplete and
        // onPlayStateChanged.
        mCallback = new CallBack(this);
        mPlayerGlue.addPlayerCallback(mCallback);
        mPlayerGlue.setHost(new VideoFragmentGlueHost(this));
        mPlayerGlue.setTitle(mMedia.getTitle());
        mPlayerGlue.setSubtitle(mMedia.getDescription());
        // Playback then starts by itself once prepareMediaForPlaying has prepared the player.
        mPlayerGlue.playWhenPrepared();
    }

    private void releasePlayer() {
        // Does nothing when no player exists, as on the first call from onMediaLoaded.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer         = null;
            mTrackSelector  = null;

            // Removing and clearing the callback means no glue event can reach this fragment after
            // release.
            if ((mPlayerGlue != null) && (mCallback != null)) {
                mPlayerGlue.removePlayerCallback(mCallback);
                mCallback.release();
                mCallback = null;
            }
            mPlayerGlue = null;
            mPlayerAdapter = null;
        }
    }

    public void showGenericCannotPlayMediaError() {
        // A fragment that is no longer added has no activity to show the dialog on.
        if (!isAdded()) {
            return;
        }

        // The support AlertDialog needs an AppCompat theme, which the wrapper supplies whatever
        // the activity's own theme is.
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat))
                .setTitle(R.string.error_media_generic_playback_title)
                .setMessage(R.string.error_media_generic_playback_message)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show();
    }

    /**
     * Relies on the player and glue built by onMediaLoaded still being in place.
     */
    public void onRedirectComplete(String url) {
        prepareMediaForPlaying(Uri.parse(url));
        mPlayerGlue.play();
    }

    public void onRelatedMediaLoaded(List<Media> relatedMedia) {
        mRelatedMedia = relatedMedia;
        // The row adapter is built from the glue's controls row, so the first call needs a player
        // to have been built.
        if (mRelatedMediaAdapter == null) {
            setAdapter(initializeRelatedVideosRow());
        }
        mRelatedMediaAdapter.clear();
        mRelatedMediaAdapter.addAll(0, relatedMedia);
        if (relatedMedia != null) {
            relatedMedia.isEmpty();
        }
    }

    /**
     * Builds two rows: the glue's playback controls row, drawn by the glue's own presenter, and a
     * ListRow of related items drawn by RelatedContentPresenter.
     */
    private ArrayObjectAdapter initializeRelatedVideosRow() {
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        presenterSelector.addClassPresenter(
                mPlayerGlue.getControlsRow().getClass(),
                mPlayerGlue.getPlaybackRowPresenter());
        presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());

        ArrayObjectAdapter nonMediaRowAdapter = new ArrayObjectAdapter(presenterSelector);
        nonMediaRowAdapter.add(mPlayerGlue.getControlsRow());

        HeaderItem gridHeader = new HeaderItem(getString(R.string.text_related_content));
        mRelatedMediaAdapter =
                new ArrayObjectAdapter(new RelatedContentPresenter(mUserManager.getCurrentUserConfig()));
        nonMediaRowAdapter.add(new ListRow(gridHeader, mRelatedMediaAdapter));

        setOnItemViewClickedListener(new ItemViewClickedListener());

        return nonMediaRowAdapter;
    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            // Only Media items react; clicks on anything else, such as the controls, are ignored.
            if (item instanceof Media) {
                Media media = (Media) item;
                mPresenter.setMediaId(media.getResourceId());
                mPresenter.loadMedia();
            }
        }
    }

    private void prepareMediaForPlaying(Uri mediaUri) {
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(getActivity(),
                        Util.getUserAgent(getActivity(), getString(R.string.authority)),
                        new DefaultBandwidthMeter());

        // 1 is the minimum retry count for failed loads, and no event handler or listener is
        // attached.
        HlsMediaSource hlsMediaSource = new HlsMediaSource(mediaUri, dataSourceFactory, 1, null, null);
        mPlayer.prepare(hlsMediaSource);

        // Seek to the last position the viewer left off at, if any
        long startPosition = 0L;

        RecentlyViewed recentlyViewed = mRecentlyViewedManager.getRecentlyViewedForMediaAndUser(
                mMedia, mUserManager.getCurrentUser());
        if ((recentlyViewed != null) && (recentlyViewed.getViewProgress() != null)) {
            // For example, saved progress of 95 seconds seeks to 95,000 ms; with no record or no
            // progress playback starts at 0.
            startPosition = recentlyViewed.getViewProgress() * 1000; // Seconds to milliseconds for player.
        }
        mPlayer.seekTo(startPosition);
    }

    public void skipToNext() {
        mPlayerGlue.next();
    }

    public void skipToPrevious() {
        mPlayerGlue.previous();
    }

    public void rewind() {
        mPlayerGlue.rewind();
    }

    public void fastForward() {
        mPlayerGlue.fastForward();
    }

    /**
     * Called through CallBack when the glue reports the end of playback.
     */
    public void onPlayComplete(PlaybackGlue playbackGlue) {
        // Play completed. Mark as fully viewed
        RecentlyViewed recentlyViewed =
                mRecentlyViewedManager.getRecentlyViewedForMediaResourceIdAndUser(mMedia.getResourceId(),
                        mUserManager.getCurrentUser());
        if (recentlyViewed != null) {
            recentlyViewed.setViewProgress((long) mMedia.getDuration());
            recentlyViewed.setViewDuration((long) mMedia.getDuration());
            recentlyViewed.save();
        }

        // Autoplay picks the first related item, only when the presenter allows it and the list is
        // non-null and non-empty; the delay comes from the presenter.
        if (mPresenter.shouldAutoPlayNext() && (mRelatedMedia != null) && !mRelatedMedia.isEmpty()) {
            int delay = mPresenter.getAutoPlayDelay();
            final Media media = mRelatedMedia.get(0);
            mAutoPlayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clears any other queued autoplay before acting.
                    mAutoPlayHandler.removeCallbacksAndMessages(null);
                    // A finishing activity skips the load.
                    if (!getActivity().isFinishing()) {
                        // Load the next item
                        mPresenter.setMediaId(media.getResourceId());
                        mPresenter.loadMedia();
                    }
                }
            }, delay);
        }
    }

    /**
     * Records the position where a viewing segment starts when playback begins and where it ends
     * when playback stops.
     */
    public void onPlayStateChanged(PlaybackGlue playbackGlue) {
        if (mPlayerAdapter != null) {
            if (mPlayerAdapter.isPlaying()) {
                mViewSegmentStart = mPlayerAdapter.getCurrentPosition();
            } else {
                mViewSegmentEnd = mPlayer.getCurrentPosition();
            }
        }
    }

    @Override
    public void updateTheme(Theme theme) { }

    /**
     * Holds the fragment through a WeakReference, so the glue keeping this callback does not keep
     * the fragment reachable; each event is forwarded only while the fragment is still referenced.
     */
    class CallBack extends PlaybackGlue.PlayerCallback {
        private WeakReference<PlaybackFragment> mFragment;

        public CallBack(PlaybackFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onPlayCompleted(PlaybackGlue glue) {
            super.onPlayCompleted(glue);
            PlaybackFragment fragment = mFragment != null ? mFragment.get() : null;
            if (fragment != null) {
                fragment.onPlayComplete(glue);
            }
        }

        @Override
        public void onPlayStateChanged(PlaybackGlue glue) {
            super.onPlayStateChanged(glue);
            PlaybackFragment fragment = mFragment != null ? mFragment.get() : null;
            if (fragment != null) {
                fragment.onPlayStateChanged(glue);
            }
        }

        /**
         * After this, mFragment is null and the checks above make any late event a no-op.
         */
        public void release() {
            mFragment.clear();
            mFragment = null;
        }
    }
}
