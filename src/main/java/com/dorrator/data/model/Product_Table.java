/*
 * Maps Product objects to and from the `Product` SQLite table as a DBFlow ModelAdapter. The static
 * Property fields name the columns for query building and are returned by getProperty. The bind
 * methods write model fields into ContentValues or statement positions in the same column order as
 * the SQL strings below, so any new column must be added to every list at the same place.
 * loadFromCursor reads a row back and fetches the related ProductImages row with a separate query.
 * The related ProductImages object is stored only as its id in images_id, and saveForeignKeys
 * saves that object separately.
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

public final class Product_Table extends ModelAdapter<Product> {

    /**
     * Primary Key
     */
    public final static Property<Long> id = new Property<Long>(Product.class,"id");

    /**
     * Each Property is a typed handle on one column; query code builds conditions from it, as
     * getPrimaryConditionClause does with id.eq.
     */
    public final static Property<Integer> productId = new Property<Integer>(Product.class,"productId");

    public final static Property<Integer> accountId = new Property<Integer>(Product.class,"accountId");

    public final static Property<String> company = new Property<String>(Product.class,"company");

    public final static Property<String> title = new Property<String>(Product.class,"title");

    public final static Property<String> description = new Property<String>(Product.class,"description");

    public final static Property<String> shareUrl = new Property<String>(Product.class,"shareUrl");

    public final static Property<Long> createdAt = new Property<Long>(Product.class,"createdAt");

    public final static Property<Long> startDate = new Property<Long>(Product.class,"startDate");

    public final static Property<Long> endDate = new Property<Long>(Product.class,"endDate");

    public final static Property<Boolean> disableStreaming = new Property<Boolean>(Product.class,"disableStreaming");

    public final static Property<Boolean> disableDownloads = new Property<Boolean>(Product.class,"disableDownloads");

    public final static Property<Boolean> downloadAsBundle = new Property<Boolean>(Product.class,"downloadAsBundle");

    /**
     * Holds the id of a ProductImages row, not the object itself; bind methods write
     * model.getImages().getId() here, and loadFromCursor turns it back into an object by querying
     * that table.
     */
    public final static Property<Long> images_id = new Property<Long>(Product.class,"images_id");

    public final static Property<Integer> mediaCount = new Property<Integer>(Product.class,"mediaCount");

    public final static Property<Integer> mediaDuration = new Property<Integer>(Product.class,"mediaDuration");

    public final static Property<Boolean> autoPlayNext = new Property<Boolean>(Product.class,"autoPlayNext");

    public final static Property<Integer> autoPlayDelay = new Property<Integer>(Product.class,"autoPlayDelay");

    /**
     * The order here matches the CREATE TABLE column order and the column list of
     * getCompiledStatementQuery. getAllColumnProperties returns this same array instance, so
     * writing into it changes what every caller sees.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = {id,productId,accountId,company,title,description,
                                                                shareUrl,createdAt,startDate,endDate,disableStreaming,disableDownloads,
                                                                downloadAsBundle,images_id,mediaCount,mediaDuration,autoPlayNext,autoPlayDelay};

    public Product_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Product> getModelClass() {
        return Product.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Adds backticks to a bare name so that "title" and "`title`" both reach the same quoted
        // case label below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch(columnName) {
            case "`id`": {
                return id;
            }
            case "`productId`": {
                return productId;
            }
            case "`accountId`": {
                return accountId;
            }
            case "`company`": {
                return company;
            }
            case "`title`": {
                return title;
            }
            case "`description`": {
                return description;
            }
            case "`shareUrl`": {
                return shareUrl;
            }
            case "`createdAt`": {
                return createdAt;
            }
            case "`startDate`": {
                return startDate;
            }
            case "`endDate`": {
                return endDate;
            }
            case "`disableStreaming`": {
                return disableStreaming;
            }
            case "`disableDownloads`": {
                return disableDownloads;
            }
            case "`downloadAsBundle`": {
                return downloadAsBundle;
            }
            case "`images_id`": {
                return images_id;
            }
            case "`mediaCount`": {
                return mediaCount;
            }
            case "`mediaDuration`": {
                return mediaDuration;
            }
            case "`autoPlayNext`": {
                return autoPlayNext;
            }
            case "`autoPlayDelay`": {
                return autoPlayDelay;
            }
            // Any name not listed, including a column of another table, throws instead of
            // returning null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(Product model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(Product model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation calls harmless. Booleans are stored as INTEGER 0
        // or 1. The foreign key table name is looked up at runtime, and NO ACTION means deleting
        // or changing a ProductImages row does nothing to the products that point at it.
        return "CREATE TABLE IF NOT EXISTS `Product`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `productId` INTEGER, `accountId` INTEGER, `company` TEXT, `title` TEXT, `description` TEXT, `shareUrl` TEXT, `createdAt` INTEGER, `startDate` INTEGER, `endDate` INTEGER, `disableStreaming` INTEGER, `disableDownloads` INTEGER, `downloadAsBundle` INTEGER, `images_id` INTEGER, `mediaCount` INTEGER, `mediaDuration` INTEGER, `autoPlayNext` INTEGER, `autoPlayDelay` INTEGER, FOREIGN KEY(`images_id`) REFERENCES " + FlowManager.getTableName(ProductImages.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getTableName() {
        return "`Product`";
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Product model) {
        // Puts the id first and then reuses the insert values, so the two maps differ only by the
        // id column.
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Product model) {
        contentValues.put("`productId`", model.getProductId());
        contentValues.put("`accountId`", model.getAccountId());
        contentValues.put("`company`", model.getCompany());
        contentValues.put("`title`", model.getTitle());
        contentValues.put("`description`", model.getDescription());
        contentValues.put("`shareUrl`", model.getShareUrl());
        contentValues.put("`createdAt`", model.getCreatedAt());
        contentValues.put("`startDate`", model.getStartDate());
        contentValues.put("`endDate`", model.getEndDate());
        // Booleans become 1 or 0 to fit the INTEGER columns; loadFromCursor reads them back with
        // getBoolean.
        contentValues.put("`disableStreaming`", model.isDisableStreaming()  ? 1 : 0);
        contentValues.put("`disableDownloads`", model.isDisableDownloads()  ? 1 : 0);
        contentValues.put("`downloadAsBundle`", model.isDownloadAsBundle()  ? 1 : 0);
        // A missing images object writes SQL NULL rather than calling getId on null.
        if (model.getImages() != null) {
            contentValues.put("`images_id`", model.getImages().getId());
        } else {
            contentValues.putNull("`images_id`");
        }
        contentValues.put("`mediaCount`", model.getMediaCount());
        contentValues.put("`mediaDuration`", model.getMediaDuration());
        contentValues.put("`autoPlayNext`", model.isAutoPlayNext()  ? 1 : 0);
        contentValues.put("`autoPlayDelay`", model.getAutoPlayDelay());
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, Product model) {
        // Binds id at position 1 and passes an offset of 1, so the remaining 17 fields land at
        // positions 2 through 18; for example productId goes to 1+1=2, matching the 18
        // placeholders of getCompiledStatementQuery.
        databaseStatement.bindLong(1, model.getId());
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Product model, int index) {
        // The number and string getters may return null, and the OrNull binders then write SQL
        // NULL instead of failing.
        databaseStatement.bindNumberOrNull(1+index, model.getProductId());
        databaseStatement.bindNumberOrNull(2+index, model.getAccountId());
        databaseStatement.bindStringOrNull(3+index, model.getCompany());
        databaseStatement.bindStringOrNull(4+index, model.getTitle());
        databaseStatement.bindStringOrNull(5+index, model.getDescription());
        databaseStatement.bindStringOrNull(6+index, model.getShareUrl());
        databaseStatement.bindNumberOrNull(7+index, model.getCreatedAt());
        databaseStatement.bindNumberOrNull(8+index, model.getStartDate());
        databaseStatement.bindNumberOrNull(9+index, model.getEndDate());
        databaseStatement.bindLong(10+index, model.isDisableStreaming()  ? 1L : 0L);
        databaseStatement.bindLong(11+index, model.isDisableDownloads()  ? 1L : 0L);
        databaseStatement.bindLong(12+index, model.isDownloadAsBundle()  ? 1L : 0L);
        // Same null handling as in bindToInsertValues: a missing images object binds NULL to
        // images_id.
        if (model.getImages() != null) {
            databaseStatement.bindLong(13 + index, model.getImages().getId());
         } else {
            databaseStatement.bindNull(13 + index);
        }
        databaseStatement.bindNumberOrNull(14+index, model.getMediaCount());
        databaseStatement.bindNumberOrNull(15+index, model.getMediaDuration());
        databaseStatement.bindLong(16+index, model.isAutoPlayNext()  ? 1L : 0L);
        databaseStatement.bindNumberOrNull(17+index, model.getAutoPlayDelay());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Product model) {
        // Positions 1 to 18 follow the SET list of getUpdateStatementQuery in order, and the model
        // id fills both the SET `id` and the WHERE `id`, so an update leaves the id unchanged.
        databaseStatement.bindLong(1, model.getId());
        databaseStatement.bindNumberOrNull(2, model.getProductId());
        databaseStatement.bindNumberOrNull(3, model.getAccountId());
        databaseStatement.bindStringOrNull(4, model.getCompany());
        databaseStatement.bindStringOrNull(5, model.getTitle());
        databaseStatement.bindStringOrNull(6, model.getDescription());
        databaseStatement.bindStringOrNull(7, model.getShareUrl());
        databaseStatement.bindNumberOrNull(8, model.getCreatedAt());
        databaseStatement.bindNumberOrNull(9, model.getStartDate());
        databaseStatement.bindNumberOrNull(10, model.getEndDate());
        databaseStatement.bindLong(11, model.isDisableStreaming()  ? 1L : 0L);
        databaseStatement.bindLong(12, model.isDisableDownloads()  ? 1L : 0L);
        databaseStatement.bindLong(13, model.isDownloadAsBundle()  ? 1L : 0L);
        if (model.getImages() != null) {
            databaseStatement.bindLong(14, model.getImages().getId());
         } else {
            databaseStatement.bindNull(14);
        }
        databaseStatement.bindNumberOrNull(15, model.getMediaCount());
        databaseStatement.bindNumberOrNull(16, model.getMediaDuration());
        databaseStatement.bindLong(17, model.isAutoPlayNext()  ? 1L : 0L);
        databaseStatement.bindNumberOrNull(18, model.getAutoPlayDelay());
        // Position 19 is the WHERE `id`=? placeholder that selects the row to update.
        databaseStatement.bindLong(19, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Product model) {
        // The delete statement has a single placeholder, the id.
        databaseStatement.bindLong(1, model.getId());
    }

    @Override
    public final boolean exists(Product model, DatabaseWrapper wrapper) {
        // An id of 0 or less counts as not yet stored, and the && skips the database query in that
        // case; otherwise a count query checks whether a row with this id exists.
        return model.getId() > 0 && SQLite.selectCountOf()
        .from(Product.class).where(getPrimaryConditionClause(model))
        .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Product model) {
        // Only the id column identifies a row, so the clause compares id alone.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Product model) {
        // The two-argument getters with a null default leave wrapper fields null when the column
        // is NULL or absent from the cursor.
        model.setId(cursor.getLongOrDefault("id"));
        model.setProductId(cursor.getIntOrDefault("productId", null));
        model.setAccountId(cursor.getIntOrDefault("accountId", null));
        model.setCompany(cursor.getStringOrDefault("company"));
        model.setTitle(cursor.getStringOrDefault("title"));
        model.setDescription(cursor.getStringOrDefault("description"));
        model.setShareUrl(cursor.getStringOrDefault("shareUrl"));
        model.setCreatedAt(cursor.getLongOrDefault("createdAt", null));
        model.setStartDate(cursor.getLongOrDefault("startDate", null));
        model.setEndDate(cursor.getLongOrDefault("endDate", null));
        // A column that is absent (index -1) or NULL gives false, so cursors from partial
        // projections still load without an error.
        int index_disableStreaming = cursor.getColumnIndex("disableStreaming");
        if(index_disableStreaming != -1 && !cursor.isNull(index_disableStreaming)) {
            model.setDisableStreaming(cursor.getBoolean(index_disableStreaming));
        } else {
            model.setDisableStreaming(false);
        }
        int index_disableDownloads = cursor.getColumnIndex("disableDownloads");
        if(index_disableDownloads != -1 && !cursor.isNull(index_disableDownloads)) {
            model.setDisableDownloads(cursor.getBoolean(index_disableDownloads));
        } else {
            model.setDisableDownloads(false);
        }
        int index_downloadAsBundle = cursor.getColumnIndex("downloadAsBundle");
        if(index_downloadAsBundle != -1 && !cursor.isNull(index_downloadAsBundle)) {
            model.setDownloadAsBundle(cursor.getBoolean(index_downloadAsBundle));
        } else {
            model.setDownloadAsBundle(false);
        }
        int index_images_id = cursor.getColumnIndex("images_id");
        // Each non-null images_id triggers one extra select on ProductImages, so loading many
        // products runs one more query per product; querySingle yields null when no row has that
        // id, leaving images null even though images_id is set.
        if(index_images_id != -1 && !cursor.isNull(index_images_id)) {
            model.setImages(SQLite.select()
            .from(ProductImages.class).where()
            .and(ProductImages_Table.id.eq(cursor.getLong(index_images_id))).querySingle());
        } else {
            model.setImages(null);
        }
        model.setMediaCount(cursor.getIntOrDefault("mediaCount", null));
        model.setMediaDuration(cursor.getIntOrDefault("mediaDuration", null));
        int index_autoPlayNext = cursor.getColumnIndex("autoPlayNext");
        if(index_autoPlayNext != -1 && !cursor.isNull(index_autoPlayNext)) {
            model.setAutoPlayNext(cursor.getBoolean(index_autoPlayNext));
        } else {
            model.setAutoPlayNext(false);
        }
        model.setAutoPlayDelay(cursor.getIntOrDefault("autoPlayDelay", null));
    }

    @Override
    public final void saveForeignKeys(Product model, DatabaseWrapper wrapper) {
        // A null images object is skipped; otherwise the ProductImages object is saved through its
        // own save method, so its row exists for images_id to point at.
        if (model.getImages() != null) {
            model.getImages().save(wrapper);
        }
    }

    @Override
    public final ModelSaver<Product> createSingleModelSaver() {
        // Saves go through the auto-increment saver, which relies on updateAutoIncrement and
        // getAutoIncrementingId above.
        return new AutoIncrementModelSaver<Product>();
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes the id column; with OR REPLACE, a row that already has the same id is replaced
        // instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `Product`(`id`,`productId`,`accountId`,`company`,`title`,`description`,`shareUrl`,`createdAt`,`startDate`,`endDate`,`disableStreaming`,`disableDownloads`,`downloadAsBundle`,`images_id`,`mediaCount`,`mediaDuration`,`autoPlayNext`,`autoPlayDelay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite assigns it; the 17 placeholders match bindToInsertStatement
        // called with an offset of 0.
        return "INSERT OR REPLACE INTO `Product`(`productId`,`accountId`,`company`,`title`,`description`,`shareUrl`,`createdAt`,`startDate`,`endDate`,`disableStreaming`,`disableDownloads`,`downloadAsBundle`,`images_id`,`mediaCount`,`mediaDuration`,`autoPlayNext`,`autoPlayDelay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // OR REPLACE resolves a uniqueness conflict caused by the update by removing the
        // conflicting row, matching getUpdateOnConflictAction.
        return "UPDATE OR REPLACE `Product` SET `id`=?,`productId`=?,`accountId`=?,`company`=?,`title`=?,`description`=?,`shareUrl`=?,`createdAt`=?,`startDate`=?,`endDate`=?,`disableStreaming`=?,`disableDownloads`=?,`downloadAsBundle`=?,`images_id`=?,`mediaCount`=?,`mediaDuration`=?,`autoPlayNext`=?,`autoPlayDelay`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Product` WHERE `id`=?";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Product newInstance() {
        return new Product();
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // REPLACE matches the OR REPLACE clause written into the update statement.
        return ConflictAction.REPLACE;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // REPLACE matches the INSERT OR REPLACE in both insert statements.
        return ConflictAction.REPLACE;
    }
}
