/*
 * Shows a two-pane TV category browser that a Leanback BrowseFragment hosts: a category list on
 * the left and a one-column grid on the right with the items of the focused category. Base
 * categories load once the view is created. Selecting a row replaces the list with that category's
 * children, fetched page by page and extended by endless scrolling. A synthetic "Go Back" row with
 * id -1 walks back up the chain of CategoryItem parents. List focus decides what the grid shows,
 * and two listeners on the BrowseFrameLayout move D-pad focus between the panes while keeping
 * mIsBrowsingCategoryItems in step.
 */
package com.dorrator.video.ui.tv.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v17.leanback.app.BrowseFragment;
import android.support.v17.leanback.widget.BrowseFrameLayout;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.Category;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.CategoriesResponse;
import com.dorrator.data.model.response.CategoryResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVMediaDetailsActivity;
import com.dorrator.video.ui.tv.activity.TVProductDetailsActivity;
import com.dorrator.video.ui.tv.adapter.CategoryListAdapter;
import com.dorrator.video.ui.widget.EndlessListScrollListener;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Providing a MainFragmentAdapter lets a BrowseFragment embed this fragment as its main content,
 * and the list adapter reports selection and focus back through OnCategorySelectedListener.
 */
public class CategoriesFragment extends Fragment
    implements BrowseFragment.MainFragmentAdapterProvider, CategoryListAdapter.OnCategorySelectedListener,
    OnItemViewClickedListener {

  private static final String TAG = "CategoriesFragment";
  @Inject UserManager mUserManager;
  @Inject IVDataRepository mRepo;
  /**
   * Used only in onCreate, to report one screen view for each fragment creation.
   */
  @Inject Tracker mTracker;

  @BindView(R.id.progress_bar) ProgressBar mProgressBar;
  @BindView(R.id.content_container) ViewGroup mContentContainer;

  @BindView(R.id.category_title) TextView mCategoryTitle;
  @BindView(R.id.category_list_view) ListView mCategoryListView;
  @BindView(R.id.category_items_container) ViewGroup mCategoryItemsPanel;
  @BindView(R.id.categories_browse_frame) BrowseFrameLayout mBrowseFrameLayout;
  private CategoryListAdapter mCategoryAdapter;

  /**
   * Created once with the fragment so the host always sees the same adapter; onViewCreated and
   * loadBaseCategories notify the host through it.
   */
  private BrowseFragment.MainFragmentAdapter mMainFragmentAdapter = new BrowseFragment.MainFragmentAdapter<>(this);

  private PageInfo mChildCategoriesPageInfo = null;
  /**
   * Paging info from the latest child-category response; null means the next loadChildCategories
   * call starts at page 1, so every navigation resets it.
   */
  private PageInfo mSelectedCategoryPageInfo = null;
  /**
   * Current level in the navigation chain; a CategoryItem with a null category stands for the
   * root, where base categories are shown.
   */
  private CategoryItem mSelectedCategory = null;
  /**
   * Last category pushed to the grid; used to skip reloading when focus lands on the same id
   * again, and nulled on navigation so the next focus always refreshes.
   */
  private Category mFocusedCategory = null;
  private CategoryItemsVerticalGridFragment mCategoryItemsFragment;
  /**
   * True while focus is in the item grid; the focus-search listener uses it to decide which
   * direction it handles itself.
   */
  private boolean mIsBrowsingCategoryItems = false;

  /**
   * Set when returning to the root, so the list takes focus again once the base categories arrive.
   */
  private boolean mListShouldRequestFocus = false;

  /**
   * LEFT from the grid returns to the list, scrolled to the selected row, and RIGHT from the list
   * enters the grid; every other case returns null so the frame runs its normal focus search.
   */
  private BrowseFrameLayout.OnFocusSearchListener mFocusSearchListener =
      new BrowseFrameLayout.OnFocusSearchListener() {

        @Override public View onFocusSearch(View focused, int direction) {
          // Manually move the focus between the category list and the category items.
          if (mIsBrowsingCategoryItems && direction == View.FOCUS_LEFT) {
            if (mCategoryListView != null) {
              mIsBrowsingCategoryItems = false;
              mCategoryListView.smoothScrollToPosition(mCategoryAdapter.getSelectedPosition());
              return mCategoryListView;
            }
          } else if (!mIsBrowsingCategoryItems
              && direction == View.FOCUS_RIGHT
              && mCategoryItemsFragment != null
              && mCategoryItemsFragment.getView() != null) {
            // An empty grid cannot hold focus usefully, so RIGHT keeps focus on the list instead
            // of moving into it.
            if (mCategoryItemsFragment.getAdapterSize() > 0) {
              mIsBrowsingCategoryItems = true;
              return mCategoryItemsFragment.getView();
            } else {
              mIsBrowsingCategoryItems = false;
              if (mCategoryListView != null && mCategoryAdapter != null) {
                mCategoryListView.smoothScrollToPosition(mCategoryAdapter.getSelectedPosition());
              }
              return mCategoryListView;
            }
          }

          return null;
        }
      };

  /**
   * Decides where focus goes when it enters the frame from outside: first the category list, and
   * only if the list refuses, the grid's view.
   */
  private final BrowseFrameLayout.OnChildFocusListener mOnChildFocusListener =
      new BrowseFrameLayout.OnChildFocusListener() {

        @Override public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
          // Once the child fragment manager is destroyed, reporting the request as handled keeps
          // focus from being requested on views that are being torn down.
          if (getChildFragmentManager().isDestroyed()) return true;
          mCategoryAdapter.getSelectedPosition();

          // Attempt to get the focus into the Category List.
          if (mCategoryListView != null
              && mCategoryListView.requestFocus(direction, previouslyFocusedRect)) {
            mIsBrowsingCategoryItems = false;
            return true;
          }
          // Attempt to get the focus into the video list.
          else if (mCategoryItemsFragment != null
              && mCategoryItemsFragment.getView() != null
              && mCategoryItemsFragment.getView().requestFocus(direction, previouslyFocusedRect)) {
            // The grid view can accept focus while it has no items, so the flag is set only when
            // it has items; otherwise LEFT and RIGHT would be handled for the wrong pane.
            if (mCategoryItemsFragment.getAdapterSize() > 0) {
              mIsBrowsingCategoryItems = true;
            } else {
              mIsBrowsingCategoryItems = false;
            }
            return true;
          }

          return false;
        }

        @Override public void onRequestChildFocus(View child, View focused) {
          if (getChildFragmentManager().isDestroyed()) return;
        }
      };

  /**
   * Injection must happen here, before onViewCreated calls loadBaseCategories through mRepo.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IVApplication.getApp().getIvAppComponent().inject(this);
    mTracker.setScreenName("Categories");
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.tv_fragment_categories, container, false);
    ButterKnife.bind(this, rootView);

    mBrowseFrameLayout.setOnChildFocusListener(mOnChildFocusListener);
    mBrowseFrameLayout.setOnFocusSearchListener(mFocusSearchListener);

    return rootView;
  }

  /**
   * The order matters: the host is told the view exists, the grid child fragment is installed, the
   * content is hidden behind the spinner, and the adapter is built before loadBaseCategories,
   * whose callback writes into it.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Tell the manager that the view is ready to display data
    getMainFragmentAdapter().getFragmentHost().notifyViewCreated(getMainFragmentAdapter());

    // Set up the fragment that display the current category items.
    mCategoryItemsFragment = new CategoryItemsVerticalGridFragment();
    // One column makes the grid a single vertical list beside the categories.
    mCategoryItemsFragment.setNumberOfColumns(1);

    getChildFragmentManager().beginTransaction()
        .replace(R.id.category_items_container, mCategoryItemsFragment)
        .commit();

    setLoading(true);
    initCategoryAdapter();

    loadBaseCategories();
  }

  private void initCategoryAdapter() {
    mCategoryAdapter = new CategoryListAdapter();
    mCategoryAdapter.setOnCategorySelectedListener(this);
    mCategoryListView.setItemsCanFocus(true);
    mCategoryListView.setAdapter(mCategoryAdapter);
    // The page and count arguments are ignored; the next page comes from mSelectedCategoryPageInfo
    // and loads only while getLastPage is false. At the root that info is null, so base categories
    // never page.
    mCategoryListView.setOnScrollListener(new EndlessListScrollListener() {
      @Override public boolean onLoadMore(int page, int totalItemsCount) {
        // if we have more children, load them
        if (mSelectedCategory != null && mSelectedCategoryPageInfo != null
            && mSelectedCategoryPageInfo.getNextPage() != null
            && mSelectedCategoryPageInfo.getLastPage() != null
            && !mSelectedCategoryPageInfo.getLastPage()) {
          loadChildCategories(mSelectedCategory.getCategory());
          return true;
        } else {
          return false;
        }
      }
    });
  }

  @Override public BrowseFragment.MainFragmentAdapter getMainFragmentAdapter() {
    return mMainFragmentAdapter;
  }

  private void loadBaseCategories() {
    mRepo.fetchBaseCategories(new IVDataRepository.CategoriesCallback() {
      // Success resets the level to the root, fills the list, reveals the content and tells the
      // host the data is ready. It then shows the first category's items in the grid. On error
      // only the spinner is hidden.
      @Override public void onCategoriesSuccess(CategoriesResponse response) {
        mSelectedCategory = new CategoryItem(null, null);
        mCategoryAdapter.setSelectedPosition(0);
        mCategoryAdapter.setCategories(response.getCategories());
        setLoading(false);

        getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
        if (mListShouldRequestFocus) {
          mCategoryListView.requestFocus();
          mListShouldRequestFocus = false;
        }
        // Position -1 marks a call made directly rather than by a list event; mFocusedCategory
        // decides whether the grid reloads.
        onCategoryFocused(-1, mCategoryAdapter.getItem(0));
        mIsBrowsingCategoryItems = false;
      }

      @Override public void onCategoriesError() {
        setLoading(false);
      }
    });
  }

  /**
   * Example: after a row is selected the page info is null, so page 1 is requested and "Go Back"
   * is appended before the children. If the response reports next page 2 and lastPage false,
   * scrolling then requests page 2, which is appended without another "Go Back".
   */
  private void loadChildCategories(final Category category) {
    // start from the first page of category children if there is no page info
    final int pageNumber = mSelectedCategoryPageInfo != null
        && mSelectedCategoryPageInfo.getNextPage() != null
        ? mSelectedCategoryPageInfo.getNextPage() : 1;

    // if paging first page, then we need to add the go back button
    final boolean shouldAddGoBack = pageNumber == 1;

    mRepo.fetchCategory(category.getId(), pageNumber, 20, new IVDataRepository.CategoryCallback() {
      @Override public void onCategorySuccess(CategoryResponse response) {
        if (shouldAddGoBack) {
          Category goBack = new Category();
          goBack.setId(-1);
          goBack.setName("Go Back");
          ArrayList<Category> categories = new ArrayList<>();
          categories.add(goBack);
          mCategoryAdapter.appendCategories(categories);
        }

        // Each response replaces the page info; a response without categorized data clears it,
        // which stops further endless loading.
        mSelectedCategoryPageInfo = response != null && response.getCategorized() != null
            ? response.getCategorized().getPageInfo() : null;

        if (response.getCategories() != null && !response.getCategories().isEmpty()) {
          // Selection resets to the first row only on page 1, so appending later pages keeps the
          // user's current row.
          if (pageNumber == 1) {
            mCategoryAdapter.setSelectedPosition(0);
          }
          mCategoryAdapter.appendCategories(response.getCategories());
          mCategoryListView.requestFocus();
          mIsBrowsingCategoryItems = false;
        }
        setLoading(false);
      }

      // A failed first page still gets its "Go Back" row, so the user can leave an empty level. A
      // failed later page leaves the page info as it was, so the next scroll asks for the same
      // page again.
      @Override public void onCategoryError() {
        if (shouldAddGoBack) {
          // Keep the "Go Back" row available so the user can leave this level.
          Category goBack = new Category();
          goBack.setId(-1);
          goBack.setName("Go Back");
          ArrayList<Category> categories = new ArrayList<>();
          categories.add(goBack);
          mCategoryAdapter.setSelectedPosition(0);
          mCategoryAdapter.appendCategories(categories);
          mCategoryListView.requestFocus();
          mIsBrowsingCategoryItems = false;
        }
        setLoading(false);
      }
    });
  }

  /**
   * Spinner and content container are toggled together, so exactly one of them is visible.
   */
  private void setLoading(boolean isLoading) {
    if (isLoading) {
      mProgressBar.setVisibility(View.VISIBLE);
      mContentContainer.setVisibility(View.GONE);
    } else {
      mProgressBar.setVisibility(View.GONE);
      mContentContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A Product opens the product details screen and a Media opens the media details screen; other
   * item types are ignored.
   */
  @Override public void onItemClicked(final Presenter.ViewHolder itemViewHolder, Object item,
      RowPresenter.ViewHolder rowViewHolder, Row row) {
    if (item instanceof Product) {
      startProductIntent(itemViewHolder.view.getContext(), (Product) item);
    } else if (item instanceof Media) {
      startMediaIntent(itemViewHolder.view.getContext(), (Media) item, null);
    }
  }

  private void startProductIntent(Context context, Product product) {
    Intent intent = new Intent(context, TVProductDetailsActivity.class);
    intent.putExtra("extra_product_id", product.getProductId());
    context.startActivity(intent);
  }

  /**
   * The product id extra is added only when one is given; the call in onItemClicked passes null.
   */
  private void startMediaIntent(Context context, Media video, @Nullable Long productId) {
    Intent intent = new Intent(context, TVMediaDetailsActivity.class);
    intent.putExtra("extra_media_id", video.getResourceId());
    if (productId != null) {
      intent.putExtra("extra_product_id", productId);
    }
    context.startActivity(intent);
  }

  /**
   * Id -1 is the "Go Back" row. Example: root, then select A, then select B gives the chain
   * B→A→root. "Go Back" at B pops to A and reloads A's children; "Go Back" at A finds a parent
   * with a null category and reloads the base list. Any other row pushes a new level whose parent
   * is the current one.
   */
  @Override public void onCategorySelected(int position, Category category) {
    if (category != null && category.getId() == -1) {
      if (mSelectedCategory.getParentCategory() != null) {
        if (mSelectedCategory.getParentCategory().getCategory() == null) {
          mFocusedCategory = null;
          // The parent is the root, so go back to the base categories.
          mCategoryTitle.setText(getString(R.string.tab_categories));

          mSelectedCategoryPageInfo = null;
          mCategoryAdapter.setCategories(new ArrayList<Category>());
          mListShouldRequestFocus = true;
          loadBaseCategories();

          // Both this line and the base-categories success callback set the root item, so the
          // level ends up at the root whether or not that callback has already run.
          mSelectedCategory = new CategoryItem(null, null);
        } else {
          mFocusedCategory = null;
          mSelectedCategory = mSelectedCategory.getParentCategory();
          mCategoryTitle.setText(mSelectedCategory.getCategory().getName());
          // Set the page info to null so we can use it to know it needs to refresh.
          mSelectedCategoryPageInfo = null;
          mCategoryAdapter.setCategories(new ArrayList<Category>());
          loadChildCategories(mSelectedCategory.getCategory());

          // Since this is actually equivalent to not moving at all, manually call category focus.
          onCategoryFocused(-1, mSelectedCategory.getCategory());
        }
        mCategoryListView.requestFocus();
        mIsBrowsingCategoryItems = false;
      } else {
        // With no parent level to return to, "Go Back" leaves the screen through the activity's
        // back handling.
        getActivity().onBackPressed();
      }
    } else {
      mSelectedCategory = new CategoryItem(category, mSelectedCategory);
      mFocusedCategory = null;
      mCategoryTitle.setText(category.getName());
      // Set the page info to null so we can use it to know it needs to refresh.
      mSelectedCategoryPageInfo = null;
      // The list is emptied first because loadChildCategories only appends rows.
      mCategoryAdapter.setCategories(new ArrayList<Category>());
      loadChildCategories(category);
    }
  }

  /**
   * The grid reloads only when the focused id differs from the last one pushed. The "Go Back" row
   * makes the grid show the current level's category, not the row itself.
   */
  @Override public void onCategoryFocused(int position, Category category) {
    if (mFocusedCategory == null || mFocusedCategory.getId() != category.getId()) {
      mFocusedCategory = category;

      if (mFocusedCategory != null && mFocusedCategory.getId() == -1) {
        // If we focus on the "Go Back" item, then use the category of the parent to fetch items for
        mCategoryItemsFragment.setCategory(mSelectedCategory.getCategory());
      } else {
        mCategoryItemsFragment.setCategory(category);
      }
    }
  }

  /**
   * One node of the navigation path; following the parents leads back to the root node, whose
   * category is null.
   */
  private class CategoryItem {

    private Category mCategory;
    private CategoryItem mParentCategory;

    public CategoryItem(Category category, CategoryItem parent) {
      this.mCategory = category;
      this.mParentCategory = parent;
    }

    public Category getCategory() {
      return mCategory;
    }

    public void setCategory(Category category) {
      this.mCategory = category;
    }

    public CategoryItem getParentCategory() {
      return mParentCategory;
    }

    public void setParentCategory(CategoryItem parent) {
      this.mParentCategory = parent;
    }
  }
}
