// Stand-in for leanback's RowHeaderPresenter: shows a row's header name, with a select level from 0
// (not selected) to 1 (selected).
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class RowHeaderPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        float mSelectLevel;

        public ViewHolder(View view) {
            super(view);
        }

        public final float getSelectLevel() {
            return mSelectLevel;
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Builds a plain TextView with twelve density-scaled pixels of padding, unlike leanback,
        // which inflates its own row-header view.
        TextView view = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        HeaderItem header = item == null ? null : ((Row) item).getHeaderItem();
        ((TextView) viewHolder.view).setText(header == null ? null : header.getName());
        onSelectLevelChanged((ViewHolder) viewHolder);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    public final void setSelectLevel(ViewHolder holder, float level) {
        holder.mSelectLevel = level;
        onSelectLevelChanged(holder);
    }

    protected void onSelectLevelChanged(ViewHolder holder) {
        holder.view.setAlpha(0.5f + 0.5f * holder.mSelectLevel);
    }
}
