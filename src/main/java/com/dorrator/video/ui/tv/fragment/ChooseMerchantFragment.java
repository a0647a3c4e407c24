/*
 * Presents merchants as a single horizontal leanback row under a fixed heading so the user can
 * pick an account. newInstance packs a username and a copy of the merchant list into the fragment
 * arguments. setMerchants sorts the list it is given and rebuilds the rows adapter. The grid is
 * looked up under a custom id, both by the rows fragment and by onViewCreated, which also sets its
 * vertical alignment offset.
 */
package com.dorrator.video.ui.tv.fragment;

import android.os.Bundle;
import android.support.v17.leanback.app.RowsFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.ScaleFrameLayout;
import android.support.v17.leanback.widget.TitleHelper;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;

import com.dorrator.data.model.Merchant;
import com.dorrator.video.R;
import com.dorrator.video.ui.tv.fragment.presenter.MerchantPresenter;
import com.dorrator.video.utils.DimenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseMerchantFragment extends RowsFragment {

    private static final String EXTRA_USERNAME = "extra_username";
    private static final String EXTRA_MERCHANTS = "extra_merchants";

    private static final int HEADERS_FRAGMENT_SCALE_SIZE = 300;

    private static final String TAG = "ChooseMerchantFragment";

    private MerchantPresenter mCardPresenter;
    private ArrayObjectAdapter mRowsAdapter;
    private ScaleFrameLayout mScaleFrameLayout;
    private VerticalGridView mVerticalGridView;
    private TitleHelper mTitleHelper;

    public static ChooseMerchantFragment newInstance(String username, List<Merchant> merchants) {
        ChooseMerchantFragment fragment = new ChooseMerchantFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_USERNAME, username);
        // The Bundle takes an ArrayList of parcelables, and copying into a new list keeps later
        // changes to the caller's list out of the arguments.
        args.putParcelableArrayList(EXTRA_MERCHANTS, new ArrayList<Merchant>(merchants));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setExpand(true);

    }

    /**
     * Points the rows fragment at the container_list view, so the layout must contain a
     * VerticalGridView with that id.
     */
    @Override
    protected VerticalGridView findGridViewFromRoot(View view) {
        return (VerticalGridView) view.findViewById(R.id.container_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mVerticalGridView = (VerticalGridView) view.findViewById(R.id.container_list);
        updateWindowAlignmentOffset();
    }

    private void updateWindowAlignmentOffset() {
        // 167 dp is converted to pixels for the screen density; when the grid view has not been
        // found yet, the offset is not applied.
        int windowAlignOffset = DimenUtils.dpToPx(getActivity(), 167);
        if (mVerticalGridView != null) {
            mVerticalGridView.setWindowAlignmentOffset(windowAlignOffset);
        }
    }

    public void setMerchants(List<Merchant> merchants) {

        // Sorts the caller's list in place by lower-cased name, so "beta" comes before "Gamma",
        // which a plain comparison would put second; a merchant with a null name throws.
        Collections.sort(merchants, new Comparator<Merchant>() {
            @Override
            public int compare(Merchant lhs, Merchant rhs) {
                return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
            }
        });

        updateWindowAlignmentOffset();

        // A new rows adapter is built on each call, so the screen shows one row that replaces
        // anything from an earlier call.
        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        MerchantPresenter cardPresenter = new MerchantPresenter();

        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
        listRowAdapter.addAll(0, merchants);

        HeaderItem headerItem = new HeaderItem(0, "Select An Account");
        mRowsAdapter.add(new ListRow(headerItem, listRowAdapter));

        setAdapter(mRowsAdapter);
        setExpand(true);
    }
}
