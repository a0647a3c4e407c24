/*
 * Tests the Categories tab, which every test opens after signing in through @Before. The tests
 * cover drilling from base categories to a category's item list and a product, and a breadcrumb
 * that stacks child categories and goes back up from its root. A category with no children must
 * open its items directly. The last case leaves a category while its request is still pending and
 * depends on the server answering nothing while its lock is held. The root crumb is clicked under
 * that lock, and once released, the later answer must not replace the base list.
 */
package com.dorrator.video.ui.mobile.fragment;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertThat;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.mobile.activity.CategorizableListActivity;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.mobile.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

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
        // Documentaries then Nature must reach CategorizableListActivity showing that category's
        // items.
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

        // The crumbs are children of breadcrumb_view's first child; index 0 is the root crumb.
        ViewGroup crumbs = (ViewGroup) ((ViewGroup) mDriver.find("breadcrumb_view")).getChildAt(0);
        crumbs.getChildAt(0).performClick();
        mDriver.settle();
        assertThat(mDriver.screen(), containsString("text1: Live"));
        // After going up, the base categories show again and the child Travel is gone.
        assertThat(mDriver.screen(), not(containsString("text1: Travel")));
    }

    /** Leaving a category while its list still loads: the answer that comes later is dropped. */
    @Test
    public void aCategoryLeftWhileItsListLoadsIsHarmless() throws InterruptedException {
        ApiServer server = AppDriver.server();
        // press() rather than click(), so the test acts while the category is still loading
        // instead of waiting for it.
        mDriver.press("Documentaries");
        // This first fetch only checks for children; the category's list then fetches them again.
        while (!server.requests().contains("GET api/apps/v3/categories/1")) {
            // Polls every 20 ms on the test thread until the request log shows the category fetch.
            Thread.sleep(20);
        }
        ViewGroup crumbs = (ViewGroup) ((ViewGroup) mDriver.find("breadcrumb_view")).getChildAt(0);
        synchronized (server) { // the server answers nothing meanwhile
            // Idles the main looper until a second crumb appears, so the child category is shown
            // while its list's fetch is still unanswered.
            while (crumbs.getChildCount() == 1) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Clicking the root crumb while the lock is still held leaves the category before its
            // list gets any answer.
            crumbs.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Outside the lock the server may answer; settle() lets the late response arrive, and the
        // base categories must still be shown.
        mDriver.settle();
        assertThat(mDriver.screen(), containsString("text1: Live"));
    }

    @Test
    public void aCategoryWithoutChildrenOpensItsItems() {
        // Live opens CategorizableListActivity directly with its items rather than a list of child
        // categories.
        mDriver.click("Live");
        assertThat(mDriver.current(), instanceOf(CategorizableListActivity.class));
        assertThat(mDriver.screen(), containsString("card_title: Polar Night Live"));
    }
}
