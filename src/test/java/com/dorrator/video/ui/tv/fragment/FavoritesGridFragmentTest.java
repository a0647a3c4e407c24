/*
 * Opens the TV Favorites header for two accounts: one whose favourites arrive with sign-in, and
 * one with none. For the first account it also checks that the card's favourite flag is shown and
 * actually painted. It does this by drawing the flag's parent onto an offscreen bitmap and asking
 * Robolectric's shadow canvas whether a path was drawn.
 */
package com.dorrator.video.ui.tv.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorrator.video.AppDriver;
import com.dorrator.video.R;
import com.dorrator.video.ui.tv.activity.TVSplashActivity;
import com.dorrator.video.ui.widget.TVMainCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class FavoritesGridFragmentTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void favouritesGridListsTheSyncedFavourites() {
        driver.start(TVSplashActivity.class);
        driver.tvSignIn("ann@example.com", "Harbor Films", "harbor123");
        String screen = driver.click("Favorites").screen();
        assertTrue(screen, screen.contains("card_title: Bridges at Dawn\n"));
        assertTrue(screen, screen.contains("card_title: Deep Ocean Secrets\n"));

        // Each card shows the favourite flag, drawn over its corner.
        View card = driver.find("Bridges at Dawn");
        // find returns the view holding the title text. Walking up the parents stops at the first
        // TVMainCardView ancestor.
        while (!(card instanceof TVMainCardView)) {
            card = (View) card.getParent();
        }
        View flag = card.findViewById(R.id.card_favorite_flag);
        assertTrue(flag.isShown());
        // The bitmap takes the card's size, so the card must already be laid out; createBitmap
        // throws on a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888));
        ((View) flag.getParent()).draw(canvas);
        // hasDrawnPath is true only if drawing the parent painted a path, which isShown alone
        // cannot tell.
        assertTrue(shadowOf(canvas).hasDrawnPath());
    }

    @Test
    public void noFavouritesShowTheEmptyText() {
        driver.start(TVSplashActivity.class);
        // This account has no favourites, so the grid shows its empty text.
        driver.tvSignIn("ben@example.com", "Lumen Academy", "lumen456");
        assertTrue(driver.click("Favorites").screen().contains("You have no favorites yet"));
    }
}
