/*
 * Leanback card for an account list that shows a merchant, a user or, for null, an "add"
 * placeholder. The constructor makes the info region show over the content only while selected,
 * makes the card focusable for both remote and touch, then inflates and binds the views.
 * setMerchant and setUser follow the same steps: swap layouts, fill title and description, clear
 * the image, and load the small logo with Picasso. When there is no logo or the load fails, the
 * name is shown as a text title instead.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.support.v17.leanback.widget.BaseCardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Merchant;
import com.dorrator.data.model.User;
import com.dorrator.video.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class TVAccountCardView extends BaseCardView {
    @BindView(R.id.card_layout)
    protected ViewGroup mCardLayout;

    @BindView(R.id.card_image)
    protected ImageView mCardImage;

    @BindView(R.id.card_no_image_title)
    protected TextView mCardNoImageTitle;

    @BindView(R.id.card_title)
    protected TextView mCardTitle;

    @BindView(R.id.card_description)
    protected TextView mCardDescription;

    @BindView(R.id.card_add_layout)
    protected ViewGroup mAddLayout;

    protected Context mContext;

    public TVAccountCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Info and extra regions appear only on the selected card.
        setCardType(CARD_TYPE_INFO_OVER);
        setInfoVisibility(CARD_REGION_VISIBLE_SELECTED);
        setExtraVisibility(CARD_REGION_VISIBLE_SELECTED);
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_tv_card_account, this);
        ButterKnife.bind(this);
    }

    public TVAccountCardView(Context context) {
        this(context, null);
    }

    public TVAccountCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setMerchant(final Merchant merchant) {
        // A null merchant shows the add layout and hides the card content; nothing else is reset,
        // so the old title and image stay in the hidden layout.
        if (merchant == null) {
            mAddLayout.setVisibility(VISIBLE);
            mCardLayout.setVisibility(GONE);
            return;
        }
        mAddLayout.setVisibility(GONE);
        mCardLayout.setVisibility(VISIBLE);

        mCardTitle.setText(merchant.getName());
        mCardDescription.setVisibility(GONE);

        mCardImage.setBackgroundResource(R.drawable.tv_account_header_image_background);
        // Cleared before loading so a reused card does not show the previous account's logo while
        // the new one loads.
        mCardImage.setImageDrawable(null);
        if (merchant.getLogo() != null) {
            // The text title stays hidden while a logo is expected and comes back only from
            // onError.
            mCardNoImageTitle.setVisibility(GONE);
            Picasso.with(getContext()).load(merchant.getLogo().getSmall()).into(mCardImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    mCardNoImageTitle.setText(merchant.getName());
                    mCardNoImageTitle.setVisibility(VISIBLE);
                }
            });
        } else {
            // Cancels any load still pending for this ImageView, so an earlier account's logo
            // cannot arrive later and cover the text title.
            Picasso.with(getContext()).cancelRequest(mCardImage);
            mCardNoImageTitle.setText(merchant.getName());
            mCardNoImageTitle.setVisibility(VISIBLE);
        }
    }

    public void setUser(final User user) {
        if (user == null) {
            mAddLayout.setVisibility(VISIBLE);
            mCardLayout.setVisibility(GONE);
            return;
        }
        mAddLayout.setVisibility(GONE);
        mCardLayout.setVisibility(VISIBLE);

        // Users show the company as title and the email as a visible description, while merchants
        // keep the description hidden.
        mCardTitle.setText(user.getCompany());
        mCardDescription.setText(user.getEmail());
        mCardDescription.setVisibility(VISIBLE);

        mCardImage.setBackgroundResource(R.drawable.tv_account_header_image_background);
        mCardImage.setImageDrawable(null);
        // getConfig() is read without a null check, so every non-null user needs a config.
        if (user.getConfig().getLogo() != null) {
            mCardNoImageTitle.setVisibility(GONE);
            Picasso.with(getContext()).load(user.getConfig().getLogo().getSmall()).into(mCardImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    mCardNoImageTitle.setText(user.getCompany());
                    mCardNoImageTitle.setVisibility(VISIBLE);
                }
            });
        } else {
            Picasso.with(getContext()).cancelRequest(mCardImage);
            mCardNoImageTitle.setText(user.getCompany());
            mCardNoImageTitle.setVisibility(VISIBLE);
        }
    }
}
