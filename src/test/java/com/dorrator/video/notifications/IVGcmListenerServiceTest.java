/*
 * Feeds push messages to IVGcmListenerService as Robolectric service start commands and checks the
 * notifications it posts. Each notification carries the message title and a saved intent that
 * opens the product named in the message's data JSON.
 */
package com.dorrator.video.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.mobile.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IVGcmListenerServiceTest {

    private final AppDriver driver = new AppDriver();

    /**
     * Builds a message carrying the extras the service reads, with data holding the product id as
     * JSON. Runs onCreate and one start command, then settles so any posted work completes.
     */
    private void notify(int productId) {
        Intent message = new Intent().putExtra("from", "sender").putExtra("account_id", "10")
                .putExtra("title", "New this week").putExtra("body", "Dive in")
                .putExtra("data", "{\"product_id\": " + productId + "}");
        Robolectric.buildService(IVGcmListenerService.class, message).create().startCommand(0, 1);
        driver.settle();
    }

    /** Two messages in a row: each notification opens its own product. */
    @Test
    public void aMessageNamingAProductOpensItsDetails() {
        driver.start(SplashActivity.class);
        driver.signIn("cara@example.com", null, "cara789");

        notify(101);
        notify(102);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The test looks up notifications by product id, so two messages for different products
        // leave two notifications rather than one replacing the other.
        Notification shown = shadowOf(manager).getNotification(102);
        assertEquals("New this week", shadowOf(shown).getContentTitle().toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ProductDetailsActivity.class.getName(), opens.getComponent().getClassName());
        // The first notification's intent still names 101, so the second message did not overwrite
        // the earlier intent's extras.
        assertEquals(101, shadowOf(shadowOf(manager).getNotification(101).contentIntent).getSavedIntent()
                .getIntExtra("extra_product_id", -1));
        assertEquals(102, opens.getIntExtra("extra_product_id", -1));
        // Starting the saved intent opens the details screen, which shows product 102's title.
        assertTrue(driver.start(opens) instanceof ProductDetailsActivity);
        assertTrue(driver.screen(), driver.screen().contains("Deep Ocean Secrets"));
    }
}
