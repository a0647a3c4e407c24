/*
 * Declares the DorratorDb name, base content URI and schema version, and holds one migration per
 * table change, each adding INTEGER columns to an existing table through DBFlow's
 * AlterTableMigration. Each migration class is tied to one model type by its generic parameter and
 * receives that model's class in its constructor, so it can alter only that table. The columns are
 * queued in onPreMigrate, before the migration's migrate step runs the queued ALTER TABLE
 * statements.
 */
package com.dorrator.data.db;

import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Media_Table;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.User;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class IVDatabase {
    public static final String BASE_CONTENT_URI = "content://";
    public static final String NAME = "DorratorDb";

    /**
     * Schema version of DorratorDb. Each migration below only adds columns with ALTER TABLE,
     * and tables are created with IF NOT EXISTS, so a new persisted field on an existing table
     * needs its own migration as well as a version bump.
     */
    public static final int VERSION = 6;

    public static class MediaMigrationVersion2 extends AlterTableMigration<Media> {

        /**
         * The constructor only forwards the table class, which AlterTableMigration uses to name
         * the table it alters.
         */
        public MediaMigrationVersion2(Class<Media> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "liveStream");
        }
    }

    /**
     * Favorites and recently viewed items gain the same two columns, isSynced and isDeleted, so
     * both tables end up with matching extra columns.
     */
    public static class FavoritesMigrationVersion3 extends AlterTableMigration<Favorite> {

        public FavoritesMigrationVersion3(Class<Favorite> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "isSynced");
            addColumn(SQLiteType.INTEGER, "isDeleted");
        }
    }

    public static class RecentlyViewedMigrationVersion3 extends AlterTableMigration<RecentlyViewed> {

        public RecentlyViewedMigrationVersion3(Class<RecentlyViewed> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "isSynced");
            addColumn(SQLiteType.INTEGER, "isDeleted");
        }
    }

    public static class MediaMigrationVersion4 extends AlterTableMigration<Media> {

        public MediaMigrationVersion4(Class<Media> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "streamInfo_id");
        }
    }

    public static class MediaMigrationVersion5 extends AlterTableMigration<Media> {

        public MediaMigrationVersion5(Class<Media> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // The column name comes from the generated Media_Table property instead of a string
            // literal, so it follows a rename of that field.
            addColumn(SQLiteType.INTEGER, Media_Table.lastViewed.toString());
        }
    }

    public static class UserMigrationVersion6 extends AlterTableMigration<User> {

        public UserMigrationVersion6(Class<User> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "device_id");
        }
    }
}
