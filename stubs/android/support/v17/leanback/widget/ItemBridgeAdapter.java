// Stand-in for leanback's ItemBridgeAdapter: a RecyclerView adapter that shows an ObjectAdapter's
// items through their presenters and reports clicks and focus to a listener.
package android.support.v17.leanback.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ItemBridgeAdapter extends RecyclerView.Adapter<ItemBridgeAdapter.ViewHolder> {

    /** Hears of item views being made, bound, clicked and focused. */
    public static class AdapterListener {
        public void onCreate(ViewHolder viewHolder) {
        }

        public void onBind(ViewHolder viewHolder) {
        }

        /**
         * Leanback's AdapterListener has no click or focus callbacks; this stub adds onClick and
         * onFocusChanged, and calls them from listeners it sets on each item view.
         */
        public void onClick(ViewHolder viewHolder) {
        }

        public void onFocusChanged(ViewHolder viewHolder, boolean hasFocus) {
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final Presenter mPresenter;
        final Presenter.ViewHolder mHolder;
        Object mItem;

        ViewHolder(Presenter presenter, Presenter.ViewHolder holder) {
            super(holder.view);
            mPresenter = presenter;
            mHolder = holder;
        }

        public final Presenter getPresenter() {
            return mPresenter;
        }

        @SuppressWarnings("unchecked")
        public final <T extends Presenter.ViewHolder> T getViewHolder() {
            return (T) mHolder;
        }

        public final Object getItem() {
            return mItem;
        }
    }

    private ObjectAdapter mAdapter;
    private PresenterSelector mPresenterSelector;
    private AdapterListener mListener;
    private float mFocusScale = 1f;
    private final ArrayList<Presenter> mPresenters = new ArrayList<>();

    private final ObjectAdapter.DataObserver mObserver = new ObjectAdapter.DataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    };

    public ItemBridgeAdapter() {
    }

    public ItemBridgeAdapter(ObjectAdapter adapter) {
        setAdapter(adapter);
    }

    public void setAdapter(ObjectAdapter adapter) {
        if (adapter == mAdapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerObserver(mObserver);
        }
        notifyDataSetChanged();
    }

    /** Shows the items through these presenters instead of the adapter's own. */
    public void setPresenter(PresenterSelector presenterSelector) {
        mPresenterSelector = presenterSelector;
        notifyDataSetChanged();
    }

    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }

    /** The scale a focused item view grows to, from one of the FocusHighlight zoom factors. */
    void setFocusZoomFactor(int zoomFactor) {
        // Leanback sets focus zoom through a FocusHighlight handler that reads its scales from
        // dimension resources; here the scales are fixed numbers set by this method.
        switch (zoomFactor) {
            case FocusHighlight.ZOOM_FACTOR_XSMALL: mFocusScale = 1.06f; break;
            case FocusHighlight.ZOOM_FACTOR_SMALL: mFocusScale = 1.1f; break;
            case FocusHighlight.ZOOM_FACTOR_MEDIUM: mFocusScale = 1.14f; break;
            case FocusHighlight.ZOOM_FACTOR_LARGE: mFocusScale = 1.18f; break;
            default: mFocusScale = 1f;
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mAdapter.get(position);
        Presenter presenter = mPresenterSelector != null
                ? mPresenterSelector.getPresenter(item) : mAdapter.getPresenter(item);
        int type = mPresenters.indexOf(presenter);
        if (type < 0) {
            mPresenters.add(presenter);
            type = mPresenters.size() - 1;
        }
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Presenter presenter = mPresenters.get(viewType);
        final ViewHolder holder = new ViewHolder(presenter, presenter.onCreateViewHolder(parent));
        if (mListener != null) {
            mListener.onCreate(holder);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(holder);
                    }
                }
            });
        }
        final View.OnFocusChangeListener previous = holder.itemView.getOnFocusChangeListener();
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The scale changes at once, while leanback animates a focused item toward its
                // zoom.
                float scale = hasFocus ? mFocusScale : 1f;
                v.setScaleX(scale);
                v.setScaleY(scale);
                if (previous != null) {
                    previous.onFocusChange(v, hasFocus);
                }
                if (mListener != null) {
                    mListener.onFocusChanged(holder, hasFocus);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mItem = mAdapter.get(position);
        holder.mPresenter.onBindViewHolder(holder.mHolder, holder.mItem);
        if (mListener != null) {
            mListener.onBind(holder);
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        holder.mPresenter.onUnbindViewHolder(holder.mHolder);
        holder.mItem = null;
    }
}
