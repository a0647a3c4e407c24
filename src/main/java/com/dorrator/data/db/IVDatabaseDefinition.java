/*
 * Registers every stored model's generated adapter and each schema migration with DBFlow, and
 * reports IVDatabase's class, name and version as this database's identity. All the work happens
 * in the constructor, which receives DBFlow's shared holder. The three getters only hand back
 * IVDatabase constants.
 */
package com.dorrator.data.db;

import com.dorrator.data.model.Config_Table;
import com.dorrator.data.model.Device_Table;
import com.dorrator.data.model.EventLogSegment_Table;
import com.dorrator.data.model.EventLog_Table;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Favorite_Table;
import com.dorrator.data.model.Image_Table;
import com.dorrator.data.model.MediaInstance_Table;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Media_Table;
import com.dorrator.data.model.Offline_Table;
import com.dorrator.data.model.ProductImages_Table;
import com.dorrator.data.model.Product_Table;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.RecentlyViewed_Table;
import com.dorrator.data.model.StreamInfo_Table;
import com.dorrator.data.model.User;
import com.dorrator.data.model.UserLogo_Table;
import com.dorrator.data.model.User_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The IVDatabase tables, from their generated _Table adapters, and the IVDatabase migrations, each
 * at the version its name gives. FlowManager.init loads this class.
 */
public final class IVDatabaseDefinition extends DatabaseDefinition {

    public IVDatabaseDefinition(DatabaseHolder holder) {
        addModelAdapter(new Config_Table(this), holder);
        addModelAdapter(new Device_Table(this), holder);
        addModelAdapter(new EventLogSegment_Table(this), holder);
        addModelAdapter(new EventLog_Table(this), holder);
        addModelAdapter(new Favorite_Table(this), holder);
        addModelAdapter(new Image_Table(this), holder);
        addModelAdapter(new MediaInstance_Table(this), holder);
        // Media_Table, RecentlyViewed_Table and StreamInfo_Table are the only adapters here whose
        // constructors also take the holder; the rest are built from this definition alone.
        addModelAdapter(new Media_Table(holder, this), holder);
        addModelAdapter(new Offline_Table(this), holder);
        addModelAdapter(new ProductImages_Table(this), holder);
        addModelAdapter(new Product_Table(this), holder);
        addModelAdapter(new RecentlyViewed_Table(holder, this), holder);
        addModelAdapter(new StreamInfo_Table(holder, this), holder);
        addModelAdapter(new UserLogo_Table(this), holder);
        addModelAdapter(new User_Table(this), holder);

        // A migration runs when the installed version is below its number and the new version
        // reaches it; the two version-3 migrations run in the order they are added. For example,
        // an install at version 2 upgrading to 6 runs both version-3 migrations, then 4, 5 and 6.
        addMigration(2, new IVDatabase.MediaMigrationVersion2(Media.class));
        addMigration(3, new IVDatabase.FavoritesMigrationVersion3(Favorite.class));
        addMigration(3, new IVDatabase.RecentlyViewedMigrationVersion3(RecentlyViewed.class));
        addMigration(4, new IVDatabase.MediaMigrationVersion4(Media.class));
        addMigration(5, new IVDatabase.MediaMigrationVersion5(Media.class));
        addMigration(6, new IVDatabase.UserMigrationVersion6(User.class));
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return IVDatabase.class;
    }

    @Override
    public String getDatabaseName() {
        return IVDatabase.NAME;
    }

    /**
     * Migrations numbered above this value never run, so a new migration also needs
     * IVDatabase.VERSION raised to match.
     */
    @Override
    public int getDatabaseVersion() {
        return IVDatabase.VERSION;
    }
}
