/*
 * Shows a media item's title, collapsible description, duration, favorite toggle and offline
 * toggle, and keeps the two toggles in step with the favorites and offline managers. Callers
 * inject the theme, managers and listeners through setters, then pass media to setMedia. setMedia
 * fills the text rows and then calls updateFavorites and updateOffline. The manager setters rerun
 * setMedia with the stored account and media, so the toggles refresh as soon as a manager arrives.
 * Offline progress is polled on a Handler that is restarted on attach and stopped on detach.
 * Toggling a favorite writes through the favorites manager and then requests a manual account
 * sync.
 */
package com.dorrator.video.ui.widget;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.MediaInstance;
import com.dorrator.data.model.Offline;
import com.dorrator.data.model.OfflineStatus;
import com.dorrator.data.model.StreamStatus;
import com.dorrator.data.model.Theme;
import com.dorrator.data.sync.IVSyncHelper;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.R;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.utils.CardUtils;
import com.dorrator.video.utils.TimeUtils;

import java.util.List;

public class PlayerMediaDescriptionView extends FrameLayout {
    private static final String TAG = "PlayerMediaDescriptionView";
    /**
     * Collapsed height of the description in lines. A tap swaps between this and
     * Integer.MAX_VALUE, and every setDescription call resets to it.
     */
    private static final int MAX_DESCRIPTION_LINES = 3;

    private Theme mTheme;
    private UserManager mUserManager;
    private OfflineManager mOfflineManager;
    private FavoritesManager mFavoritesManager;
    private UserAccountManager mUserAccountManager;
    /**
     * Bound to the looper of the thread that constructed the view. Every offline status poll is
     * posted here, so removing its callbacks stops the whole poll chain.
     */
    private Handler mOfflineUpdateHandler = new Handler();

    private Media mMedia;
    /**
     * Kept only so the manager setters can rerun setMedia with the same arguments.
     */
    private long mAccountId;
    /**
     * Passed to favoriteMedia when the media is favorited; it stays null unless setFromProductId
     * was called.
     */
    private Long mFromProductId = null;
    /**
     * Outer listener, told only after the favorites manager has been updated.
     */
    private FavoriteToggleView.OnFavoriteToggleViewUpdatedListener mFavoritesToggleListener;

    @BindView(R.id.item_title)
    TextView mTitleText;
    @BindView(R.id.item_description)
    ExpandableTextView mDescriptionText;
    @BindView(R.id.item_duration)
    TextView mDurationText;
    @BindView(R.id.view_offline_toggle)
    OfflineToggleView mOfflineToggle;
    @BindView(R.id.view_favorite_toggle)
    FavoriteToggleView mFavoriteToggle;

    public PlayerMediaDescriptionView(Context context) {
        this(context, null);
    }

    public PlayerMediaDescriptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerMediaDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_player_description,
                this);
        ButterKnife.bind(this);
        mDescriptionText.setMaxLines(MAX_DESCRIPTION_LINES);
        initEvents();

    }

    private void initEvents() {
        mDescriptionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A max above the collapsed limit means the text is expanded, so a tap collapses
                // it; otherwise the tap lets it grow to unlimited lines.
                if (mDescriptionText.getMaxLines() > MAX_DESCRIPTION_LINES) {
                    mDescriptionText.setMaxLines(MAX_DESCRIPTION_LINES);
                } else {
                    mDescriptionText.setMaxLines(Integer.MAX_VALUE);
                }
            }
        });
        mFavoriteToggle.setToggleListener(new FavoriteToggleView.OnFavoriteToggleViewUpdatedListener() {
            @Override
            public void onFavoriteToggleViewUpdated(boolean isSelected) {
                // Without a favorites manager the tap changes only the toggle's look: nothing is
                // stored, forwarded or synced.
                if (mFavoritesManager == null) {
                    return;
                }

                if (isSelected) {
                    // Favoriting also records mFromProductId; unfavoriting needs only the user and
                    // the media.
                    mFavoritesManager.favoriteMedia(mUserManager.getCurrentUser(), mMedia, mFromProductId);
                } else {
                    mFavoritesManager.unfavoriteMedia(mUserManager.getCurrentUser(), mMedia);
                }

                if (mFavoritesToggleListener != null) {
                    mFavoritesToggleListener.onFavoriteToggleViewUpdated(isSelected);
                }
                // Runs after the local favorite change and the outer listener. It relies on
                // setUserManager having supplied both the user manager and the account manager.
                requestSync();
            }
        });
    }

    public void setTheme(Theme theme) {
        mTheme = theme;

        // Unselected toggles use the fixed medium gray and selected ones use the theme's primary
        // color, so the theme passed in must not be null.
        int unselectedColor = getResources().getColor(R.color.medium_gray);
        int selectedColor = mTheme.getPrimaryColor();

        mFavoriteToggle.setColorStates(unselectedColor, selectedColor);
        mFavoriteToggle.invalidate();
        mOfflineToggle.setColorStates(unselectedColor, selectedColor);
    }

    public void setUserManager(UserManager userManager, UserAccountManager accountManager) {
        mUserManager = userManager;
        mUserAccountManager = accountManager;
    }

    public void setOfflineManager(OfflineManager offlineManager) {
        mOfflineManager = offlineManager;
        // Rerunning setMedia with the stored values lets updateOffline query the new manager. With
        // no media yet, it only hides the view again.
        setMedia(mAccountId, mMedia);
    }

    public void setFavoritesManager(FavoritesManager favoritesManager) {
        mFavoritesManager = favoritesManager;
        setMedia(mAccountId, mMedia);
    }

    public void setFromProductId(Long productId) {
        mFromProductId = productId;
    }

    public void setMedia(long accountId, Media media) {
        // The previous media is saved before it is overwritten, so the description comparison
        // below can see it.
        Media oldMedia = mMedia;
        mMedia = media;
        mAccountId = accountId;

        // A null media hides the whole view and skips every row and toggle update.
        if (mMedia == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        setTitle(CardUtils.getMediaTitle(mMedia));

        // The new text is applied only when it differs from the previous media's
        // description. This keeps a tap-expanded description as it is when the same text is
        // rebound. A null previous description never matches, so the first description is always
        // applied.
        String lastDescription = oldMedia != null ? oldMedia.getDescription() : null;
        String description = mMedia.getDescription();
        if (description == null) {
            setDescription(null);
        } else if (!description.equals(lastDescription)) {
            setDescription(mMedia.getDescription());
        }

        // Duration is read as seconds and turned into milliseconds for the formatter, e.g. 95
        // becomes 95000. Non-playable media or a missing duration hides the row.
        if (mMedia.isPlayableMedia() && media.getDuration() != null) {
            setDuration(TimeUtils.getHumanReadableMinutesSeconds(mMedia.getDuration().intValue() * 1000));
        } else {
            setDuration(null);
        }

        // Both updates read mMedia, which is already set to the new value at this point.
        updateFavorites();
        updateOffline();
    }

    public void setTitle(String title) {
        // Null and empty titles both hide the row instead of leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            mTitleText.setText(title);
            mTitleText.setVisibility(VISIBLE);
        } else {
            mTitleText.setVisibility(GONE);
        }
    }

    public void setDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            mDescriptionText.setText(description);
            mDescriptionText.setVisibility(VISIBLE);
        } else {
            mDescriptionText.setVisibility(GONE);
        }

        // Every call collapses the description back to three lines, even when the text is hidden.
        mDescriptionText.setMaxLines(MAX_DESCRIPTION_LINES);

    }

    public void setDuration(String duration) {
        if (!TextUtils.isEmpty(duration)) {
            mDurationText.setText(duration);
            mDurationText.setVisibility(VISIBLE);
        } else {
            mDurationText.setVisibility(GONE);
        }
    }

    private void updateFavorites() {
        // Skipped until a favorites manager is set; setFavoritesManager reruns setMedia so this
        // runs again once one arrives.
        if (mFavoritesManager != null) {
            boolean isFavorite = mFavoritesManager.mediaIsFavorite(mUserManager.getCurrentUser(), mMedia);
            mFavoriteToggle.setSelected(isFavorite);
            mFavoriteToggle.invalidate();
        }
    }

    /**
     * Decides whether the offline toggle shows. Documents never show it. Live streams show it only
     * once they have ended and hold at least one MP4 instance. All other media always show it.
     */
    private void updateOffline() {
        if (mMedia.isDocument()) {
            mOfflineToggle.setVisibility(View.GONE);
            return;
        } else if (mMedia.isLiveStream()){
            if (mMedia.getStreamInfo() == null) {
                mOfflineToggle.setVisibility(View.GONE);
                return;
            } else if (mMedia.getStreamInfo().getStreamStatus() != StreamStatus.ENDED) {
                mOfflineToggle.setVisibility(View.GONE);
                return;
            } else if (mMedia.getStreamInfo().getStreamStatus() == StreamStatus.ENDED) {
                //Check if Mp4 file exist
                List<MediaInstance> mediaInstances = mMedia.getMp4MediaInstances(mMedia.getMediaInstances());
                if (mediaInstances == null || mediaInstances.size() <= 0) {
                    mOfflineToggle.setVisibility(View.GONE);
                    return;
                }
            }
        }

        mOfflineToggle.setVisibility(View.VISIBLE);

        // An existing offline record starts polling right away with delay 0. When there is none,
        // any running poll is cancelled and the toggle shows no status.
        Offline offline = mOfflineManager.getOfflineForUserAndMedia(mUserManager.getCurrentUser(), mMedia);
        if (offline != null) {
            getOfflineStatusDelayed(offline.getOfflineId(), 0);
        } else {
            clearUpdateHandler();
            mOfflineToggle.setOfflineStatus(null);
        }
    }

    private void getOfflineStatusDelayed(final long offlineId, int delay) {
        // Cancelling first keeps at most one poll pending on the handler, so repeated calls don't
        // stack timers.
        clearUpdateHandler();
        if (mOfflineManager == null) {
            return;
        }

        mOfflineUpdateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OfflineStatus status = mOfflineManager.getOfflineStatus(offlineId);
                mOfflineToggle.setOfflineStatus(status);
                // While the status reports loading, the check repeats every 500 ms. Any other
                // status ends the chain after it is shown.
                if (status.isLoading()) {
                    getOfflineStatusDelayed(offlineId, 500);
                }
            }
        }, delay);
    }

    public void setOfflineToggleListener(OfflineToggleView.OnOfflineToggleChangedListener listener) {
        mOfflineToggle.setOnToggleChangeListener(listener);
    }

    public void setFavoritesToggleListener(FavoriteToggleView.OnFavoriteToggleViewUpdatedListener listener) {
        mFavoritesToggleListener = listener;
    }

    public void clearUpdateHandler() {
        mOfflineUpdateHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restarts the polling that onDetachedFromWindow stopped, but only when both
        // the media and the offline manager are set.
        if (mMedia != null && mOfflineManager != null) {
            Offline offline = mOfflineManager.getOfflineForUserAndMedia(mUserManager.getCurrentUser(), mMedia);
            if (offline != null) {
                getOfflineStatusDelayed(offline.getOfflineId(), 0);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops polling so no status runnable fires against a detached view.
        clearUpdateHandler();
    }

    private void requestSync() {
        // Finds the Android Account that matches the current user's account name and requests a
        // manual sync on the authority from BuildConfig.
        Account account = mUserAccountManager.getAccountForAccountName(mUserManager.getCurrentUser().getAccountName());
        IVSyncHelper.requestManualSync(account, BuildConfig.AUTHORITY, true);
    }
}
