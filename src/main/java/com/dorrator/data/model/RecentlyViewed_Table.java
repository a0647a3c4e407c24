/*
 * Maps RecentlyViewed objects to and from rows of the RecentlyViewed SQLite table through DBFlow's
 * ModelAdapter. Static Property fields name each column for building queries, and getProperty
 * resolves a column name back to one of them. The bind methods copy model fields into
 * ContentValues or statement parameters in the same column order as the SQL strings at the bottom.
 * loadFromCursor does the reverse and runs extra queries to fetch the linked Product and Media.
 * Dates pass through the DateConverter taken from the database holder in the constructor, and the
 * auto-incremented id is written back to the model after inserts.
 */
package com.dorrator.data.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class RecentlyViewed_Table extends ModelAdapter<RecentlyViewed> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(RecentlyViewed.class, "id");

  public static final Property<Long> userId = new Property<Long>(RecentlyViewed.class, "userId");

  public static final Property<Long> productId = new Property<Long>(RecentlyViewed.class, "productId");

  public static final Property<Long> mediaId = new Property<Long>(RecentlyViewed.class, "mediaId");

  /**
   * Holds the linked Product's id as a foreign key, filled from model.product rather than from the
   * separate productId column.
   */
  public static final Property<Long> product_id = new Property<Long>(RecentlyViewed.class, "product_id");

  /**
   * Holds the linked Media's resourceId as a foreign key; it is read back with getInt, unlike the
   * Long columns.
   */
  public static final Property<Integer> media_resourceId = new Property<Integer>(RecentlyViewed.class, "media_resourceId");

  /**
   * Stored as an INTEGER through the DateConverter. The getter casts the adapter FlowManager has
   * for the model class to this class and reads its converter, so the property can only convert
   * values once this adapter is registered.
   */
  public static final TypeConvertedProperty<Long, Date> timeViewed = new TypeConvertedProperty<Long, Date>(RecentlyViewed.class,
      "timeViewed",true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((RecentlyViewed_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final Property<Long> fromProductId = new Property<Long>(RecentlyViewed.class, "fromProductId");

  public static final Property<Long> viewDuration = new Property<Long>(RecentlyViewed.class, "viewDuration");

  public static final Property<Long> viewProgress = new Property<Long>(RecentlyViewed.class, "viewProgress");

  /**
   * Both boolean columns are written as 1 or 0 by the bind methods, since the table declares them
   * INTEGER.
   */
  public static final Property<Boolean> isSynced = new Property<Boolean>(RecentlyViewed.class, "isSynced");

  public static final Property<Boolean> isDeleted = new Property<Boolean>(RecentlyViewed.class, "isDeleted");

  /**
   * Keeps the same column order as getCreationQuery and getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,userId,productId,mediaId,product_id,media_resourceId,timeViewed,fromProductId,viewDuration,viewProgress,isSynced,isDeleted};

  /**
   * Set once in the constructor and used by every bind method and by loadFromCursor to turn a Date
   * into a Long and back.
   */
  private final DateConverter global_typeConverterDateConverter;

  public RecentlyViewed_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder's converter for Date to be a DateConverter; any other converter
    // type fails here with a ClassCastException.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<RecentlyViewed> getModelClass() {
    return RecentlyViewed.class;
  }

  @Override
  public final RecentlyViewed newInstance() {
    return new RecentlyViewed();
  }

  /**
   * REPLACE here agrees with the "OR REPLACE" in the update and insert SQL below.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks when they are missing, so "userId" and "`userId`" both become
    // "`userId`" and reach the same case; any other name, such as another table's column, throws.
    String quote = QueryBuilder.quoteIfNeeded(name);
    switch (quote) {
      case "`id`": {
        return id;
      }
      case "`userId`": {
        return userId;
      }
      case "`productId`": {
        return productId;
      }
      case "`mediaId`": {
        return mediaId;
      }
      case "`product_id`": {
        return product_id;
      }
      case "`media_resourceId`": {
        return media_resourceId;
      }
      case "`timeViewed`": {
        return timeViewed;
      }
      case "`fromProductId`": {
        return fromProductId;
      }
      case "`viewDuration`": {
        return viewDuration;
      }
      case "`viewProgress`": {
        return viewProgress;
      }
      case "`isSynced`": {
        return isSynced;
      }
      case "`isDeleted`": {
        return isDeleted;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Receives the key SQLite generated for an insert; longValue accepts any Number subtype.
   */
  @Override
  public final void updateAutoIncrement(RecentlyViewed model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(RecentlyViewed model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * The auto-incrementing saver relies on the three methods above to read the id, name its column
   * and store the generated key.
   */
  @Override
  public final ModelSaver<RecentlyViewed> createSingleModelSaver() {
    return new AutoIncrementModelSaver<RecentlyViewed>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Leaves id out so SQLite assigns it. Product and Media are stored only by their keys, and a
   * missing linked object becomes SQL NULL in its column.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, RecentlyViewed model) {
    values.put("`userId`", model.userId);
    values.put("`productId`", model.productId);
    values.put("`mediaId`", model.mediaId);
    if (model.product != null) {
      Product modelItem1 = model.product;
      values.put("`product_id`", modelItem1.getId());
    } else {
      values.putNull("`product_id`");
    }

    if (model.media != null) {
      Media modelItem2 = model.media;
      values.put("`media_resourceId`", modelItem2.getResourceId());
    } else {
      values.putNull("`media_resourceId`");
    }

    // A null date is written as NULL and never reaches the converter.
    Long timeViewedRefValue = model.timeViewed != null ? global_typeConverterDateConverter.getDBValue(model.timeViewed) : null;
    values.put("`timeViewed`", timeViewedRefValue);
    values.put("`fromProductId`", model.fromProductId);
    values.put("`viewDuration`", model.viewDuration);
    values.put("`viewProgress`", model.viewProgress);
    values.put("`isSynced`", model.isSynced ? 1 : 0);
    values.put("`isDeleted`", model.isDeleted ? 1 : 0);
  }

  /**
   * Puts id first and then the same columns as an insert, so values carries the whole row
   * including its key.
   */
  @Override
  public final void bindToContentValues(ContentValues values, RecentlyViewed model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Parameter indexes are shifted by start. With start 0 the eleven values fill placeholders 1 to
   * 11 of getInsertStatementQuery; bindToStatement passes 1, so they fill 2 to 12 after the id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RecentlyViewed model,
      int start) {
    statement.bindLong(start + 1, model.userId);
    statement.bindLong(start + 2, model.productId);
    statement.bindLong(start + 3, model.mediaId);
    if (model.product != null) {
      Product modelItem1 = model.product;
      statement.bindLong(start + 4, modelItem1.getId());
    } else {
      statement.bindNull(start + 4);
    }

    if (model.media != null) {
      Media modelItem2 = model.media;
      statement.bindNumberOrNull(start + 5, modelItem2.getResourceId());
    } else {
      statement.bindNull(start + 5);
    }

    Long timeViewedRefValue = model.timeViewed != null ? global_typeConverterDateConverter.getDBValue(model.timeViewed) : null;
    // bindNumberOrNull binds NULL for a null value, which keeps the nullable Long columns empty
    // instead of 0.
    statement.bindNumberOrNull(start + 6, timeViewedRefValue);
    statement.bindNumberOrNull(start + 7, model.fromProductId);
    statement.bindNumberOrNull(start + 8, model.viewDuration);
    statement.bindNumberOrNull(start + 9, model.viewProgress);
    statement.bindLong(start + 10, model.isSynced ? 1L : 0L);
    statement.bindLong(start + 11, model.isDeleted ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RecentlyViewed model) {
    // Index 1 matches the leading `id` column of getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RecentlyViewed model) {
    // Binds thirteen parameters: 1 to 12 are the SET values in column order and 13 is the WHERE
    // id. Both use model.id, so the row keeps its key.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.userId);
    statement.bindLong(3, model.productId);
    statement.bindLong(4, model.mediaId);
    if (model.product != null) {
      Product modelItem1 = model.product;
      statement.bindLong(5, modelItem1.getId());
    } else {
      statement.bindNull(5);
    }

    if (model.media != null) {
      Media modelItem2 = model.media;
      statement.bindNumberOrNull(6, modelItem2.getResourceId());
    } else {
      statement.bindNull(6);
    }

    Long timeViewedRefValue = model.timeViewed != null ? global_typeConverterDateConverter.getDBValue(model.timeViewed) : null;
    statement.bindNumberOrNull(7, timeViewedRefValue);
    statement.bindNumberOrNull(8, model.fromProductId);
    statement.bindNumberOrNull(9, model.viewDuration);
    statement.bindNumberOrNull(10, model.viewProgress);
    statement.bindLong(11, model.isSynced ? 1L : 0L);
    statement.bindLong(12, model.isDeleted ? 1L : 0L);
    statement.bindLong(13, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RecentlyViewed model) {
    // The only placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // UNIQUE over userId, productId and mediaId with REPLACE means saving another row with the
    // same three values removes the earlier row and stores the new one. The referenced table names
    // come from FlowManager at run time, and the foreign keys take no action on update or delete.
    return "CREATE TABLE IF NOT EXISTS `RecentlyViewed`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `productId` INTEGER, `mediaId` INTEGER, `product_id` INTEGER, `media_resourceId` INTEGER, `timeViewed` INTEGER, `fromProductId` INTEGER, `viewDuration` INTEGER, `viewProgress` INTEGER, `isSynced` INTEGER, `isDeleted` INTEGER, UNIQUE(`userId`,`productId`,`mediaId`) ON CONFLICT REPLACE, FOREIGN KEY(`product_id`) REFERENCES "
        + FlowManager.getTableName(Product.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`media_resourceId`) REFERENCES "
        + FlowManager.getTableName(Media.class) + "(`resourceId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RecentlyViewed model) {
    // Columns are read by name, so their order in the cursor doesn't matter.
    model.id = cursor.getLongOrDefault("id");
    model.userId = cursor.getLongOrDefault("userId");
    model.productId = cursor.getLongOrDefault("productId");
    model.mediaId = cursor.getLongOrDefault("mediaId");
    int index_product = cursor.getColumnIndex("product_id");
    if (index_product != -1 && !cursor.isNull(index_product)) {
      // Each row with a product key costs one more query, and the media lookup below costs
      // another, so loading 10 such rows runs up to 20 extra queries.
      model.product = SQLite.select().from(Product.class).where().and(Product_Table.id.eq(cursor.getLong(index_product))).querySingle();
    } else {
      model.product = null;
    }

    int index_media = cursor.getColumnIndex("media_resourceId");
    if (index_media != -1 && !cursor.isNull(index_media)) {
      model.media = SQLite.select().from(Media.class).where().and(Media_Table.resourceId.eq(cursor.getInt(index_media))).querySingle();
    } else {
      model.media = null;
    }

    int index_timeViewed = cursor.getColumnIndex("timeViewed");
    if (index_timeViewed != -1 && !cursor.isNull(index_timeViewed)) {
      // The stored long is turned back into a Date; a NULL or absent column passes null to the
      // converter instead.
      model.timeViewed = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_timeViewed));
    } else {
      model.timeViewed = global_typeConverterDateConverter.getModelValue(null);
    }

    // These nullable Long fields become null, not 0, when the column is NULL or missing from the
    // cursor.
    model.fromProductId = cursor.getLongOrDefault("fromProductId", null);
    model.viewDuration = cursor.getLongOrDefault("viewDuration", null);
    model.viewProgress = cursor.getLongOrDefault("viewProgress", null);

    int index_isSynced = cursor.getColumnIndex("isSynced");
    // A NULL or missing boolean column reads as false.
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
  public final boolean exists(RecentlyViewed model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without querying, so a model that was never given a key
    // counts as absent; otherwise a count query by id decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(RecentlyViewed.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RecentlyViewed model) {
    // Matches a row by id alone, the table's only primary key column.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so SQLite assigns the next auto-increment value; its eleven placeholders are filled
    // by bindToInsertStatement with start 0.
    return "INSERT OR REPLACE INTO `RecentlyViewed`(`userId`,`productId`,`mediaId`,`product_id`,`media_resourceId`,`timeViewed`,`fromProductId`,`viewDuration`,`viewProgress`,`isSynced`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Twelve placeholders, id first, filled by bindToStatement.
    return "INSERT OR REPLACE INTO `RecentlyViewed`(`id`,`userId`,`productId`,`mediaId`,`product_id`,`media_resourceId`,`timeViewed`,`fromProductId`,`viewDuration`,`viewProgress`,`isSynced`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The trailing WHERE `id`=? is the thirteenth parameter bound by bindToUpdateStatement.
    return "UPDATE OR REPLACE `RecentlyViewed` SET `id`=?,`userId`=?,`productId`=?,`mediaId`=?,`product_id`=?,`media_resourceId`=?,`timeViewed`=?,`fromProductId`=?,`viewDuration`=?,`viewProgress`=?,`isSynced`=?,`isDeleted`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `RecentlyViewed` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, matching the quoting used in the SQL strings above.
    return "`RecentlyViewed`";
  }
}
