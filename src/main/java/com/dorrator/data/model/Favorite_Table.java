/*
 * Maps Favorite objects to and from the `Favorite` SQLite table for DBFlow. Each column has a
 * Property used to build queries. The bind methods copy fields into ContentValues or prepared
 * statements in a fixed column order. loadFromCursor reads a row back and fetches the linked User,
 * Product and Media rows with extra queries. The auto-increment `id` ties these together: inserts
 * leave it out and receive it through updateAutoIncrement, while updates, deletes and existence
 * checks all key on it, so bind positions must stay in step with the SQL strings further down.
 */
package com.dorrator.data.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Favorite_Table extends ModelAdapter<Favorite> {
    /**
     * Primary Key
     */
    public static final Property<Long> id = new Property<>(Favorite.class, "id");
    /**
     * The three user_ columns together hold the composite key of the linked User row, and every
     * write and read handles them as a group: all three or none.
     */
    public static final Property<Integer> user_userId = new Property<>(Favorite.class, "user_userId");
    public static final Property<String> user_email = new Property<>(Favorite.class, "user_email");
    public static final Property<Integer> user_accountId = new Property<>(Favorite.class, "user_accountId");
    /**
     * productId and mediaId are plain stored values, separate from product_id and
     * media_resourceId, which are foreign keys filled from the attached Product and Media objects.
     */
    public static final Property<Long> productId = new Property<>(Favorite.class, "productId");
    public static final Property<Long> mediaId = new Property<>(Favorite.class, "mediaId");
    public static final Property<Long> fromProductId = new Property<>(Favorite.class, "fromProductId");
    public static final Property<Long> product_id = new Property<>(Favorite.class, "product_id");
    public static final Property<Integer> media_resourceId = new Property<>(Favorite.class, "media_resourceId");
    public static final Property<Boolean> isSynced = new Property<>(Favorite.class, "isSynced");
    public static final Property<Boolean> isDeleted = new Property<>(Favorite.class, "isDeleted");
    /**
     * The order here is id first and then the same order as the table definition and the compiled
     * insert statement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {
            id, user_userId, user_email, user_accountId, productId, mediaId, fromProductId, product_id, media_resourceId, isSynced, isDeleted
    };

    public Favorite_Table(DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final Class<Favorite> getModelClass() {
        return Favorite.class;
    }

    @Override
    public final Favorite newInstance() {
        return new Favorite();
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // REPLACE agrees with the "UPDATE OR REPLACE" and "INSERT OR REPLACE" text of the
        // statement queries below, so a row clashing on a key overwrites the old row instead of
        // failing.
        return ConflictAction.REPLACE;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String name) {
        // The name is quoted before matching, so both "id" and "`id`" reach the same case; any
        // name not in this table throws.
        final String quote = QueryBuilder.quoteIfNeeded(name);
        switch (quote) {
            case "`id`": {
                return Favorite_Table.id;
            }
            case "`user_userId`": {
                return Favorite_Table.user_userId;
            }
            case "`user_email`": {
                return Favorite_Table.user_email;
            }
            case "`user_accountId`": {
                return Favorite_Table.user_accountId;
            }
            case "`productId`": {
                return Favorite_Table.productId;
            }
            case "`mediaId`": {
                return Favorite_Table.mediaId;
            }
            case "`fromProductId`": {
                return Favorite_Table.fromProductId;
            }
            case "`product_id`": {
                return Favorite_Table.product_id;
            }
            case "`media_resourceId`": {
                return Favorite_Table.media_resourceId;
            }
            case "`isSynced`": {
                return Favorite_Table.isSynced;
            }
            case "`isDeleted`": {
                return Favorite_Table.isDeleted;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(Favorite model, Number id) {
        // Receives the row id assigned on insert and stores it on the model, so later updates,
        // deletes and exists checks can find the row.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(Favorite model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Favorite model) {
        // A missing user writes NULL into all three key columns, so a partial composite key is
        // never stored.
        if(model.user != null) {
            values.put("`user_userId`", model.user.userId);
            values.put("`user_email`", model.user.email);
            values.put("`user_accountId`", model.user.accountId);
        } else {
            values.putNull("`user_userId`");
            values.putNull("`user_email`");
            values.putNull("`user_accountId`");
        }

        values.put("`productId`", model.productId);
        values.put("`mediaId`", model.mediaId);
        // fromProductId may be null, as the statement binding with bindNumberOrNull shows, unlike
        // productId and mediaId.
        values.put("`fromProductId`", model.fromProductId);
        if(model.product != null) {
            values.put("`product_id`", model.product.getId());
        } else {
            values.putNull("`product_id`");
        }

        if(model.media != null) {
            values.put("`media_resourceId`", model.media.getResourceId());
        } else {
            values.putNull("`media_resourceId`");
        }

        // Booleans are stored as 1 or 0 because SQLite has no boolean column type.
        values.put("`isSynced`", model.isSynced ? 1 : 0);
        values.put("`isDeleted`", model.isDeleted ? 1 : 0);
    }

    @Override
    public final void bindToContentValues(ContentValues values, Favorite model) {
        // Adds the explicit id on top of the insert values, for writes that must keep an existing
        // key.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Favorite model, int start) {
        // Positions are offset by start. With start 0 they fill the ten placeholders of
        // getInsertStatementQuery, from user_userId at 1 to isDeleted at 10. With start 1 they
        // fill placeholders 2 to 11 of the compiled query.
        if(model.user != null) {
            statement.bindNumberOrNull(1 + start, model.user.userId);
            statement.bindStringOrNull(2 + start, model.user.email);
            statement.bindNumberOrNull(3 + start, model.user.accountId);
        } else {
            statement.bindNull(1 + start);
            statement.bindNull(2 + start);
            statement.bindNull(3 + start);
        }

        statement.bindLong(4 + start, model.productId);
        statement.bindLong(5 + start, model.mediaId);
        statement.bindNumberOrNull(6 + start, model.fromProductId);
        if(model.product != null) {
            statement.bindLong(7 + start, model.product.getId());
        } else {
            statement.bindNull(7 + start);
        }

        if(model.media != null) {
            statement.bindNumberOrNull(8 + start, model.media.getResourceId());
        } else {
            statement.bindNull(8 + start);
        }

        statement.bindLong(9 + start, model.isSynced ? 1L : 0L);
        statement.bindLong(10 + start, model.isDeleted ? 1L : 0L);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Favorite model) {
        // Binds id at placeholder 1 and shifts the other ten columns by one, matching the eleven
        // placeholders of getCompiledStatementQuery.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Favorite model) {
        // Placeholders 1 to 11 set every column including id, and placeholder 12 is the WHERE id,
        // so the model id is bound twice with the same value.
        statement.bindLong(1, model.id);
        if(model.user != null) {
            statement.bindNumberOrNull(2, model.user.userId);
            statement.bindStringOrNull(3, model.user.email);
            statement.bindNumberOrNull(4, model.user.accountId);
        } else {
            statement.bindNull(2);
            statement.bindNull(3);
            statement.bindNull(4);
        }

        statement.bindLong(5, model.productId);
        statement.bindLong(6, model.mediaId);
        statement.bindNumberOrNull(7, model.fromProductId);
        if(model.product != null) {
            statement.bindLong(8, model.product.getId());
        } else {
            statement.bindNull(8);
        }

        if(model.media != null) {
            statement.bindNumberOrNull(9, model.media.getResourceId());
        } else {
            statement.bindNull(9);
        }

        statement.bindLong(10, model.isSynced ? 1L : 0L);
        statement.bindLong(11, model.isDeleted ? 1L : 0L);
        statement.bindLong(12, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Favorite model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getCreationQuery() {
        // The user foreign key spans three columns matching User's userId, email and accountId.
        // The referenced table names come from FlowManager, so they follow those models' own table
        // names.
        return "CREATE TABLE IF NOT EXISTS `Favorite`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_userId` INTEGER ,`user_email` TEXT ,`user_accountId` INTEGER, `productId` INTEGER, `mediaId` INTEGER, `fromProductId` INTEGER, `product_id` INTEGER, `media_resourceId` INTEGER, `isSynced` INTEGER, `isDeleted` INTEGER, FOREIGN KEY(`user_userId`, `user_email`, `user_accountId`) REFERENCES " + FlowManager.getTableName(User.class) + "(`userId`, `email`, `accountId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`product_id`) REFERENCES " + FlowManager.getTableName(Product.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`media_resourceId`) REFERENCES " + FlowManager.getTableName(Media.class) + "(`resourceId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Favorite model) {
        model.id = cursor.getLongOrDefault("id");
        int index_user_userId = cursor.getColumnIndex("user_userId");
        int index_user_email = cursor.getColumnIndex("user_email");
        int index_user_accountId = cursor.getColumnIndex("user_accountId");
        // The user is fetched only when all three key columns exist and are non-null; otherwise it
        // becomes null rather than being looked up by a partial key.
        if(index_user_userId != -1 && !cursor.isNull(index_user_userId) && index_user_email != -1 && !cursor.isNull(index_user_email) && index_user_accountId != -1 && !cursor.isNull(index_user_accountId)) {
            // Each linked object costs its own single-row query, so loading one favorite can run
            // up to three extra queries.
            model.user = SQLite.select().from(User.class).where()
                    .and(User_Table.userId.eq(cursor.getInt(index_user_userId)))
                    .and(User_Table.email.eq(cursor.getString(index_user_email)))
                    .and(User_Table.accountId.eq(cursor.getInt(index_user_accountId))).querySingle();
        } else {
            model.user = null;
        }

        model.productId = cursor.getLongOrDefault("productId");
        model.mediaId = cursor.getLongOrDefault("mediaId");
        // The null default keeps fromProductId null when the column is absent or NULL, instead of
        // the default used for productId and mediaId.
        model.fromProductId = cursor.getLongOrDefault("fromProductId", null);
        int index_product_id = cursor.getColumnIndex("product_id");
        if(index_product_id != -1 && !cursor.isNull(index_product_id)) {
            model.product = SQLite.select().from(Product.class).where()
                    .and(Product_Table.id.eq(cursor.getLong(index_product_id))).querySingle();
        } else {
            model.product = null;
        }

        int index_media_resourceId = cursor.getColumnIndex("media_resourceId");
        if(index_media_resourceId != -1 && !cursor.isNull(index_media_resourceId)) {
            model.media = SQLite.select().from(Media.class).where()
                    .and(Media_Table.resourceId.eq(cursor.getInt(index_media_resourceId))).querySingle();
        } else {
            model.media = null;
        }

        // A missing or NULL flag reads as false, and the same holds for isDeleted below.
        int index_isSynced = cursor.getColumnIndex("isSynced");
        if(index_isSynced != -1 && !cursor.isNull(index_isSynced)) {
            model.isSynced = cursor.getBoolean(index_isSynced);
        } else {
            model.isSynced = false;
        }

        int index_isDeleted = cursor.getColumnIndex("isDeleted");
        if(index_isDeleted != -1 && !cursor.isNull(index_isDeleted)) {
            model.isDeleted = cursor.getBoolean(index_isDeleted);
        } else {
            model.isDeleted = false;
        }

    }

    @Override
    public final boolean exists(Favorite model, DatabaseWrapper wrapper) {
        // An id of 0 or less marks a model never inserted, so the check returns false without
        // querying; otherwise it counts rows with the same id.
        return model.id > 0 && SQLite.selectCountOf()
                .from(Favorite.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Favorite model) {
        // Row identity rests on id alone, and the other columns play no part in matching.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits id so SQLite assigns it; bindToInsertStatement fills it with start 0.
        return "INSERT OR REPLACE INTO `Favorite`(`user_userId`,`user_email`,`user_accountId`,`productId`,`mediaId`,`fromProductId`,`product_id`,`media_resourceId`,`isSynced`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `Favorite`(`id`,`user_userId`,`user_email`,`user_accountId`,`productId`,`mediaId`,`fromProductId`,`product_id`,`media_resourceId`,`isSynced`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `Favorite` SET `id`=?,`user_userId`=?,`user_email`=?,`user_accountId`=?,`productId`=?,`mediaId`=?,`fromProductId`=?,`product_id`=?,`media_resourceId`=?,`isSynced`=?,`isDeleted`=? WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`Favorite`";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // bindToDeleteStatement fills the single placeholder with the model id.
        return "DELETE FROM `Favorite` WHERE `id`=?";
    }

    @Override
    public final ModelSaver<Favorite> createSingleModelSaver() {
        // The auto-increment saver inserts without id and then passes the new row id to
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<Favorite>();
    }
}
