/*
 * Serves as a page of a leanback BrowseFragment and shows a vertical list of 20 generated
 * categories. The browse host reaches the page through getMainFragmentAdapter, which returns an
 * adapter created along with the fragment. Once the view exists, onViewCreated tells the host that
 * the view was created and the data is ready, then fills the RecyclerView with categories whose
 * ids run from 0 to 19.
 */
package com.dorrator.video.ui.tv.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.app.BrowseFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Category;
import com.dorrator.video.R;
import com.dorrator.video.ui.tv.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends Fragment implements BrowseFragment.MainFragmentAdapterProvider {
    /**
     * Created with the fragment instance, so it is available whenever the browse host asks for it.
     */
    final PageFragmentAdapterImpl mMainFragmentAdapter = new PageFragmentAdapterImpl(this);

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public BrowseFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return mMainFragmentAdapter;
    }

    public static class PageFragmentAdapterImpl extends BrowseFragment.MainFragmentAdapter<TestFragment> {
        public PageFragmentAdapterImpl(TestFragment containerFragment) {
            super(containerFragment);
            // Turns on scaling of this page by the browse host.
            setScalingEnabled(true);
        }

        @Override
        public void setEntranceTransitionState(boolean state) {
            // Forwards the host's entrance transition state to the fragment.
            getFragment().setEntranceTransitionState(state);
        }
    }

    public void setEntranceTransitionState(boolean state) {
        getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.page_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both notifications go out before the list is filled, since the data is built locally and
        // needs no loading.
        mMainFragmentAdapter.getFragmentHost().notifyViewCreated(mMainFragmentAdapter);
        mMainFragmentAdapter.getFragmentHost().notifyDataReady(mMainFragmentAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setItemAnimator(null);
        // Tells RecyclerView that adapter changes do not change the view's own size.
        mRecyclerView.setHasFixedSize(true);

        CategoryAdapter adapter = new CategoryAdapter();
        adapter.setHasStableIds(true);
        List<Category> categories = new ArrayList<>();
        // Builds ids 0 to 19, named "Category : 0" through "Category : 19".
        for (int i = 0; i < 20; i++) {
            Category category = new Category();
            category.setId(i);
            category.setName("Category : " + i);
            categories.add(category);
        }
        adapter.appendCategories(categories);
        mRecyclerView.setAdapter(adapter);
    }
}
