/*
 * Covers the TV Categories header after a TV sign-in. Focusing a category shows that category's
 * items. Clicking one opens its child categories, with a Go Back entry that returns to the top
 * level. Screen lines are indented by two spaces, so each expected block also checks the order.
 */
package com.dorrator.video.ui.tv.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.tv.activity.TVSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class CategoriesFragmentTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void openCategories() {
        driver.start(TVSplashActivity.class);
        driver.tvSignIn("ann@example.com", "Harbor Films", "harbor123");
        driver.click("Categories");
    }

    @Test
    public void categoriesShowTheFocusedCategorysItems() {
        String screen = driver.screen();
        // Documentaries is listed first, and its product shows on opening.
        assertTrue(screen, screen.contains("label: Documentaries\n  label: Live\n"));
        assertTrue(screen, screen.contains("card_title: Northern Lights Expedition\n"));
        screen = driver.focus("Live").screen();
        assertTrue(screen, screen.contains("card_title: Polar Night Live\n"));
        // Focusing Live replaces the items instead of adding to them.
        assertFalse(screen, screen.contains("Northern Lights Expedition"));
    }

    @Test
    public void choosingACategoryListsItsChildrenAndGoBackReturns() {
        String screen = driver.click("Documentaries").screen();
        // Go Back is listed before the children, under the chosen category's title.
        assertTrue(screen, screen.contains("category_title: Documentaries\n  label: Go Back\n  label: Nature\n  label: Travel\n"));
        screen = driver.click("Go Back").screen();
        assertTrue(screen, screen.contains("category_title: Categories\n  label: Documentaries\n  label: Live\n"));
    }
}
