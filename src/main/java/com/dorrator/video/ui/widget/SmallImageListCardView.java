/*
 * List card that adds a "now playing" label, which takes the description's place while an item is
 * active. Setting a product or media hides the label again, so setNowPlaying(true) has to follow
 * the setter for the label to show. setMedia also picks the label text by media kind.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.Theme;
import com.dorrator.video.R;

public class SmallImageListCardView extends ListCardView {
    private static final String TAG = "SmallImageListCardView";

    @BindView(R.id.card_now_playing)
    TextView mNowPlayingText;

    public SmallImageListCardView(Context context) {
        super(context);
    }

    public SmallImageListCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallImageListCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTheme(@NonNull Theme theme) {
        super.setTheme(theme);
        // The label follows the theme's primary color, applied after the parent's own theming.
        mNowPlayingText.setTextColor(theme.getPrimaryColor());
    }

    @Override
    public void setProduct(Product product) {
        super.setProduct(product);
        setNowPlaying(false);
    }

    @Override
    public void setMedia(Media media) {
        super.setMedia(media);
        // Reset before the label text is chosen; a document gets the "now viewing" string, any
        // other media the "now playing" one.
        setNowPlaying(false);

        if (media.isDocument()) {
            mNowPlayingText.setText(getContext().getString(R.string.text_now_viewing));
        } else {
            mNowPlayingText.setText(getContext().getString(R.string.text_now_playing));
        }
    }

    /**
     * Label and description get opposite visibility, so only one of them shows.
     */
    public void setNowPlaying(boolean isNowPlaying) {
        if (isNowPlaying) {
            mNowPlayingText.setVisibility(VISIBLE);
            mDescriptionText.setVisibility(GONE);
        } else {
            mNowPlayingText.setVisibility(GONE);
            mDescriptionText.setVisibility(VISIBLE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.view_card_horizontal_image_title_description;
    }
}
