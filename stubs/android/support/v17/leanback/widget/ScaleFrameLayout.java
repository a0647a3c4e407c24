// Stand-in for leanback's ScaleFrameLayout: the project only declares fields of this type.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScaleFrameLayout extends FrameLayout {

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
