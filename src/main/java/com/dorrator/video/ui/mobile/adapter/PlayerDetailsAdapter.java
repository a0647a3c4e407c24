/*
 * Drives a RecyclerView for a player details screen: an optional description row for the current
 * media, an optional related-content header, one card per related media item, and an optional
 * trailing loading row. getItemCount, getItemViewType, getItemId and the index math in
 * onBindViewHolder all derive the row layout from the same state (mMedia, mIsRelatedContent,
 * mRelatedMedia, mIsLoading), so most setters call notifyDataSetChanged after changing it. Tapping
 * the offline toggle starts a chain: a storage permission check, then either a delete confirmation
 * or a download path that picks an MP4 instance, checks free space in checkFileSize and hands off
 * to OfflineManager. The managers are injected in the constructor, before any row is created.
 */
package com.dorrator.video.ui.mobile.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.MediaInstance;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.User;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.fragment.MediaQualityDialogFragment;
import com.dorrator.video.ui.widget.FavoriteToggleView;
import com.dorrator.video.ui.widget.ListCardView;
import com.dorrator.video.ui.widget.OfflineToggleView;
import com.dorrator.video.ui.widget.PlayerMediaDescriptionView;
import com.dorrator.video.ui.widget.SmallImageListCardView;
import com.dorrator.video.utils.StorageUtils;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Also registers as a DBFlow model-state listener, but its callback body is empty, so database
 * changes do not refresh rows by themselves.
 */
public class PlayerDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FlowContentObserver.OnModelStateChangedListener {

    private static final String TAG = PlayerDetailsAdapter.class.getSimpleName();
    /**
     * The view type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; each row kind needs a distinct value.
     */
    private static final int VIEW_TYPE_PLAYER_DESCRIPTION = 0;
    private static final int VIEW_TYPE_RELATED_VIDEO = 1;
    private static final int VIEW_TYPE_LOADING = 2;
    private static final int VIEW_TYPE_RELATED_CONTENT_HEADER = 3;
    /**
     * Fallback file size in MB, used by checkFileSize when a media instance has no size string or
     * one that does not parse.
     */
    private static final int MEDIA_SIZE_DEFAULT = 50;
    /**
     * Starts empty rather than null. setRelatedMedia keeps the caller's list by reference, and
     * appendRelatedMedia then adds into that same list.
     */
    private List<Media> mRelatedMedia = new ArrayList<>();
    private Media mMedia;
    private Product mProduct;
    /**
     * Passed to the description view on every bind. It is nullable because it is a boxed Long.
     */
    private Long mFromProductId = null;
    /**
     * When true, a header row is shown before the related cards, but only if the related list is
     * non-empty.
     */
    private boolean mIsRelatedContent = false;
    private boolean mIsLoading = false;

    private FlowContentObserver mObserver;

    @Inject
    EventLogManager mEventLogManager;

    @Inject
    FavoritesManager mFavoritesManager;

    @Inject
    OfflineManager mOfflineManager;

    @Inject
    UserAccountManager mUserAccountManager;

    @Inject
    UserManager mUserManager;

    private OnRequestPermissionsListener mRequestPermissionsListener;
    private OnRelatedMediaClickedListener mRelatedMediaClickedListener;
    private FragmentManager mFragmentManager;

    /**
     * Injection must run first, because the managers are read as soon as rows are created and
     * bound. Stable ids make RecyclerView rely on getItemId to match rows across
     * notifyDataSetChanged calls.
     */
    public PlayerDetailsAdapter(Context context, FragmentManager fragmentManager){
        IVApplication.get(context).getIvAppComponent().inject(this);

        mFragmentManager = fragmentManager;

        setHasStableIds(true);
    }

    public void setPermissionsListener(OnRequestPermissionsListener listener){
        mRequestPermissionsListener = listener;
    }

    /**
     * Called when the offline toggle is tapped while the storage write permission is not granted.
     * The toggle does nothing else in that case, so the host must request the permission and the
     * user must tap again.
     */
    public interface OnRequestPermissionsListener {
        void onRequestPermissions();
    }

    public void setRelatedMediaClickedListener(OnRelatedMediaClickedListener listener){
        mRelatedMediaClickedListener = listener;
    }

    /**
     * Receives the Media carried by the tapped related card. The adapter itself does not change
     * mMedia on a click.
     */
    public interface OnRelatedMediaClickedListener {
        void onRelatedMediaClicked(Media media);
    }

    /**
     * Adds or removes the trailing loading row, which getItemCount counts and getItemViewType
     * places at the last position.
     */
    public void setLoading(boolean loading){
        mIsLoading = loading;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if(viewType == VIEW_TYPE_RELATED_VIDEO){
            SmallImageListCardView cardView = new SmallImageListCardView(parent.getContext());
            return new RelatedVideoViewHolder(cardView);
        }else if(viewType == VIEW_TYPE_PLAYER_DESCRIPTION){
            PlayerMediaDescriptionView descriptionView = (PlayerMediaDescriptionView)layoutInflater.inflate(R.layout.view_card_player_description, parent,false);
            descriptionView.setUserManager(mUserManager, mUserAccountManager);
            descriptionView.setFavoritesManager(mFavoritesManager);
            descriptionView.setOfflineManager(mOfflineManager);
            return new PlayerDescriptionViewHolder(descriptionView);
        }else if(viewType == VIEW_TYPE_LOADING){
            View progressBar = layoutInflater.inflate(R.layout.view_card_view_loading, parent, false);
            return new LoadingViewHolder(progressBar);
        }else if(viewType == VIEW_TYPE_RELATED_CONTENT_HEADER){
            View header = layoutInflater.inflate(R.layout.view_header_related_content, parent, false);
            return new RelatedContentHeaderHolder(header);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read once per bind and captured by the offline toggle listener below, so a later refresh
        // of the description view reuses this id.
        final long userId = mUserManager.getCurrentUser().getAccountId().intValue();

        if(VIEW_TYPE_RELATED_VIDEO == getItemViewType(position)){
            // Related cards follow the description row and the header, so the index into
            // mRelatedMedia subtracts one for each. For example, with media set, header on and
            // three related items, positions 2 to 4 map to indexes 0 to 2.
            int index = position;
            if(mMedia != null){
                index = index - 1;
            }
            if(mIsRelatedContent){
                index = index - 1;
            }
            Media relatedMedia = mRelatedMedia.get(index);

            RelatedVideoViewHolder h = (RelatedVideoViewHolder)holder;
            h.cardView.setTheme(mUserManager.getCurrentUserConfig().getTheme());
            h.cardView.setMedia(relatedMedia);
            // A fresh listener is set on every bind, so a recycled card never reports the item it
            // showed before. The product overload is left empty because related cards here only
            // deliver media.
            h.cardView.setCardViewClickListener(new ListCardView.OnCardViewClickedListener() {
                @Override
                public void onCardViewClicked(ListCardView listCardView, long userId, Media media) {
                    if(mRelatedMediaClickedListener != null){
                        mRelatedMediaClickedListener.onRelatedMediaClicked(media);
                    }
                }

                @Override
                public void onCardViewClicked(ListCardView listCardView, Product product) {

                }
            });

            // Highlights the related card whose resource id matches the media now in the
            // description row. Ids are compared as ints, and the check is skipped when mMedia or
            // its id is null.
            if(mMedia != null && mMedia.getResourceId() != null && mMedia.getResourceId().intValue() == relatedMedia.getResourceId().intValue()){
                h.cardView.setNowPlaying(true);
            }else {
                h.cardView.setNowPlaying(false);
            }

        }else if(VIEW_TYPE_PLAYER_DESCRIPTION == getItemViewType(position)){
            final PlayerDescriptionViewHolder vh = (PlayerDescriptionViewHolder)holder;
            vh.mDescriptionView.setTheme(mUserManager.getCurrentUserConfig().getTheme());
            vh.mDescriptionView.setFromProductId(mFromProductId);
            vh.mDescriptionView.setMedia(userId, mMedia);

            vh.mDescriptionView.setOfflineToggleListener(new OfflineToggleView.OnOfflineToggleChangedListener() {
                @Override
                public void onToggleClicked() {

                    // Without the storage write permission the host is asked to request it and the
                    // tap ends here, with no dialog and no download.
                    if(ContextCompat.checkSelfPermission(vh.itemView.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        if(mRequestPermissionsListener != null){
                            mRequestPermissionsListener.onRequestPermissions();
                        }
                        return;
                    }

                    User user = mUserManager.getCurrentUser();
                    if(!mOfflineManager.isMediaOffline(user, mMedia)){
                        // Only MP4 instances are offered. One instance gets a simple confirmation,
                        // several get the quality chooser, and none shows nothing.
                        List<MediaInstance> mp4MediaInstances = mMedia.getMp4MediaInstances(mMedia.getMediaInstances());
                        if(mp4MediaInstances.size() == 1){
                            showWarningDialogWithoutList(vh.itemView.getContext(), mp4MediaInstances.get(0));
                        }else if (mp4MediaInstances.size() > 1){
                            showWarningDialogWithList(vh.itemView.getContext(), mp4MediaInstances);
                        }

                    }else {
                        showDeleteOfflineWarningDialog(vh.itemView.getContext(), user, mMedia);
                    }

                    // Runs right after a dialog is shown, since Android dialogs do not block, so
                    // it reflects the state before the user answers. The later refresh comes from
                    // notifyDataSetChanged in the dialog callbacks.
                    vh.mDescriptionView.setMedia(userId, mMedia);

                }
            });

            vh.mDescriptionView.setFavoritesToggleListener(new FavoriteToggleView.OnFavoriteToggleViewUpdatedListener(){
                @Override
                public void onFavoriteToggleViewUpdated(boolean isFavorite) {
                    // Rebinds every row first, then logs a favorite or unfavorite event for the
                    // current user against the media in the description row.
                    PlayerDetailsAdapter.this.notifyDataSetChanged();
                    if(isFavorite){
                        mEventLogManager.createFavoriteMediaEvent(mUserManager.getCurrentUser(), mMedia);
                    }else{
                        mEventLogManager.createUnFavoriteMediaEvent(mUserManager.getCurrentUser(), mMedia);
                    }
                }
            });
        }else if(VIEW_TYPE_LOADING == getItemViewType(position)){
            final LoadingViewHolder vh = (LoadingViewHolder)holder;
            // Tints the loading spinner with the current theme's primary color on every bind, so a
            // theme change shows on the next rebind.
            vh.mProgressBar.getIndeterminateDrawable().setColorFilter(mUserManager.getCurrentUserConfig().getTheme().getPrimaryColor(),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * On OK, deletes the offline copy for this user and media, then rebinds so the toggle shows
     * the new state. Cancel or a back press leaves it unchanged.
     */
    private void showDeleteOfflineWarningDialog(Context context, final User user, final Media media){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.text_delete_dialog_title);
        builder.setMessage(R.string.text_delete_this_item_question);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mOfflineManager.deleteMedia(user, media);
                PlayerDetailsAdapter.this.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Confirmation for the single-instance case. OK dismisses the dialog and passes that instance
     * to checkFileSize.
     */
    private void showWarningDialogWithoutList(final Context context, final MediaInstance mediaInstance){
        //dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_download_warning_title);
        builder.setMessage(R.string.dialog_choose_resolution_message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                checkFileSize(context, mediaInstance);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Shows the quality chooser through the FragmentManager given to the constructor, under the
     * tag "qualityChooser". The chosen instance goes to checkFileSize, the same as the
     * single-instance path.
     */
    private void showWarningDialogWithList(final Context context, final List<MediaInstance> list){
        MediaQualityDialogFragment mediaQualityDialogFragment = new MediaQualityDialogFragment();
        mediaQualityDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.IVDialogStyle);
        mediaQualityDialogFragment.setMediaInstances(list);
        mediaQualityDialogFragment.setOnMediaInstanceSelectedListener(new MediaQualityDialogFragment.OnMediaInstancesSelectedListener() {
            @Override
            public void onMediaInstanceSelected(MediaInstance mediaInstance) {
                checkFileSize(context, mediaInstance);
            }
        });
        mediaQualityDialogFragment.show(mFragmentManager, "qualityChooser");
    }

    /**
     * Compares free internal storage with the instance size, both in whole MB.
     */
    public void checkFileSize(Context context, MediaInstance mediaInstance){
        long freeSpaceMb = StorageUtils.getAvailableInternalMemorySizeInMB();

        long fileSizeMb = MEDIA_SIZE_DEFAULT;
        String fileSizeString = mediaInstance.getSize();
        if(!TextUtils.isEmpty(fileSizeString)){
            try{
                // The size string is read as bytes and turned into MB by two integer divisions.
                // For example, "157286400" gives 153600 and then 150 MB, while a non-numeric or
                // padded string throws and falls back to 50.
                fileSizeMb = (Long.valueOf(fileSizeString) / 1024) / 1024;
            }catch (NumberFormatException e){
                fileSizeMb = MEDIA_SIZE_DEFAULT;
                //ignore the number format exception and use the default size
            }
        }

        // if the remaining space is bigger than the file size, let it download
        if(freeSpaceMb > fileSizeMb){
            downloadMedia(mediaInstance);
            notifyDataSetChanged();
        }
            // if the remaining space is not bigger than the file size, warn the user
        else{
            showStorageSizeWarning(context, mediaInstance);
        }
    }

    /**
     * Only informs the user. OK dismisses it and nothing is downloaded; the mediaInstance
     * parameter is not used.
     */
    private void showStorageSizeWarning(Context context, final MediaInstance mediaInstance){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_storage_warning_title);
        builder.setMessage(R.string.dialog_storage_warning_media_message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Uses the product-aware download overload when setProduct has supplied a product. The started
     * event is logged in both cases, with mProduct possibly null.
     */
    private void downloadMedia(MediaInstance mediaInstance){
        if(mProduct != null) {
            mOfflineManager.downloadMedia(mUserManager.getCurrentUser(), mMedia, mediaInstance, mProduct);
        }else{
            mOfflineManager.downloadMedia(mUserManager.getCurrentUser(), mMedia, mediaInstance);
        }
        mEventLogManager.createDownloadStartedEvent(mUserManager.getCurrentUser(), mMedia, mediaInstance, mProduct);
    }

    @Override
    public int getItemCount() {
        // Must agree with getItemViewType: description, then the header only when related media
        // is non-empty, then related cards, then loading.
        int count = 0;
        if(mMedia != null){
            count = 1;
        }
        if(mIsRelatedContent && mRelatedMedia != null && mRelatedMedia.size() > 0){
            count = count + 1;
        }
        if(mRelatedMedia != null){
            count = count + mRelatedMedia.size();
        }

        if(mIsLoading){
            count = count + 1;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {

        // Header and loading rows use the fixed ids 0 and 1; related rows use the resource id
        // narrowed to int, and the description row shifts that value above the int range.
        int viewType = getItemViewType(position);
        if(viewType == VIEW_TYPE_PLAYER_DESCRIPTION){
            // For example, resource id 42 gives 4294967338, while a related card for the same
            // media gets 42. Even a negative int plus 2^32 lands above the int maximum, so this id
            // never clashes with card ids or with the fixed ids 0 and 1.
            return ((long) mMedia.getResourceId().intValue()) + (1L << 32);
        }else if(viewType == VIEW_TYPE_RELATED_VIDEO){
            int index = position;
            if(mMedia != null){
                index = index - 1;
            }
            if(mIsRelatedContent){
                index = index - 1;
            }
            // Uses the same index shift as onBindViewHolder, so a card keeps its media's id
            // however many leading rows exist.
            return mRelatedMedia.get(index).getResourceId().intValue();
        }else if(viewType == VIEW_TYPE_RELATED_CONTENT_HEADER){
            return 0;
        }else if(viewType == VIEW_TYPE_LOADING){
            return 1;
        }

        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order: description at position 0 when media is set; then the header at
        // position 1, or at 0 with no media, only if related items exist; then loading at the last
        // position; and anything else is a related card.
        if(position == 0 && mMedia != null){
            return VIEW_TYPE_PLAYER_DESCRIPTION;
        }else if(mIsRelatedContent &&
                ((mMedia != null && mRelatedMedia != null && mRelatedMedia.size() > 0 && position == 1) ||
                (mMedia == null && mRelatedMedia != null && mRelatedMedia.size() > 0 && position == 0))){
            return VIEW_TYPE_RELATED_CONTENT_HEADER;
        }else if(position == getItemCount() -1 && mIsLoading) {
            return VIEW_TYPE_LOADING;
        }

         return VIEW_TYPE_RELATED_VIDEO;
    }

    public void setMedia(Media media){
        mMedia = media;
        notifyDataSetChanged();
    }

    /**
     * Unlike the other setters, this does not rebind, because mProduct is read only when a
     * download starts.
     */
    public void setProduct(Product product){
        mProduct = product;
    }

    public void setFromProductId(Long productId){
        mFromProductId = productId;
        notifyDataSetChanged();
    }

    /**
     * Appends a further batch in place. If the current list was handed in through setRelatedMedia,
     * the caller's list grows too.
     */
    public void appendRelatedMedia(List<Media> relatedMedia){
        if(mRelatedMedia == null){
            mRelatedMedia = new ArrayList<>(relatedMedia);
        }else{
            mRelatedMedia.addAll(relatedMedia);
        }
        notifyDataSetChanged();
    }

    /**
     * Null becomes an empty list, so the rest of the adapter rarely meets a null mRelatedMedia.
     * Otherwise the caller's list is stored, not copied.
     */
    public void setRelatedMedia(List<Media> relatedMedia){
        if(relatedMedia == null){
            mRelatedMedia = new ArrayList<>();
        }else{
            mRelatedMedia = relatedMedia;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made to it bypass notifyDataSetChanged.
     */
    public List<Media> getRelatedMedia(){
        return mRelatedMedia;
    }

    /**
     * Turns the related-content header on or off, which shifts every later position by one.
     */
    public void setIsRelatedContent(boolean isRelatedContent){
        mIsRelatedContent = isRelatedContent;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action, @NonNull SQLOperator[] primaryKeyValues) {
    }

    /**
     * Holds the card built in code in onCreateViewHolder; no layout is inflated for it.
     */
    public class RelatedVideoViewHolder extends RecyclerView.ViewHolder {
        SmallImageListCardView cardView;
        public RelatedVideoViewHolder(SmallImageListCardView itemView) {
            super(itemView);
            cardView = itemView;
        }
    }

    public class PlayerDescriptionViewHolder extends RecyclerView.ViewHolder {
        PlayerMediaDescriptionView mDescriptionView;
        public PlayerDescriptionViewHolder(PlayerMediaDescriptionView itemView) {
            super(itemView);
            mDescriptionView = itemView;
        }
    }

    /**
     * Looks up the progress_bar child once, so each bind only retints it.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * The header is static inflated content, so it is never bound.
     */
    public class RelatedContentHeaderHolder extends RecyclerView.ViewHolder {
        public RelatedContentHeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
