/*
 * Loads one category's items page by page for CategorizableListActivity. onLoad reads the category
 * id from the activity's intent and asks for the first page, and loadPage asks for each later
 * page. Each success advances mCurrentPage and stores the page info that hasMorePages reads. The
 * pending Retrofit call is kept in mGetCategoryNetworkRequest so cancelNetworkRequest can stop it.
 * Success and error both report to the view through onCategoryLoaded, with null standing for a
 * failure.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.CategoryResponse;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.CategorizableListActivity;

import javax.inject.Inject;

import retrofit2.Call;

public class CategorizableListPresenter extends Presenter<CategorizableListActivity> {

    @Inject
    IVDataRepository    mRepo;
    @Inject
    UserManager         mUserManager;

    private int         mCategoryId;
    private PageInfo    mPageInfo;
    /**
     * 1-based page to request next, which only advances on success, so after an error the same
     * page is asked for again; after two successful loads the next request asks for page 3 with 20
     * items.
     */
    private int         mCurrentPage = 1;
    private int         mTotalPerPage = 20;
    private Call<CategoryResponse> mGetCategoryNetworkRequest = null;


    @Inject
    public CategorizableListPresenter(){
    }

    @Override
    public void onLoad() {
        super.onLoad();

        if (getView() != null && getView().getIntent() != null) {
            // When the intent lacks the extra, getIntExtra returns the default -999, which the
            // check below treats as no category to load.
            mCategoryId = getView().getIntent().getIntExtra("extra_category_id", -999);
        }

        if (mCategoryId != -999) {
            getCategory();
        }
    }

    private void getCategory() {

        mGetCategoryNetworkRequest = mRepo.fetchCategory(mCategoryId, mCurrentPage, mTotalPerPage,
                new IVDataRepository.CategoryCallback() {
            @Override
            public void onCategorySuccess(CategoryResponse response) {
                mCurrentPage += 1;
                if (response != null && response.getCategorized() != null) {
                    mPageInfo = response.getCategorized().getPageInfo();
                }

                mGetCategoryNetworkRequest = null;
                if (getView() != null) {
                    getView().onCategoryLoaded(response);
                }
            }

            @Override
            public void onCategoryError() {
                if (getView() != null) {
                    getView().onCategoryLoaded(null);
                }
            }
        });
    }

    public void loadPage() {
        getCategory();
    }

    public boolean hasMorePages() {

        // Stays false until a response carrying page info arrives; a later response without it
        // keeps the previous value.
        if (mPageInfo == null) {
            return false;
        }
        return !mPageInfo.getLastPage();

    }

    public void cancelNetworkRequest() {
        if (mGetCategoryNetworkRequest != null) {
            mGetCategoryNetworkRequest.cancel();
            mGetCategoryNetworkRequest = null;
        }
    }
}
