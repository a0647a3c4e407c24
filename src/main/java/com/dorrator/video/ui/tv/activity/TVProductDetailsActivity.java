/*
 * Shows one product on a TV screen: its title, description, banner and favorite state, a paged
 * list of its media, and a detail pane for whichever media item has focus. The product id comes
 * from the intent and goes to the injected presenter, which answers through onProductLoaded and
 * onProductMediaPageLoaded. The list adapter reports focus and clicks; these fill the detail pane
 * or start TVPlayerActivity. The flag mIsBrowsingMediaItem records whether focus is in the list or
 * in the detail pane, and the BrowseFrameLayout listeners flip it on left and right moves. While
 * the full-description overlay is open, Back closes it instead of leaving the screen.
 */
package com.dorrator.video.ui.tv.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v17.leanback.widget.BrowseFrameLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.StreamStatus;
import com.dorrator.data.model.Theme;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.TVMVPActivity;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.adapter.ProductDetailsAdapter;
import com.dorrator.video.ui.tv.adapter.ProductDetailsListAdapter;
import com.dorrator.video.ui.tv.presenter.ProductDetailsPresenter;
import com.dorrator.video.ui.widget.EndlessListScrollListener;
import com.dorrator.video.ui.widget.LiveCardFlagView;
import com.dorrator.video.ui.widget.SimpleHorizontalProgressBarView;
import com.dorrator.video.ui.widget.TVExpandableTextView;
import com.dorrator.video.ui.widget.TVScaleLabelImageButton;
import com.dorrator.video.utils.CardUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TVProductDetailsActivity
        extends TVMVPActivity<ProductDetailsPresenter>
        implements ProductDetailsAdapter.OnMediaSelectedListener {

    private static final String TAG = "TVProductDetailsActivity";

    /**
     * Intent extra key for the int product id. The player intent further down uses the same
     * literal string rather than this constant.
     */
    public static final String EXTRA_PRODUCT_ID = "extra_product_id";

    /**
     * These injected fields are filled by the generated members injector through
     * setupActivityComponent. onCreate already uses the presenter and the tracker, so injection
     * has to happen before those calls.
     */
    @Inject
    UserManager mUserManager;

    @Inject
    RecentlyViewedManager mRecentlyViewedManager;

    @Inject
    EventLogManager mEventLogManager;
    @Inject
    Tracker mTracker;

    @Inject
    ProductDetailsPresenter presenter;

    @BindView(R.id.content_container)
    ViewGroup mContentContainer;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.browse_frame)
    BrowseFrameLayout mBrowseFrameLayout;

    @BindView(R.id.product_image)
    ImageView mProductImage;

    @BindView(R.id.product_title)
    TextView mProductTitle;

    @BindView(R.id.product_description)
    TVExpandableTextView mProductDescription;

    @BindView(R.id.btn_product_favorite)
    TVScaleLabelImageButton mProductFavoriteButton;

    @BindView(R.id.recycler_view)
    ListView mMediaListView;

    @BindView(R.id.media_image)
    ImageView mMediaImage;

    @BindView(R.id.live_flag)
    LiveCardFlagView mLiveFlagView;

    @BindView(R.id.document_warning)
    TextView mDocumentWarning;

    @BindView(R.id.media_image_container)
    ViewGroup mMediaImageContainer;

    @BindView(R.id.media_details_container)
    ViewGroup mMediaDetailsContainer;

    @BindView(R.id.media_time)
    TextView mMediaTime;

    @BindView(R.id.media_title)
    TextView mMediaTitle;

    @BindView(R.id.media_description)
    TVExpandableTextView mMediaDescription;

    @BindView(R.id.btn_media_favorite)
    TVScaleLabelImageButton mMediaFavoriteButton;

    @BindView(R.id.btn_media_play)
    TVScaleLabelImageButton mMediaPlayButton;

    @BindView(R.id.media_viewed_progress)
    SimpleHorizontalProgressBarView mMediaViewedProgress;

    @BindView(R.id.media_full_description_container)
    ScrollView mFullDescriptionContainer;

    @BindView(R.id.media_full_description)
    TextView mFullDescription;

    /**
     * Stays null until onProductLoaded runs. The favorite clicks, the product description click
     * and startMediaPlayer all read it.
     */
    private Product mProduct;
    /**
     * Holds the media item that was last focused or clicked in the list. The detail pane, the
     * media favorite button and the play button all act on it.
     */
    private Media mSelectedMedia;
    /**
     * Gathers every page passed to onProductMediaPageLoaded, in the order the pages arrive.
     */
    private List<Media> mProductMedia = new ArrayList<>();
    private ProductDetailsListAdapter mProductDetailsListAdapter;

    /**
     * True while focus is in the media detail pane and false while it is in the list. The two
     * frame listeners below keep it in step with focus moves.
     */
    private boolean mIsBrowsingMediaItem = false;

    /**
     * Custom focus search for the frame. Returning a view redirects focus to it; returning null
     * lets the default search decide.
     */
    private BrowseFrameLayout.OnFocusSearchListener mFocusSearchListener = new BrowseFrameLayout.OnFocusSearchListener() {
        @Override
        public View onFocusSearch(View focused, int direction) {
            // Leaving the detail pane to the left jumps back to the list and scrolls to the
            // adapter's selected row, so the row you came from is visible again. A left move that
            // starts on the media favorite button is left to the default search instead.
            if (mIsBrowsingMediaItem && direction == View.FOCUS_LEFT && mMediaListView != null && focused.getId() != R.id.btn_media_favorite) {
                mIsBrowsingMediaItem = false;
                mMediaListView.smoothScrollToPosition(mProductDetailsListAdapter.getSelectedPosition());
                mProductDetailsListAdapter.notifyDataSetChanged();
                return mMediaListView;
            } else if (!mIsBrowsingMediaItem && direction == View.FOCUS_RIGHT && mMediaDetailsContainer != null) {
                mIsBrowsingMediaItem = true;
                mProductDetailsListAdapter.notifyDataSetChanged();
                return mMediaDetailsContainer;
            }else if(focused != null && focused.getId() == mMediaListView.getId()
                    && (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN)){
                return mMediaListView;
            }

            return null;
        }
    };

    /**
     * Runs when the frame as a whole gains focus. The list is offered focus first and the detail
     * pane second, and the flag is set to match whichever one accepts.
     */
    private final BrowseFrameLayout.OnChildFocusListener mOnChildFocusListener = new BrowseFrameLayout.OnChildFocusListener() {
        @Override
        public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
            if (mMediaListView != null && mMediaListView.requestFocus(direction, previouslyFocusedRect)) {
                mIsBrowsingMediaItem = false;
                return true;
            } else if (mMediaDetailsContainer != null && mMediaDetailsContainer.requestFocus(direction, previouslyFocusedRect)) {
                mIsBrowsingMediaItem = true;
                return true;
            }

            return false;
        }

        @Override
        public void onRequestChildFocus(View child, View focused) {
            // Any change of focused child redraws the list rows.
            mProductDetailsListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * ---- BEGIN LIFE CYCLE METHODS ----
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tv_activity_product_details);
        ButterKnife.bind(this);
        // setProductId is called only when the extra is present; otherwise the presenter receives
        // no id from this screen.
        if (getIntent().hasExtra(EXTRA_PRODUCT_ID))
            presenter.setProductId(getIntent().getIntExtra(EXTRA_PRODUCT_ID, -1));

        // Content stays hidden behind the spinner until setLoading(false) is called, and no code
        // in this class makes that call itself.
        setLoading(true);
        // The adapter has to exist before the frame listeners are attached, because both listeners
        // call methods on mProductDetailsListAdapter.
        initAdapter();

        mBrowseFrameLayout.setOnChildFocusListener(mOnChildFocusListener);
        mBrowseFrameLayout.setOnFocusSearchListener(mFocusSearchListener);
        mFullDescriptionContainer.setVisibility(View.GONE);

        mProductDescription.addEllipsizeListener(new TVExpandableTextView.EllipsizeListener() {
            @Override
            public void ellipsizeStateChanged(boolean ellipsized) {
                // The description can take focus only while it is truncated. That lets the D-pad
                // reach it, and a click then opens the full text in the overlay; fully shown text
                // is skipped.
                if (ellipsized)
                    mProductDescription.setFocusable(true);
                else
                    mProductDescription.setFocusable(false);
            }
        });
        // The product description is cut to three lines here, while the media description below
        // gets six.
        mProductDescription.setMaxLines(3);

        mMediaDescription.addEllipsizeListener(new TVExpandableTextView.EllipsizeListener() {
            @Override
            public void ellipsizeStateChanged(boolean ellipsized) {
                if (ellipsized)
                    mMediaDescription.setFocusable(true);
                else
                    mMediaDescription.setFocusable(false);
            }
        });
        mMediaDescription.setMaxLines(6);

        // Initial focus goes to the product favorite button. The media description starts out
        // unfocusable until its ellipsize listener reports that it is truncated.
        mProductFavoriteButton.requestFocus();
        mMediaDescription.setFocusable(false);

        // Sends a screen-view hit with a fixed screen name on every creation of this activity.
        mTracker.setScreenName("Collection Detail");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from another screen, such as the player, the media favorite state and the
        // watched progress are read again, since either may have changed meanwhile. The progress
        // refresh is posted to run one second later on this thread's looper.
        if (mSelectedMedia != null) {
            onMediaFavorited(presenter.isMediaFavorite(mSelectedMedia));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setMediaViewedProgress();
                }
            },1000);

        }
        // Product favorite state is refreshed only once a product has been loaded.
        if(mProduct != null)
            onProductFavorited(presenter.isProductFavorite(mProduct));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause posts the logged events for the current user.
        mEventLogManager.postEvents(mUserManager.getCurrentUser());
    }

/* END LIFE CYCLE METHODS */

    @Override
    public ProductDetailsPresenter getPresenter(){
        return presenter;
    }

    /**
     * ---- BEGIN MVP METHODS ----
     */
    @Override
    protected void setupActivityComponent() {
        IVApplication.get(this).getIvAppComponent().inject(this);
    }

    /**
     * Fills the product pane from the loaded product. mProduct is assigned first because every
     * setter below reads it.
     */
    public void onProductLoaded(Product product) {
        mProduct = product;
        setProductTitle();
        setProductDescription();
        setProductFavorite();
        setBackgroundImage();
    }

    /**
     * Each page is appended both to the local list and to the adapter. The first item of the first
     * non-empty page is treated as focused, so the detail pane is filled without user input.
     */
    public void onProductMediaPageLoaded(List<Media> mediaList) {
        mProductMedia.addAll(mediaList);
        mProductDetailsListAdapter.addMedia(mediaList);
        if (mSelectedMedia == null && mediaList.size() > 0)
            onMediaFocused(mediaList.get(0));
    }

    public void onProductError() {
    }

/* END MVP METHODS */

    /**
     * ---- BEGIN HELPERS ----
     */
    private void initAdapter() {
        // Connects the adapter's callbacks, which carry a position, to this activity's methods,
        // which take only the Media; the position is dropped.
        mProductDetailsListAdapter = new ProductDetailsListAdapter();
        mProductDetailsListAdapter.setOnMediaSelectedListener(new ProductDetailsListAdapter.OnMediaSelectedListener() {
            @Override
            public void onMediaSelected(int position, Media media) {
                TVProductDetailsActivity.this.onMediaSelected(media);
            }

            @Override
            public void onMediaFocused(int position, Media media) {
                TVProductDetailsActivity.this.onMediaFocused(media);
            }
        });

        // Lets views inside each row take focus, instead of the row as a whole.
        mMediaListView.setItemsCanFocus(true);

        mMediaListView.setAdapter(mProductDetailsListAdapter);
        // When scrolling nears the end of the list, the presenter is asked to load the next page.
        // New items then arrive through onProductMediaPageLoaded.
        mMediaListView.setOnScrollListener(new EndlessListScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                presenter.loadMore();
                return false;
            }
        });

    }

    /**
     * Switches between the spinner and the content container; only one of the two is visible at a
     * time.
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

    private void setBackgroundImage() {
        String imagePath = CardUtils.getProductBannerImage(mProduct);

        // A null or empty banner path skips the load and leaves the image view as it was.
        if (!TextUtils.isEmpty(imagePath))
            Picasso.with(this).load(imagePath).into(mProductImage);

    }

    private void setProductTitle() {
        mProductTitle.setText(CardUtils.getProductTitle(mProduct));
    }

    private void setProductDescription() {
        // The description view is hidden entirely when the product has no description text.
        if (!TextUtils.isEmpty(mProduct.getDescription())) {
            mProductDescription.setText(mProduct.getDescription());
            mProductDescription.setVisibility(View.VISIBLE);
        } else {
            mProductDescription.setVisibility(View.GONE);
        }
    }

    private void setProductFavorite() {
        onProductFavorited(presenter.isProductFavorite(mProduct));
    }

    /**
     * Called on a row click. The item is recorded, and the player starts only for playable media;
     * other items just stay selected.
     */
    @Override
    public void onMediaSelected(Media media) {
        mSelectedMedia = media;

        if(mSelectedMedia.isPlayableMedia())
            startMediaPlayer(mSelectedMedia);
    }

    @Override
    public void onMediaFocused(Media media) {
        // Fills every field of the detail pane for the focused item, then chooses which of the
        // play button and the warning to show.
        mSelectedMedia = media;

        loadMediaImage();
        updateLiveFlag();
        setMediaTitle();
        setMediaTime();
        setMediaDescription();
        setMediaViewedProgress();
        onMediaFavorited(presenter.isMediaFavorite(media));

        // Non-playable media shows the warning and hides play. A live stream shows play only when
        // it is ON_AIR: a SCHEDULED stream, or one with no stream info, hides both the button and
        // the warning. Any other playable media shows play.
        if(!mSelectedMedia.isPlayableMedia()){
            mMediaPlayButton.setVisibility(View.GONE);
            mDocumentWarning.setVisibility(View.VISIBLE);
        }else if(mSelectedMedia.isLiveStream()){
            if(mSelectedMedia.getStreamInfo() == null || mSelectedMedia.getStreamInfo().getStreamStatus() != StreamStatus.ON_AIR){
                mMediaPlayButton.setVisibility(View.GONE);
                mDocumentWarning.setVisibility(View.GONE);
            } else {
                mMediaPlayButton.setVisibility(View.VISIBLE);
                mDocumentWarning.setVisibility(View.GONE);
            }
        }else{
            mMediaPlayButton.setVisibility(View.VISIBLE);
            mDocumentWarning.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_product_favorite)
    public void onProductFavoriteClicked(View v){
        presenter.toggleProductFavorite(mProduct);
    }

    @OnClick(R.id.btn_media_favorite)
    public void onMediaFavoriteClicked(View v){
        presenter.toggleMediaFavorite(mSelectedMedia, mProduct);
    }

    @OnClick(R.id.btn_media_play)
    public void onMediaPlayClicked(View v){
        startMediaPlayer(mSelectedMedia);
    }

    /**
     * Requires mProduct to be loaded, since its product id goes into the player intent. The same
     * checks run here as well, because a row click reaches this method without going through the
     * button's visibility rules.
     */
    private void startMediaPlayer(Media media){

        if(!media.isPlayableMedia())
            return;
        // A live stream is blocked only when it has no stream info or its status is SCHEDULED or
        // ENDED; any other status reaches the player.
        if(media.isLiveStream() && (media.getStreamInfo() == null || media.getStreamInfo().getStreamStatus() == StreamStatus.SCHEDULED || media.getStreamInfo().getStreamStatus() == StreamStatus.ENDED))
            return;

        Intent intent = new Intent(this, TVPlayerActivity.class);
        intent.putExtra("extra_media_id", media.getResourceId());
        intent.putExtra("extra_product_id", mProduct.getProductId());
        startActivity(intent);
    }

    /**
     * A favorited product uses the current user's theme colours for the icon and its tint;
     * otherwise the icon is black with no tint. The play button tint is cleared in both cases.
     */
    public void onProductFavorited(boolean favoriting) {
        if (favoriting){
            mProductFavoriteButton.setIconColor(mUserManager.getCurrentUserConfig().getTheme().getPrimaryTextColor());
            mProductFavoriteButton.setIconBackgroundTint(mUserManager.getCurrentUserConfig().getTheme().getPrimaryColor());
        } else {
            mProductFavoriteButton.setIconColor(getResources().getColor(android.R.color.black));
            mProductFavoriteButton.clearIconBackgroundTint();
        }

        mMediaPlayButton.clearIconBackgroundTint();
    }

    /**
     * Same colour rule as onProductFavorited, applied to the media favorite button.
     */
    public void onMediaFavorited(boolean favoriting) {
        if (favoriting){
            mMediaFavoriteButton.setIconColor(mUserManager.getCurrentUserConfig().getTheme().getPrimaryTextColor());
            mMediaFavoriteButton.setIconBackgroundTint(mUserManager.getCurrentUserConfig().getTheme().getPrimaryColor());
        } else {
            mMediaFavoriteButton.setIconColor(getResources().getColor(android.R.color.black));
            mMediaFavoriteButton.clearIconBackgroundTint();
        }

        mMediaPlayButton.clearIconBackgroundTint();
    }

    private void setMediaTitle(){
        mMediaTitle.setText(CardUtils.getMediaTitle(mSelectedMedia));
    }

    private void setMediaTime(){
        mMediaTime.setText(CardUtils.getMediaDescription(this, mSelectedMedia));
    }

    private void setMediaDescription(){
        mMediaDescription.setText(mSelectedMedia.getDescription());
    }

    /**
     * Watched progress comes from the recently-viewed record for this media and the current user,
     * drawn in the theme's primary colour. Without a record the bar is reset to 0.
     */
    private void setMediaViewedProgress(){
        RecentlyViewed recentlyViewed = mRecentlyViewedManager.getRecentlyViewedForMediaAndUser(mSelectedMedia, mUserManager.getCurrentUser());
        if(recentlyViewed != null){
            mMediaViewedProgress.setProgressColor(mUserManager.getCurrentUserConfig().getTheme().getPrimaryColor());
            mMediaViewedProgress.setFraction(CardUtils.getRecentlyViewedFraction(recentlyViewed));
        }else{
            mMediaViewedProgress.setFraction(0f);
        }
    }

    private void loadMediaImage(){
        String imagePath = CardUtils.getMediaImageUrlSmall(mSelectedMedia);

        if (!TextUtils.isEmpty(imagePath)){
            // When the image loads, the image and its container get white backgrounds, plus an
            // elevation of 5 on Lollipop and later, where setElevation exists. When the load
            // fails, the image is hidden.
            Picasso.with(this).load(imagePath).into(mMediaImage, new Callback() {
                @Override
                public void onSuccess() {
                    mMediaImage.setBackgroundColor(getResources().getColor(android.R.color.white));
                    mMediaImageContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        mMediaImageContainer.setElevation(5);
                    }
                    mMediaImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    mMediaImage.setVisibility(View.GONE);
                }
            });
        } else {
            // With no image path, any pending Picasso load into this view is cancelled. This stops
            // a slower image for an earlier media item from landing after focus has moved on.
            Picasso.with(this).cancelRequest(mMediaImage);
            mMediaImage.setVisibility(View.GONE);
        }
    }

    private void updateLiveFlag(){
        if(mSelectedMedia != null && mSelectedMedia.isLiveStream()){
            mLiveFlagView.setVisibility(View.VISIBLE);
            // A live stream with no stream info passes a null status to the flag view.
            mLiveFlagView.setStatus(mSelectedMedia.getStreamInfo() != null ? mSelectedMedia.getStreamInfo().getStreamStatus() : null);
        } else {
            mLiveFlagView.setVisibility(View.GONE);
        }
    }

    /* END HELPERS */

    @Override
    public void updateTheme(Theme theme) {
        super.updateTheme(theme);
        // Masks off the alpha byte and formats the rest as six hex digits. For example, a colour
        // of 0xFF3366CC becomes "#3366CC".
        String focusedColor = String.format("#%06X", (0xFFFFFF & theme.getPrimaryColor()));
        mMediaDescription.setFocusedColor(focusedColor);
        mProductDescription.setFocusedColor(focusedColor);
    }

    /**
     * Opens the overlay with the selected media's full description, scrolled back to the top, and
     * moves focus into it.
     */
    @OnClick(R.id.media_description)
    public void onMediaDescriptionClicked(View v){
        String description = mSelectedMedia.getDescription();
        mFullDescription.setText(description);
        mFullDescriptionContainer.scrollTo(0,0);
        mFullDescriptionContainer.setVisibility(View.VISIBLE);
        mFullDescriptionContainer.requestFocus();
    }

    /**
     * Same overlay, filled with the product's description instead.
     */
    @OnClick(R.id.product_description)
    public void onProductDescriptionClicked(View v){
        String description = mProduct.getDescription();
        mFullDescription.setText(description);
        mFullDescriptionContainer.scrollTo(0,0);
        mFullDescriptionContainer.setVisibility(View.VISIBLE);
        mFullDescriptionContainer.requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back only hides a visible overlay and consumes the key. Every other key, and Back while
        // the overlay is hidden, goes to the default handling.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            if(mFullDescriptionContainer.getVisibility() == View.VISIBLE){
                mFullDescriptionContainer.setVisibility(View.GONE);
                mFullDescriptionContainer.clearFocus();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
