// Stand-in for leanback's BrowseFragment: a column of row headers beside the content of the
// selected row. Focusing a header shows its content: for a PageRow, the fragment that the
// MainFragmentRegistry's factory makes for it; for other rows, a RowsFragment of all rows.
// Clicking a header shows its content and moves focus into it. A title bar above holds the search
// button.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v17.leanback.widget.ItemBridgeAdapter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.PageRow;
import android.support.v17.leanback.widget.PresenterSelector;
import android.support.v17.leanback.widget.RowHeaderPresenter;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class BrowseFragment extends Fragment {
    public static final int HEADERS_ENABLED = 1;
    public static final int HEADERS_HIDDEN = 2;
    public static final int HEADERS_DISABLED = 3;

    /** Makes the fragment that shows a row's content. */
    public static abstract class FragmentFactory<T extends Fragment> {
        public abstract T createFragment(Object row);
    }

    /** What a content fragment gives to a BrowseFragment, through its MainFragmentAdapter. */
    public interface MainFragmentAdapterProvider {
        MainFragmentAdapter getMainFragmentAdapter();
    }

    /** What a BrowseFragment offers the content fragment it shows. */
    public interface FragmentHost {
        void notifyViewCreated(MainFragmentAdapter fragmentAdapter);

        void notifyDataReady(MainFragmentAdapter fragmentAdapter);

        void showTitleView(boolean show);
    }

    /** The content fragment's side: the BrowseFragment drives the fragment through it. */
    public static class MainFragmentAdapter<T extends Fragment> {
        private final T mFragment;
        private FragmentHost mFragmentHost;
        private boolean mScalingEnabled = true;

        public MainFragmentAdapter(T fragment) {
            mFragment = fragment;
        }

        public final T getFragment() {
            return mFragment;
        }

        public final FragmentHost getFragmentHost() {
            return mFragmentHost;
        }

        public void setScalingEnabled(boolean scalingEnabled) {
            mScalingEnabled = scalingEnabled;
        }

        public boolean isScalingEnabled() {
            return mScalingEnabled;
        }

        public boolean isScrolling() {
            return false;
        }

        public void setExpand(boolean expand) {
        }

        public void setEntranceTransitionState(boolean state) {
        }

        public void setAlignment(int windowAlignOffsetFromTop) {
        }

        public boolean onTransitionPrepare() {
            return false;
        }

        public void onTransitionStart() {
        }

        public void onTransitionEnd() {
        }
    }

    /** The factories that make content fragments, by row class. */
    public static final class MainFragmentRegistry {
        private final Map<Class, FragmentFactory> mFactories = new HashMap<>();

        public void registerFragment(Class rowClass, FragmentFactory factory) {
            mFactories.put(rowClass, factory);
        }

        /** The content fragment for a row: a PageRow's factory's, else a RowsFragment of all rows. */
        Fragment createFragment(Object row) {
            FragmentFactory factory = mFactories.get(row.getClass());
            if (factory != null) {
                return factory.createFragment(row);
            }
            return row instanceof PageRow ? null : new RowsFragment();
        }
    }

    /** Scale of the content while the headers hold focus, when the content allows scaling. */
    private static final float CONTENT_SCALE = 0.9f;

    private final MainFragmentRegistry mMainFragmentRegistry = new MainFragmentRegistry();
    private ObjectAdapter mAdapter;
    private PresenterSelector mHeaderPresenterSelector;
    private int mHeadersState = HEADERS_ENABLED;
    private boolean mMainFragmentScaling = true;
    private Integer mBrandColor;
    private Integer mSearchAffordanceColor;
    private View.OnClickListener mOnSearchClickedListener;

    private View mTitleView;
    private Button mSearchButton;
    private VerticalGridView mHeadersView;
    private FrameLayout mContentView;
    private ItemBridgeAdapter mHeadersBridge;
    private int mSelectedPosition = -1;
    private MainFragmentAdapter mMainFragmentAdapter;

    private final FragmentHost mFragmentHost = new FragmentHost() {
        @Override
        public void notifyViewCreated(MainFragmentAdapter fragmentAdapter) {
        }

        @Override
        public void notifyDataReady(MainFragmentAdapter fragmentAdapter) {
        }

        @Override
        public void showTitleView(boolean show) {
            if (mTitleView != null) {
                mTitleView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    };

    private final ObjectAdapter.DataObserver mAdapterObserver = new ObjectAdapter.DataObserver() {
        @Override
        public void onChanged() {
            if (mAdapter.size() == 0) {
                mSelectedPosition = -1;
            } else if (mSelectedPosition < 0 || mSelectedPosition >= mAdapter.size()) {
                showRow(0);
            }
        }
    };

    public final MainFragmentRegistry getMainFragmentRegistry() {
        return mMainFragmentRegistry;
    }

    public void setAdapter(ObjectAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterObserver(mAdapterObserver);
        }
        mAdapter = adapter;
        mSelectedPosition = -1;
        if (mAdapter != null) {
            mAdapter.registerObserver(mAdapterObserver);
        }
        if (mHeadersBridge != null) {
            mHeadersBridge.setAdapter(adapter);
            if (mAdapter != null && mAdapter.size() > 0) {
                showRow(0);
            }
        }
    }

    public void setHeaderPresenterSelector(PresenterSelector headerPresenterSelector) {
        mHeaderPresenterSelector = headerPresenterSelector;
        if (mHeadersBridge != null) {
            mHeadersBridge.setPresenter(headerPresenterSelector);
        }
    }

    /** HEADERS_ENABLED shows the headers; HEADERS_HIDDEN and HEADERS_DISABLED hide them. */
    public void setHeadersState(int headersState) {
        // In leanback, HEADERS_HIDDEN opens with the headers closed but lets the user bring them
        // back from the content; this stub hides them for good, just as it does for
        // HEADERS_DISABLED.
        mHeadersState = headersState;
        if (mHeadersView != null) {
            mHeadersView.setVisibility(headersState == HEADERS_ENABLED ? View.VISIBLE : View.GONE);
        }
    }

    /** Back always leaves the screen here: the headers stay beside the content. */
    public void setHeadersTransitionOnBackEnabled(boolean headersBackStackEnabled) {
    }

    public void enableMainFragmentScaling(boolean enable) {
        mMainFragmentScaling = enable;
    }

    /** The colour behind the headers. */
    public void setBrandColor(int color) {
        mBrandColor = color;
        if (mHeadersView != null) {
            mHeadersView.setBackgroundColor(color);
        }
    }

    public void setSearchAffordanceColor(int color) {
        mSearchAffordanceColor = color;
        if (mSearchButton != null) {
            mSearchButton.setBackgroundColor(color);
        }
    }

    /** The search button shows only while a listener is set. */
    public void setOnSearchClickedListener(View.OnClickListener listener) {
        mOnSearchClickedListener = listener;
        if (mSearchButton != null) {
            mSearchButton.setOnClickListener(listener);
            mSearchButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        }
    }

    /** Holds the content shown now back until startEntranceTransition(). */
    public void prepareEntranceTransition() {
        // Only the content's adapter is told here and nothing animates, while leanback plays a
        // slide-in entrance transition between prepareEntranceTransition() and
        // startEntranceTransition().
        if (mMainFragmentAdapter != null) {
            mMainFragmentAdapter.setEntranceTransitionState(false);
        }
    }

    public void startEntranceTransition() {
        if (mMainFragmentAdapter != null) {
            mMainFragmentAdapter.setEntranceTransitionState(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout title = new LinearLayout(inflater.getContext());
        mSearchButton = new Button(inflater.getContext());
        mSearchButton.setText(android.R.string.search_go);
        title.addView(mSearchButton);
        mTitleView = title;
        root.addView(title);

        LinearLayout panes = new LinearLayout(inflater.getContext());
        panes.setOrientation(LinearLayout.HORIZONTAL);
        mHeadersView = new VerticalGridView(inflater.getContext());
        mContentView = new FrameLayout(inflater.getContext());
        mContentView.setId(View.generateViewId());
        panes.addView(mHeadersView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        panes.addView(mContentView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3));
        root.addView(panes, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mHeadersBridge = new ItemBridgeAdapter();
        mHeadersBridge.setPresenter(mHeaderPresenterSelector != null ? mHeaderPresenterSelector
                : new PresenterSelector() {
                    private final RowHeaderPresenter mPresenter = new RowHeaderPresenter();

                    @Override
                    public RowHeaderPresenter getPresenter(Object item) {
                        return mPresenter;
                    }
                });
        mHeadersBridge.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onCreate(ItemBridgeAdapter.ViewHolder viewHolder) {
                viewHolder.itemView.setFocusable(true);
            }

            @Override
            public void onBind(ItemBridgeAdapter.ViewHolder viewHolder) {
                updateSelectLevel(viewHolder);
            }

            @Override
            public void onClick(ItemBridgeAdapter.ViewHolder viewHolder) {
                // Focus moves into the content but the headers stay shown; leanback's
                // BrowseFragment would also slide the headers away when a header is clicked.
                showRow(viewHolder.getAdapterPosition());
                mContentView.requestFocus();
            }

            @Override
            public void onFocusChanged(ItemBridgeAdapter.ViewHolder viewHolder, boolean hasFocus) {
                if (hasFocus) {
                    showRow(viewHolder.getAdapterPosition());
                }
                scaleContent(hasFocus);
            }
        });
        mHeadersBridge.setAdapter(mAdapter);
        mHeadersView.setAdapter(mHeadersBridge);

        setHeadersState(mHeadersState);
        if (mBrandColor != null) {
            setBrandColor(mBrandColor);
        } else {
            mHeadersView.setBackgroundColor(Color.DKGRAY);
        }
        if (mSearchAffordanceColor != null) {
            setSearchAffordanceColor(mSearchAffordanceColor);
        }
        setOnSearchClickedListener(mOnSearchClickedListener);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSelectedPosition = -1;
        if (mAdapter != null && mAdapter.size() > 0) {
            showRow(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHeadersBridge != null) {
            mHeadersBridge.setAdapter(null);
        }
        mHeadersBridge = null;
        mHeadersView = null;
        mContentView = null;
        mTitleView = null;
        mSearchButton = null;
    }

    /** Puts the content of the row at this position beside the headers. */
    private void showRow(int position) {
        if (mContentView == null || position == mSelectedPosition || position < 0
                || position >= mAdapter.size()) {
            return;
        }
        mSelectedPosition = position;
        for (int i = 0; i < mHeadersView.getChildCount(); i++) {
            updateSelectLevel((ItemBridgeAdapter.ViewHolder)
                    mHeadersView.getChildViewHolder(mHeadersView.getChildAt(i)));
        }
        Object row = mAdapter.get(position);
        // Every change of selection builds and swaps in a new fragment, even between two ordinary
        // rows. For such rows leanback keeps its one RowsFragment and scrolls it to the chosen
        // row. Here the new RowsFragment starts at its first row whatever header was picked.
        Fragment fragment = mMainFragmentRegistry.createFragment(row);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof RowsFragment && !(row instanceof PageRow)) {
            ((RowsFragment) fragment).setAdapter(mAdapter);
        }
        mMainFragmentAdapter = fragment instanceof MainFragmentAdapterProvider
                ? ((MainFragmentAdapterProvider) fragment).getMainFragmentAdapter() : null;
        if (mMainFragmentAdapter != null) {
            mMainFragmentAdapter.mFragmentHost = mFragmentHost;
            mMainFragmentAdapter.setAlignment(0);
        }
        getChildFragmentManager().beginTransaction().replace(mContentView.getId(), fragment).commit();
    }

    private void updateSelectLevel(ItemBridgeAdapter.ViewHolder viewHolder) {
        if (viewHolder.getPresenter() instanceof RowHeaderPresenter) {
            ((RowHeaderPresenter) viewHolder.getPresenter()).setSelectLevel(viewHolder.getViewHolder(),
                    viewHolder.getAdapterPosition() == mSelectedPosition ? 1f : 0f);
        }
    }

    private void scaleContent(boolean headersFocused) {
        boolean scale = headersFocused && mMainFragmentScaling && mMainFragmentAdapter != null
                && mMainFragmentAdapter.isScalingEnabled();
        mContentView.setPivotX(0);
        mContentView.setScaleX(scale ? CONTENT_SCALE : 1f);
        mContentView.setScaleY(scale ? CONTENT_SCALE : 1f);
    }
}
