/*
 * Maps Offline objects to and from the `Offline` SQLite table for DBFlow. Static Property objects
 * name the columns for queries. The bind methods copy model fields into ContentValues or
 * prepared-statement slots, and loadFromCursor copies a result row back, running one extra query
 * per non-null reference to rebuild the Product, Media and MediaInstance objects.
 * AutoIncrementModelSaver saves models through exists, the auto-increment accessors and the insert
 * and update SQL defined here. SQLite generates id, and a write that collides on the same userId,
 * productId and mediaId triple, or on id, replaces the older row instead of failing.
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

public final class Offline_Table extends ModelAdapter<Offline> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(Offline.class, "id");

  public static final Property<Long> userId = new Property<Long>(Offline.class, "userId");

  public static final Property<Long> productId = new Property<Long>(Offline.class, "productId");

  public static final Property<Long> mediaId = new Property<Long>(Offline.class, "mediaId");

  /**
   * product_id, media_resourceId and mediaInstance_id hold the keys of the referenced Product,
   * Media and MediaInstance rows; they are separate from productId and mediaId, which are plain
   * values stored as given.
   */
  public static final Property<Long> product_id = new Property<Long>(Offline.class, "product_id");

  public static final Property<Integer> media_resourceId = new Property<Integer>(Offline.class, "media_resourceId");

  public static final Property<Long> mediaInstance_id = new Property<Long>(Offline.class, "mediaInstance_id");

  public static final Property<Long> offlineId = new Property<Long>(Offline.class, "offlineId");

  /**
   * The order matches the column order of the creation query and of the compiled insert statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,userId,productId,mediaId,product_id,media_resourceId,mediaInstance_id,offlineId};

  public Offline_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Offline> getModelClass() {
    return Offline.class;
  }

  @Override
  public final Offline newInstance() {
    return new Offline();
  }

  /**
   * Both conflict actions are REPLACE, matching the INSERT OR REPLACE and UPDATE OR REPLACE forms
   * of the statement strings below.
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
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "userId" and "`userId`" both reach the same
    // case; any other name, including a column of another table, throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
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
      case "`mediaInstance_id`": {
        return mediaInstance_id;
      }
      case "`offlineId`": {
        return offlineId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * The saver calls this after an insert to write the id SQLite generated back into the model, so
   * later updates and deletes target that row.
   */
  @Override
  public final void updateAutoIncrement(Offline model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Offline model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<Offline> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Offline>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Every column except id is bound, because SQLite assigns id; a null product, media or
   * mediaInstance is stored as SQL NULL, so clearing a reference also clears its key column.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Offline model) {
    values.put("`userId`",model.userId);
    values.put("`productId`",model.productId);
    values.put("`mediaId`",model.mediaId);
    if (model.product != null) {
      values.put("`product_id`",model.product.getId());
    } else {
      values.putNull("`product_id`");
    }

    if (model.media != null) {
      values.put("`media_resourceId`",model.media.getResourceId());
    } else {
      values.putNull("`media_resourceId`");
    }

    if (model.mediaInstance != null) {
      values.put("`mediaInstance_id`",model.mediaInstance.getId());
    } else {
      values.putNull("`mediaInstance_id`");
    }

    values.put("`offlineId`",model.offlineId);
  }

  /**
   * Puts id ahead of the other columns for writes that must name an existing row.
   */
  @Override
  public final void bindToContentValues(ContentValues values, Offline model) {
    values.put("`id`",model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Slot positions are start plus 1 to 7 in the column order of getInsertStatementQuery; with
   * start 0, userId goes to slot 1 and offlineId to slot 7.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Offline model, int start) {
    statement.bindLong(1 +start, model.userId);
    statement.bindLong(2 +start, model.productId);
    statement.bindLong(3 +start, model.mediaId);
    if (model.product != null) {
      statement.bindLong(4 +start, model.product.getId());
    } else {
      statement.bindNull(4 +start);
    }

    if (model.media != null) {
      // bindNumberOrNull binds NULL when getResourceId yields null, so a Media without a resource
      // id is stored the same as no Media.
      statement.bindNumberOrNull(5 +start, model.media.getResourceId());
    } else {
      statement.bindNull(5 +start);
    }

    if (model.mediaInstance != null) {
      statement.bindLong(6 +start, model.mediaInstance.getId());
    } else {
      statement.bindNull(6 +start);
    }

    statement.bindLong(7 +start, model.offlineId);
  }

  /**
   * id takes slot 1, and start 1 shifts the other seven values into slots 2 to 8, matching the
   * eight placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, Offline model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Slots 1 to 8 fill the SET list in column order and slot 9 fills the WHERE clause, so id is
   * bound twice; changing the column list means renumbering every slot here.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Offline model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.userId);
    statement.bindLong(3, model.productId);
    statement.bindLong(4, model.mediaId);
    if (model.product != null) {
      statement.bindLong(5, model.product.getId());
    } else {
      statement.bindNull(5);
    }

    if (model.media != null) {
      statement.bindNumberOrNull(6, model.media.getResourceId());
    } else {
      statement.bindNull(6);
    }

    if (model.mediaInstance != null) {
      statement.bindLong(7, model.mediaInstance.getId());
    } else {
      statement.bindNull(7);
    }

    statement.bindLong(8, model.offlineId);
    statement.bindLong(9, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Offline model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table names come from FlowManager when the string is built. Because of the
    // UNIQUE clause, saving a second Offline with equal userId, productId and mediaId removes the
    // first row. With NO ACTION, no cascade or set-null reaches these rows when a referenced row
    // changes or is deleted.
    return "CREATE TABLE IF NOT EXISTS `Offline`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `productId` INTEGER, `mediaId` INTEGER, `product_id` INTEGER, `media_resourceId` INTEGER, `mediaInstance_id` INTEGER, `offlineId` INTEGER, UNIQUE(`userId`,`productId`,`mediaId`) ON CONFLICT REPLACE, FOREIGN KEY(`product_id`) REFERENCES " + FlowManager.getTableName(Product.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`media_resourceId`) REFERENCES " + FlowManager.getTableName(Media.class) + "(`resourceId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`mediaInstance_id`) REFERENCES " + FlowManager.getTableName(MediaInstance.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Plain columns fall back to the cursor's default when absent. Each reference column is read by
   * index: a missing column (index -1) or SQL NULL gives a null object, otherwise a separate
   * select loads the referenced row, which is also null if no row matches.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Offline model) {
    model.id = cursor.getLongOrDefault("id");
    model.userId = cursor.getLongOrDefault("userId");
    model.productId = cursor.getLongOrDefault("productId");
    model.mediaId = cursor.getLongOrDefault("mediaId");
    int index_product = cursor.getColumnIndex("product_id");
    if (index_product!= -1 && !cursor.isNull(index_product)) {
      model.product = SQLite.select()
      .from(Product.class)
      .where()
      .and(Product_Table.id.eq(cursor.getLong(index_product))).querySingle();
    } else {
      model.product = null;
    }

    int index_media = cursor.getColumnIndex("media_resourceId");
    if (index_media!= -1 && !cursor.isNull(index_media)) {
      model.media = SQLite.select()
      .from(Media.class)
      .where()
      .and(Media_Table.resourceId.eq(cursor.getInt(index_media))).querySingle();
    } else {
      model.media = null;
    }

    int index_mediaInstance = cursor.getColumnIndex("mediaInstance_id");
    if (index_mediaInstance!= -1 && !cursor.isNull(index_mediaInstance)) {
      model.mediaInstance = SQLite.select()
      .from(MediaInstance.class)
      .where()
      .and(MediaInstance_Table.id.eq(cursor.getLong(index_mediaInstance))).querySingle();
    } else {
      model.mediaInstance = null;
    }

    model.offlineId = cursor.getLongOrDefault("offlineId");
  }

  @Override
  public final boolean exists(Offline model, DatabaseWrapper wrapper) {
    // An id of zero or below counts as absent without running a query, so a model whose id is
    // still 0 is treated as new.
    return model.id > 0 && SQLite.selectCountOf().from(Offline.class).where(getPrimaryConditionClause(model)).hasData(wrapper); 
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Offline model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are identified by id alone; the userId, productId and mediaId triple plays no part in
    // update, delete or exists.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so AUTOINCREMENT picks it; this pairs with bindToInsertStatement called with
    // start 0.
    return "INSERT OR REPLACE INTO `Offline`(`userId`,`productId`,`mediaId`,`product_id`,`media_resourceId`,`mediaInstance_id`,`offlineId`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `Offline`(`id`,`userId`,`productId`,`mediaId`,`product_id`,`media_resourceId`,`mediaInstance_id`,`offlineId`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`Offline`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // OR REPLACE means an update that would clash with another row's unique triple deletes that
    // row instead of failing.
    return "UPDATE OR REPLACE `Offline` SET `id`=?,`userId`=?,`productId`=?,`mediaId`=?,`product_id`=?,`media_resourceId`=?,`mediaInstance_id`=?,`offlineId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Offline` WHERE `id`=?";
  }
}
