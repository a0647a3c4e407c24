/*
 * Robolectric tests run against DbFlow's IVDatabase. One test saves a product and a media parsed
 * from the ApiServiceModuleTest fixtures and reads them back, nested images included. The other
 * writes a version-1 schema by hand with a plain SQLiteOpenHelper, then opens the database through
 * FlowManager so that its migrations run. It checks that the added columns exist and that an old
 * row survives. columns() lists a table's column names.
 */
package com.dorrator.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.Media_Table;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.Product_Table;
import com.dorrator.video.di.module.ApiServiceModuleTest;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DorratorDb as the app keeps it: models stored through their _Table adapters, and upgrades. */
@RunWith(RobolectricTestRunner.class)
public class IVDatabaseTest {

    @Test
    public void storedModelsReadBackWithTheirRelations() throws IOException {
        // Saved through the model adapter; the lookup below expects the fixture's productId 101.
        FlowManager.getModelAdapter(Product.class).save(ApiServiceModuleTest.parse(ApiServiceModuleTest.PRODUCT, Product.class));
        Media media = ApiServiceModuleTest.parse(ApiServiceModuleTest.MEDIA, Media.class);
        // Saving again after changing the title must overwrite the same row (resourceId 1), since
        // the read-back expects the second title.
        media.save();
        media.setTitle("Aurora, second night");
        media.save();

        Product product = SQLite.select().from(Product.class).where(Product_Table.productId.eq(101)).querySingle();
        // The image paths come from related rows, so matching them shows that the relations were
        // stored and loaded.
        assertEquals("/images/aurora-cover-small.png", product.getImages().getHorizontalCoverArt().getSmall());
        assertEquals("/images/aurora-banner.png", product.getImages().getBannerImage().getOriginal());
        Media stored = SQLite.select().from(Media.class).where(Media_Table.resourceId.eq(1)).querySingle();
        assertEquals("Aurora, second night", stored.getTitle());
        assertEquals("/images/aurora-small.png", stored.getCoverArt().getSmall());
        assertTrue(stored.isLiveStream());
        // lastViewed must survive the round trip unchanged.
        assertEquals(media.getLastViewed(), stored.getLastViewed());
    }

    @Test
    public void upgradeFromVersion1AddsTheMigratedColumnsAndKeepsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The file name must match the one DbFlow opens, so that DbFlow later finds an existing
        // version-1 file to upgrade.
        SQLiteOpenHelper version1 = new SQLiteOpenHelper(context, IVDatabase.NAME + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Only the four tables whose migrations are checked are created, with the
                // version-1 column sets.
                db.execSQL("CREATE TABLE `Media`(`resourceId` INTEGER, `title` TEXT, `description` TEXT, `type` TEXT, `shareUrl` TEXT, `downloadUrl` TEXT, `extension` TEXT, `duration` INTEGER, `coverArt_id` INTEGER, `createdAt` INTEGER, `startDate` INTEGER, `endDate` INTEGER, PRIMARY KEY(`resourceId`))");
                db.execSQL("CREATE TABLE `Favorite`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_userId` INTEGER, `user_email` TEXT, `user_accountId` INTEGER, `productId` INTEGER, `mediaId` INTEGER, `fromProductId` INTEGER, `product_id` INTEGER, `media_resourceId` INTEGER)");
                db.execSQL("CREATE TABLE `RecentlyViewed`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `productId` INTEGER, `mediaId` INTEGER, `product_id` INTEGER, `media_resourceId` INTEGER, `timeViewed` INTEGER, `fromProductId` INTEGER, `viewDuration` INTEGER, `viewProgress` INTEGER)");
                db.execSQL("CREATE TABLE `User`(`userId` INTEGER, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `company` TEXT, `accountId` INTEGER, `accountName` TEXT, `disabled` INTEGER, `disableStreaming` INTEGER, `disableDownloads` INTEGER, `isTvod` INTEGER, `isSvod` INTEGER, `config_id` INTEGER, `driftOffset` INTEGER, PRIMARY KEY(`userId`, `email`, `accountId`))");
                // This row has no liveStream value, which lets the test check how a migrated row
                // reads: not live.
                db.execSQL("INSERT INTO `Media`(`resourceId`, `title`, `type`) VALUES (7, 'Old film', 'video')");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening the database runs onCreate; closing it frees the file before DbFlow opens it.
        version1.getWritableDatabase();
        version1.close();

        // Opening at the current version runs the migrations from version 1.
        DatabaseWrapper db = FlowManager.getDatabase(IVDatabase.class).getWritableDatabase();

        assertTrue(columns(db, "Media").containsAll(Arrays.asList("liveStream", "streamInfo_id", "lastViewed")));
        assertTrue(columns(db, "Favorite").containsAll(Arrays.asList("isSynced", "isDeleted")));
        assertTrue(columns(db, "RecentlyViewed").containsAll(Arrays.asList("isSynced", "isDeleted")));
        assertTrue(columns(db, "User").contains("device_id"));
        Media old = SQLite.select().from(Media.class).where(Media_Table.resourceId.eq(7)).querySingle();
        assertEquals("Old film", old.getTitle());
        assertFalse(old.isLiveStream());
    }

    private static Set<String> columns(DatabaseWrapper db, String table) {
        Set<String> names = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return names;
    }
}
