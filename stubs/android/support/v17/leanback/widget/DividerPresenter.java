// Stand-in for leanback's DividerPresenter: a thin line between headers.
package android.support.v17.leanback.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class DividerPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Draws a gray line in code, while leanback inflates a divider layout instead.
        View line = new View(parent.getContext());
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) parent.getResources().getDisplayMetrics().density)));
        line.setBackgroundColor(Color.GRAY);
        return new ViewHolder(line);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
