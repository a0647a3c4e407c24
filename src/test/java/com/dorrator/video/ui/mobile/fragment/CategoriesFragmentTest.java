package com.dorrator.video.ui.mobile.fragment;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertThat;

import android.view.ViewGroup;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.mobile.activity.CategorizableListActivity;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.mobile.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P4: the Categories tab, from the base categories down to a category's items. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {

    private final AppDriver mDriver = new AppDriver();

    @Before
    public void signIn() {
        mDriver.start(SplashActivity.class);
        mDriver.signIn("ann@example.com", "Harbor Films", "harbor123");
        mDriver.click("Categories");
    }

    @Test
    public void opensACategoryAndItsProduct() {
        mDriver.click("Documentaries").click("Nature");
        assertThat(mDriver.current(), instanceOf(CategorizableListActivity.class));
        assertThat(mDriver.screen(), containsString("card_title: Deep Ocean Secrets"));

        mDriver.click("Northern Lights Expedition");
        assertThat(mDriver.current(), instanceOf(ProductDetailsActivity.class));
        assertThat(mDriver.screen(), containsString("item_description: Five nights chasing the aurora"));
    }

    @Test
    public void childrenStackOnTheBreadcrumbAndItsRootGoesBackUp() {
        mDriver.click("Documentaries");
        assertThat(mDriver.screen(), containsString("text1: Travel"));
        assertThat(mDriver.screen(), containsString("btn_view_all: View all in Documentaries"));

        ViewGroup crumbs = (ViewGroup) ((ViewGroup) mDriver.find("breadcrumb_view")).getChildAt(0);
        crumbs.getChildAt(0).performClick();
        mDriver.settle();
        assertThat(mDriver.screen(), containsString("text1: Live"));
        assertThat(mDriver.screen(), not(containsString("text1: Travel")));
    }

    @Test
    public void aCategoryWithoutChildrenOpensItsItems() {
        mDriver.click("Live");
        assertThat(mDriver.current(), instanceOf(CategorizableListActivity.class));
        assertThat(mDriver.screen(), containsString("card_title: Polar Night Live"));
    }
}
