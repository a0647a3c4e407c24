/*
 * When the presenter loads, runs a DBFlow query for products whose accountId equals the current
 * user's and hands the result to the view in a single call.
 */
package com.dorrator.video.ui.mobile.presenter;

import com.dorrator.data.model.Product;
import com.dorrator.data.model.Product_Table;
import com.dorrator.data.model.User;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.ui.mobile.activity.ProductListActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the products stored on the device for the current user's account. Without a current user
 * the list is empty.
 */
public class ProductListPresenter extends Presenter<ProductListActivity> {

    @Inject
    public ProductListPresenter() {
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The query runs on the calling thread before the view is called, so onLoad waits for the
        // read; with no signed-in user the view gets a new empty list.
        getView().onProductsLoaded(getStoredProducts());
    }

    private List<Product> getStoredProducts() {
        User user = getUserManager().getCurrentUser();
        if (user == null) {
            return new ArrayList<>();
        }
        return SQLite.select()
                .from(Product.class)
                .where(Product_Table.accountId.eq(user.getAccountId()))
                .queryList();
    }
}
