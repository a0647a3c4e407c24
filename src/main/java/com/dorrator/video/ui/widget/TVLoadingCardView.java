/*
 * A leanback card that holds only a progress bar and never takes focus, used as a loading
 * placeholder. Each constructor runs buildLoadingCardView, which inflates the loading layout into
 * the card and binds mProgressBar. updateTheme then tints the spinner and relies on that binding
 * having happened.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v17.leanback.widget.BaseCardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Theme;
import com.dorrator.video.R;

public class TVLoadingCardView extends BaseCardView {

    @BindView(R.id.progress_bar) protected ProgressBar mProgressBar;

    public TVLoadingCardView(Context context) {
        super(context);
        buildLoadingCardView();

    }

    public TVLoadingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildLoadingCardView();
    }

    public TVLoadingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildLoadingCardView();
    }

    /**
     * Turning focus off lets D-pad navigation skip the card, and CARD_TYPE_MAIN_ONLY shows just
     * the main region. Binding must follow inflation, since the bar exists only once the layout is
     * added.
     */
    private void buildLoadingCardView() {
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
        this.setCardType(BaseCardView.CARD_TYPE_MAIN_ONLY);

        LayoutInflater.from(getContext()).inflate(R.layout.view_tv_card_loading, this);

        ButterKnife.bind(this);
    }

    public void updateTheme(Theme theme) {
        // SRC_IN repaints the spinner's drawn pixels in the theme's primary color and keeps its
        // shape.
        mProgressBar.getIndeterminateDrawable().setColorFilter(theme.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
    }

}
