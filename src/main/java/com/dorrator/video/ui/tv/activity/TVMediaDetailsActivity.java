/*
 * Shows one media item on TV. onCreate hands the media and product ids from the intent to the
 * presenter, shows the spinner, and sets up the description, initial focus, analytics and the
 * progress colour. The loaded item and related items arrive through onMediaLoaded and
 * onRelatedMediaLoaded, which fill the views and add the related-content fragment once. Viewed
 * progress is recomputed on resume. Play opens TVPlayerActivity with the same ids, and favorite
 * clicks go to the presenter, whose result comes back through onMediaFavorited. The description's
 * ellipsis state rewires D-pad focus, and Back closes the full-description overlay before it
 * leaves the screen.
 */
package com.dorrator.video.ui.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.StreamStatus;
import com.dorrator.data.model.Theme;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.TVMVPActivity;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.fragment.RelatedContentFragment;
import com.dorrator.video.ui.tv.presenter.MediaDetailsPresenter;
import com.dorrator.video.ui.widget.LiveCardFlagView;
import com.dorrator.video.ui.widget.SimpleHorizontalProgressBarView;
import com.dorrator.video.ui.widget.TVExpandableTextView;
import com.dorrator.video.ui.widget.TVScaleLabelImageButton;
import com.dorrator.video.utils.CardUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TVMediaDetailsActivity extends TVMVPActivity<MediaDetailsPresenter>
        implements TVExpandableTextView.EllipsizeListener {

    private static final String TAG = "TVMediaDetailsActivity";

    public static final String EXTRA_MEDIA_ID = "extra_media_id";
    public static final String EXTRA_PRODUCT_ID = "extra_product_id";

    @Inject
    UserManager mUserManager;
    @Inject
    RecentlyViewedManager mRecentlyViewedManager;
    @Inject
    MediaDetailsPresenter presenter;
    @Inject
    EventLogManager mEventLogManager;
    @Inject
    Tracker mTracker;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.content_container)
    ViewGroup mContentContainer;
    @BindView(R.id.media_image)
    ImageView mMediaImage;
    @BindView(R.id.live_flag)
    LiveCardFlagView mLiveFlagView;
    @BindView(R.id.media_title)
    TextView mMediaTitle;
    @BindView(R.id.media_time)
    TextView mMediaTime;
    @BindView(R.id.media_description)
    TVExpandableTextView mMediaDescription;
    @BindView(R.id.media_full_description_container)
    ScrollView mFullDescriptionContainer;
    @BindView(R.id.document_warning)
    TextView mDocumentWarning;
    @BindView(R.id.media_full_description)
    TextView mFullDescription;
    @BindView(R.id.btn_media_favorite)
    TVScaleLabelImageButton mMediaFavoriteButton;
    @BindView(R.id.btn_media_play)
    TVScaleLabelImageButton mMediaPlayButton;
    @BindView(R.id.progress_time_view)
    TextView mProgressTimeView;
    @BindView(R.id.viewed_progress)
    SimpleHorizontalProgressBarView mViewedProgressView;

    private Media mMedia;
    private List<Media> mRelatedMedia;
    private RelatedContentFragment mRelatedContentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tv_activity_media_details);

        ButterKnife.bind(this);

        // Each id is forwarded only when the extra is present, so the presenter setter is not
        // called at all for a missing extra.
        if (getIntent().hasExtra(EXTRA_MEDIA_ID)) {
            presenter.setMediaId(getIntent().getIntExtra(EXTRA_MEDIA_ID, -1));
        }

        if (getIntent().hasExtra(EXTRA_PRODUCT_ID)) {
            presenter.setProductId(getIntent().getIntExtra(EXTRA_PRODUCT_ID, -1));
        }

        // Content stays hidden behind the spinner until something calls setLoading(false);
        // onMediaLoaded does not do this itself.
        setLoading(true);

        mFullDescriptionContainer.setVisibility(View.GONE);
        // Registers this activity so that ellipsizeStateChanged can react; the five-line limit is
        // what makes a long description ellipsize.
        mMediaDescription.addEllipsizeListener(this);
        mMediaDescription.setMaxLines(5);

        // Play takes the initial D-pad focus, even though onMediaLoaded may later hide it for
        // documents or off-air streams.
        mMediaPlayButton.requestFocus();

        mTracker.setScreenName("Media Detail");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The bar colour comes from the current user's theme, so a user config with a theme must
        // already exist when the screen is created.
        mViewedProgressView.setProgressColor(
                mUserManager.getCurrentUserConfig().getTheme().getPrimaryColor());
    }

    @Override
    protected void onPause() {
        super.onPause();

        mEventLogManager.postEvents(mUserManager.getCurrentUser());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume mMedia is still null, so setViewedProgress returns at once; after
        // coming back from the player it redraws the bar from the latest record.
        setViewedProgress(mMedia);
    }

    @Override
    public MediaDetailsPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void setupActivityComponent() {
        IVApplication.get(this).getIvAppComponent().inject(this);
    }

    /**
     * The media is stored first because every helper below reads mMedia rather than the argument.
     */
    public void onMediaLoaded(Media media) {
        mMedia = media;
        loadMediaImage();
        setMediaTitle();
        setMediaTime();
        setLiveFlag();
        setMediaDescription();
        setViewedProgress(media);

        onMediaFavorited(presenter.isMediaFavorite(media));

        // A document never shows Play and shows a warning instead; a live stream shows Play only
        // when its stream info reports ON_AIR, so missing stream info hides it; any other media
        // shows Play.
        if (mMedia.isDocument()) {
            mMediaPlayButton.setVisibility(View.GONE);
            mDocumentWarning.setVisibility(View.VISIBLE);
        } else if (mMedia.isLiveStream()) {
            if (mMedia.getStreamInfo() != null &&
                    mMedia.getStreamInfo().getStreamStatus() == StreamStatus.ON_AIR) {
                mMediaPlayButton.setVisibility(View.VISIBLE);
            } else {
                mMediaPlayButton.setVisibility(View.GONE);
            }
            mDocumentWarning.setVisibility(View.GONE);
        } else {
            mMediaPlayButton.setVisibility(View.VISIBLE);
            mDocumentWarning.setVisibility(View.GONE);
        }
    }

    public void onRelatedMediaLoaded(List<Media> media) {
        // Drops results that arrive after the activity began finishing, so no fragment transaction
        // is attempted.
        if (isFinishing()) return;

        mRelatedMedia = media;
        initRelatedMediaFragment();
    }

    /**
     * Shows how much was already watched. The time label is always hidden first and only reappears
     * when a RecentlyViewed record exists and fraction > 0.
     */
    private void setViewedProgress(Media media) {
        if (media == null) return;

        RecentlyViewed rv = mRecentlyViewedManager.getRecentlyViewedForMediaAndUser(media, mUserManager.getCurrentUser());
        float fraction = CardUtils.getRecentlyViewedFraction(rv);

        // The time label is hidden before any checks, so a record that has been cleared cannot
        // leave an old label behind.
        mProgressTimeView.setVisibility(View.INVISIBLE);
        mViewedProgressView.setFraction(fraction);

        // A fraction of zero or less hides the bar; INVISIBLE rather than GONE keeps its space in
        // the layout.
        if (fraction <= 0) {
            mViewedProgressView.setVisibility(View.INVISIBLE);
        } else {
            mViewedProgressView.setVisibility(View.VISIBLE);

            // Without a record there are no times to show, so the label stays hidden even while
            // the bar is visible.
            if (rv != null) {
                // Both values are multiplied by 1000 into milliseconds, so they are treated as
                // seconds. Each one is shown in its largest whole unit, with truncation: 4500
                // gives "1h", 3599 gives "59m", 45 gives "45s", so a label may read "59m of 1h".
                long progressTime = rv.getViewProgress() * 1000L;
                long duration = rv.getViewDuration() * 1000L;

                String progressSub = "";
                long hours = TimeUnit.MILLISECONDS.toHours(progressTime);
                if (hours <= 0) {
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(progressTime);
                    if (minutes <= 0) {
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(progressTime);
                        progressSub = seconds + "s";
                    } else {
                        progressSub = minutes + "m";
                    }
                } else {
                    progressSub = hours + "h";
                }

                String durationSub = "";
                hours = TimeUnit.MILLISECONDS.toHours(duration);
                if (hours <= 0) {
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
                    if (minutes <= 0) {
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                        durationSub = seconds + "s";
                    } else {
                        durationSub = minutes + "m";
                    }
                } else {
                    durationSub = hours + "h";
                }

                mProgressTimeView.setText(progressSub + " of " + durationSub);
                mProgressTimeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The spinner and the content container are always shown one at a time, never together.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            mProgressBar.setVisibility(View.VISIBLE);
            mContentContainer.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mContentContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setMediaTitle() {
        mMediaTitle.setText(CardUtils.getMediaTitle(mMedia));
    }

    private void setMediaTime() {
        mMediaTime.setText(CardUtils.getMediaDescription(this, mMedia));
    }

    private void setLiveFlag() {
        if (CardUtils.isLive(mMedia)) {
            // The flag may receive a null status when the media has no stream info.
            mLiveFlagView.setStatus(mMedia != null && mMedia.getStreamInfo() != null ?
                    mMedia.getStreamInfo().getStreamStatus() : null);
            mLiveFlagView.setVisibility(View.VISIBLE);
        } else {
            mLiveFlagView.setVisibility(View.GONE);
        }
    }

    private void setMediaDescription() {
        mMediaDescription.setText(mMedia.getDescription());
    }

    private void loadMediaImage() {
        String mediaImageUrl = CardUtils.getMediaImageUrlSmall(mMedia);

        // TextUtils.isEmpty covers both null and empty URLs, which hide the image. Otherwise
        // Picasso loads it asynchronously and the callback shows the image on success or hides it
        // on error.
        if (!TextUtils.isEmpty(mediaImageUrl)) {
            Picasso.with(this)
                    .load(mediaImageUrl)
                    .into(mMediaImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            mMediaImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            mMediaImage.setVisibility(View.GONE);
                        }
                    });
        } else {
            mMediaImage.setVisibility(View.GONE);
        }
    }

    public void onMediaFavorited(boolean favorited) {
        // A favorited item gets the theme's primary text colour on a primary-colour tint;
        // otherwise the icon is black with no tint. The Play button's tint is cleared in both
        // cases.
        if (favorited) {
            mMediaFavoriteButton.setIconColor(mUserManager.getCurrentUserConfig().getTheme().getPrimaryTextColor());
            mMediaFavoriteButton.setIconBackgroundTint(mUserManager.getCurrentUserConfig().getTheme().getPrimaryColor());
        } else {
            mMediaFavoriteButton.setIconColor(getResources().getColor(android.R.color.black));
            mMediaFavoriteButton.clearIconBackgroundTint();
        }

        mMediaPlayButton.clearIconBackgroundTint();
    }

    @Override
    public void ellipsizeStateChanged(boolean ellipsized) {
        // A truncated description becomes a focus stop between the top and the buttons: Up from
        // either button reaches it and Down from it reaches Play. Otherwise it cannot take focus
        // and Up moves between the two buttons instead.
        if (ellipsized) {
            mMediaDescription.setFocusable(true);
            mMediaDescription.setNextFocusDownId(R.id.btn_media_play);
            mMediaFavoriteButton.setNextFocusUpId(R.id.media_description);
            mMediaPlayButton.setNextFocusUpId(R.id.media_description);
        } else {
            mMediaDescription.setFocusable(false);
            mMediaFavoriteButton.setNextFocusUpId(R.id.btn_media_play);
            mMediaPlayButton.setNextFocusUpId(R.id.btn_media_favorite);
        }
    }

    @Override
    public void updateTheme(Theme theme) {
        super.updateTheme(theme);
        // Masks off the alpha byte and formats the remaining 24 bits as six hex digits, so
        // 0xFF3366CC becomes "#3366CC".
        String focusedColor = String.format("#%06X", (0xFFFFFF & theme.getPrimaryColor()));
        mMediaDescription.setFocusedColor(focusedColor);
    }

    @OnClick(R.id.media_description)
    public void onMediaDescriptionClicked(View v) {
        // Copies the full text into the overlay, scrolls it back to the top, and gives it focus so
        // the D-pad scrolls it; onKeyDown closes it on Back.
        String description = mMedia.getDescription();
        mFullDescription.setText(description);
        mFullDescriptionContainer.scrollTo(0, 0);
        mFullDescriptionContainer.setVisibility(View.VISIBLE);
        mFullDescriptionContainer.requestFocus();
    }

    @OnClick(R.id.btn_media_favorite)
    public void onMediaFavoriteClicked(View v) {
        presenter.toggleMediaFavorite(mMedia);
    }

    @OnClick(R.id.btn_media_play)
    public void onMediaPlayClicked(View v) {
        // Does nothing until media has loaded; the product id is passed on only if this screen
        // received one.
        if (mMedia != null) {
            Intent playerIntent = new Intent(this, TVPlayerActivity.class);
            playerIntent.putExtra(EXTRA_MEDIA_ID, mMedia.getResourceId());
            if (getIntent().hasExtra(EXTRA_PRODUCT_ID)) {
                playerIntent.putExtra(EXTRA_PRODUCT_ID, getIntent().getIntExtra(EXTRA_PRODUCT_ID, -1));
            }
            startActivity(playerIntent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the overlay is open, the first Back only closes it and returns focus to Play; the
        // event is consumed so the activity does not finish.
        if (KeyEvent.KEYCODE_BACK == keyCode && mFullDescriptionContainer.getVisibility() == View.VISIBLE) {
            mFullDescriptionContainer.setVisibility(View.GONE);
            mMediaPlayButton.requestFocus();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initRelatedMediaFragment() {
        // The fragment is built at most once and only for a non-empty list, so later or empty
        // results are ignored.
        if (mRelatedContentFragment != null
                || mRelatedMedia == null
                || mRelatedMedia.isEmpty()) return;

        mRelatedContentFragment = new RelatedContentFragment();
        mRelatedContentFragment.setConfig(mUserManager.getCurrentUserConfig());
        mRelatedContentFragment.setRelatedMedia(mRelatedMedia);
        if (getIntent().hasExtra(EXTRA_PRODUCT_ID)) {
            mRelatedContentFragment.setProductId(getIntent().getIntExtra(EXTRA_PRODUCT_ID, -1));
        }
        // The isFinishing check and the catch of IllegalStateException stop a late commit from
        // crashing the screen; the exception is only printed and no fragment is shown.
        try {
            if (!isFinishing()) {
                getFragmentManager()
                        .beginTransaction()
                        .add(R.id.related_content_container, mRelatedContentFragment)
                        .commit();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

}
