/*
 * List card that uses the view_card_vertical_image_title_sixteen_nine layout and receives injected
 * dependencies from the application component.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrator.video.IVApplication;
import com.dorrator.video.R;

public class SmallWidthImageListCardView extends ListCardView {
    private static final String TAG = "SmallWidthImageListCardView";

    public SmallWidthImageListCardView(Context context) {
        super(context);
    }

    public SmallWidthImageListCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallWidthImageListCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Parent setup runs before injection, so nothing done in super.init can rely on injected
        // fields.
        super.init();
        IVApplication.get(getContext()).getIvAppComponent().inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.view_card_vertical_image_title_sixteen_nine;
    }
}
