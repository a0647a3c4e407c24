// Stand-in for leanback's BaseCardView: the frame of a card. Its content is the card's own layout;
// the card type and region visibilities are kept for the card's callers.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseCardView extends FrameLayout {
    public static final int CARD_TYPE_MAIN_ONLY = 0;
    public static final int CARD_TYPE_INFO_OVER = 1;
    public static final int CARD_TYPE_INFO_UNDER = 2;
    public static final int CARD_TYPE_INFO_UNDER_WITH_EXTRA = 3;

    public static final int CARD_REGION_VISIBLE_ALWAYS = 0;
    public static final int CARD_REGION_VISIBLE_ACTIVATED = 1;
    public static final int CARD_REGION_VISIBLE_SELECTED = 2;

    private int mCardType = CARD_TYPE_MAIN_ONLY;
    private int mInfoVisibility = CARD_REGION_VISIBLE_ACTIVATED;
    private int mExtraVisibility = CARD_REGION_VISIBLE_SELECTED;

    public BaseCardView(Context context) {
        this(context, null);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCardType(int type) {
        mCardType = type;
    }


    public void setInfoVisibility(int visibility) {
        mInfoVisibility = visibility;
    }


    public void setExtraVisibility(int visibility) {
        mExtraVisibility = visibility;
    }

}
