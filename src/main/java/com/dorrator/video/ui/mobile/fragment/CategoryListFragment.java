/*
 * Shows one level of the category tree in a RecyclerView. With no category argument it loads the
 * base categories. With a category it loads that category's first page of children and notes
 * whether content is assigned to it directly, which shows a view-all button. Tapping a child posts
 * CategorySelectedEvent for the host to push the next level. View-all opens the listing activity
 * for the current category, and a fetch with no children posts CategoryHasNoChildrenEvent. The
 * category, flags, page and loaded list are saved, so a recreated fragment with a non-empty saved
 * list redraws without fetching.
 */
package com.dorrator.video.ui.mobile.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrator.data.model.Category;
import com.dorrator.data.model.Config;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.CategoriesResponse;
import com.dorrator.data.model.response.CategorizedResponse;
import com.dorrator.data.model.response.CategoryResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.events.CategoryHasNoChildrenEvent;
import com.dorrator.video.events.CategorySelectedEvent;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.CategorizableListActivity;
import com.dorrator.video.ui.mobile.adapter.CategoryListAdapter;
import com.dorrator.video.ui.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * {@link CategoryListFragment} manages listing of a given {@link Category}'s child categories.
 * It also has a "View All" button in case the category also has categorizable
 * content directly assigned to it.
 */
public class CategoryListFragment extends Fragment implements CategoryListAdapter.OnCategoryClickListener {
    private static final String TAG = CategoryListFragment.class.getSimpleName();
    /**
     * Argument key for the parent category; when the key is absent, this fragment lists the base
     * categories.
     */
    private static final String EXTRA_CATEGORY = "extra_category";
    private static final String SAVED_INSTANCE_CATEGORY = "saved_instance_category";
    private static final String SAVED_INSTANCE_IS_ROOT = "saved_instance_is_root";
    private static final String SAVED_INSTANCE_CURRENT_PAGE = "saved_instance_current_page";
    private static final String SAVED_INSTANCE_HAS_CATEGORIZABLE_CONTENT = "saved_instance_has_categorizable_content";
    private static final String SAVED_INSTANCE_CATEGORY_LIST = "saved_instance_category_list";

    @BindView(R.id.category_list_container)
    ViewGroup mListContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_view_all)
    Button mViewAllButton;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Inject
    IVDataRepository mRepo;
    @Inject
    UserManager mUserManager;
    @Inject
    EventBus mEventBus;

    private boolean mIsRoot = false;
    private boolean mHasCategorizableContent = false;
    /**
     * Page number sent with the child fetch and kept across recreation.
     */
    private int mCurrentPage = 1; //初始页为1
    /**
     * Page size for the child fetch.
     */
    private int mTotalPerPage = 20;
    /**
     * Null for the root list. It is replaced with values from the response once a child fetch
     * succeeds.
     */
    private Category mCategory;
    /**
     * The list last given to the adapter; when it is non-empty, onViewCreated skips fetching.
     */
    private List<Category> mCategories;

    /**
     * The bundle is always set, even when empty, so getArguments in onViewCreated is non-null for
     * fragments built here.
     */
    public static CategoryListFragment newInstance(Category category) {
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle args = new Bundle();
        if (category != null) {
            args.putParcelable(EXTRA_CATEGORY, category);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IVApplication.get(view.getContext()).getIvAppComponent().inject(this);
        ButterKnife.bind(this, view);
        updateTheme();

        // Saved state takes precedence over the arguments; arguments are read only on first
        // creation.
        if (savedInstanceState != null) {
            mCategory = savedInstanceState.getParcelable(SAVED_INSTANCE_CATEGORY);
            mIsRoot = savedInstanceState.getBoolean(SAVED_INSTANCE_IS_ROOT);
            mCurrentPage = savedInstanceState.getInt(SAVED_INSTANCE_CURRENT_PAGE);
            mHasCategorizableContent = savedInstanceState.getBoolean(SAVED_INSTANCE_HAS_CATEGORIZABLE_CONTENT);
            if (savedInstanceState.containsKey(SAVED_INSTANCE_CATEGORY_LIST)) {
                mCategories = savedInstanceState.getParcelableArrayList(SAVED_INSTANCE_CATEGORY_LIST);
            }
        } else {
            Bundle args = getArguments();
            if (args.containsKey(EXTRA_CATEGORY)) {
                mCategory = args.getParcelable(EXTRA_CATEGORY);
            }
        }

        // For example, after a rotation with five saved categories, the list is rebuilt straight
        // away. With no saved list or an empty one, the spinner shows and the base categories or
        // the children of mCategory are fetched.
        if (mCategories != null && mCategories.size() > 0) {
            setLoading(false);
            initRecyclerView(mCategories);
        } else {
            setLoading(true);
            if (mCategory == null) {
                mIsRoot = true;
                loadBaseCategories();
            } else {
                mIsRoot = false;
                loadChildCategories(mCategory);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SAVED_INSTANCE_CATEGORY, mCategory);
        outState.putBoolean(SAVED_INSTANCE_IS_ROOT, mIsRoot);
        outState.putInt(SAVED_INSTANCE_CURRENT_PAGE, mCurrentPage);
        outState.putBoolean(SAVED_INSTANCE_HAS_CATEGORIZABLE_CONTENT, mHasCategorizableContent);
        if (mCategories != null) {
            // The list is copied because putParcelableArrayList takes an ArrayList, while the
            // adapter list may be any List.
            outState.putParcelableArrayList(SAVED_INSTANCE_CATEGORY_LIST, new ArrayList<>(mCategories));
        }
    }

    private void loadBaseCategories() {
        mRepo.fetchBaseCategories(new IVDataRepository.CategoriesCallback() {
            @Override
            public void onCategoriesSuccess(CategoriesResponse result) {
                // No categorized data is passed, so the view-all flag keeps its current value.
                initRecyclerView(result.getCategories(), null);
                setLoading(false);
            }

            @Override
            public void onCategoriesError() {
                setLoading(false);
            }
        });
    }

    private void loadChildCategories(Category category) {
        mRepo.fetchCategory(category.getId(), mCurrentPage, mTotalPerPage, new IVDataRepository.CategoryCallback() {
            @Override
            public void onCategorySuccess(CategoryResponse result) {
                // The answer can arrive after the fragment is detached; touching its views then is
                // skipped.
                if (!isAdded()) return;
                if (result.getCategories() == null || result.getCategories().isEmpty()) {
                    // With no children, only the event is posted; the host's subscriber opens the
                    // listing activity.
                    respondWithNoChildren();
                } else {
                    // Rebuilds mCategory from the response's id, name, path and resource URL, so
                    // the view-all label and intent use the fetched values.
                    mCategory = new Category();
                    mCategory.setId(result.getId());
                    mCategory.setName(result.getName());
                    mCategory.setPath(result.getPath());
                    mCategory.setResourceUrl(result.getResourceUrl());
                    initRecyclerView(result.getCategories(), result.getCategorized());
                    setLoading(false);
                }
            }

            @Override
            public void onCategoryError() {
                setLoading(false);
            }
        });
    }

    private void updateTheme() {
        Config config = mUserManager.getCurrentUserConfig();
        mProgressBar.getIndeterminateDrawable().setColorFilter(config.getTheme().getPrimaryColor(), PorterDuff.Mode.SRC_IN);
        mViewAllButton.setBackgroundColor(config.getTheme().getSecondaryColor());
    }

    /**
     * For example, totalItems 12 sets the flag and shows the view-all button labelled with the
     * category name. A null categorized result, null page info or 0 items leaves the flag
     * unchanged, and nothing here ever resets it to false.
     */
    private void initRecyclerView(List<Category> categories, CategorizedResponse categorized) {
        if (categorized != null
                &&  categorized.getPageInfo() != null
                && categorized.getPageInfo().getTotalItems() > 0) {
            mHasCategorizableContent = true;
        }
        initRecyclerView(categories);
    }

    private void initRecyclerView(List<Category> categories) {
        // Stored first, so onSaveInstanceState saves exactly the list the adapter shows.
        mCategories = categories;
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false); //禁用嵌套滚动
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mRecyclerView.getContext(),
                R.drawable.category_list_divider));
        mRecyclerView.setAdapter(new CategoryListAdapter(categories, this));

        if (mHasCategorizableContent) {
            // The label is formatted with mCategory's name, so this path relies on mCategory being
            // set whenever the flag is true.
            mViewAllButton.setText(getString(R.string.text_view_all_category, mCategory.getName()));
            mViewAllButton.setVisibility(View.VISIBLE);
        } else {
            mViewAllButton.setVisibility(View.GONE);
        }
    }

    private void setLoading(boolean loading) {
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mListContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.btn_view_all)
    public void onViewAllClicked(View view) {
        // A null category tells onCategoryClicked to open the current category itself rather than
        // a child.
        onCategoryClicked(null);
    }

    @Override
    public void onCategoryClicked(Category category) {
        // A child category goes to the host through the bus. A null one opens the listing activity
        // with the same extra keys the host uses. If both the argument and mCategory are null,
        // nothing happens.
        if (category != null) {
            mEventBus.post(new CategorySelectedEvent(category));
        } else if (mCategory != null)  {
            Intent intent = new Intent(getActivity(), CategorizableListActivity.class);
            intent.putExtra("extra_category_id", mCategory.getId());
            intent.putExtra("extra_category_name", mCategory.getName());
            startActivity(intent);
        }
    }

    /**
     * Posts the current category; the host's subscriber opens the listing activity for it.
     */
    public void respondWithNoChildren() {
        mEventBus.post(new CategoryHasNoChildrenEvent(mCategory));
    }
}
