/*
 * Maps EventLog records to the SQLite table `EventLog` for DBFlow: event metadata, media details,
 * an offline flag and an optional link to an EventLogSegment row through the segment_id foreign
 * key. Writes go through ContentValues or prepared statements whose parameter order must match the
 * insert, compiled insert and update SQL near the end. Reads go through loadFromCursor, which also
 * fetches the linked segment with its own query. Only the segment's id is stored, so a segment
 * must be saved first for its assigned id to be written. Conflicts on insert and update replace
 * the existing row.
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

public final class EventLog_Table extends ModelAdapter<EventLog> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(EventLog.class, "id");

  public static final Property<String> type = new Property<>(EventLog.class, "type");

  public static final Property<Long> occurredAt = new Property<>(EventLog.class, "occurredAt");

  public static final Property<Integer> userId = new Property<>(EventLog.class, "userId");

  public static final Property<Integer> accountId = new Property<>(EventLog.class, "accountId");

  public static final Property<Integer> productId = new Property<>(EventLog.class, "productId");

  public static final Property<Integer> resourceId = new Property<>(EventLog.class, "resourceId");

  public static final Property<Boolean> offline = new Property<>(EventLog.class, "offline");

  public static final Property<String> deliveryType = new Property<>(EventLog.class, "deliveryType");

  public static final Property<String> mediaResolution = new Property<>(EventLog.class, "mediaResolution");

  public static final Property<String> mediaFormat = new Property<>(EventLog.class, "mediaFormat");

  public static final Property<String> mediaType = new Property<>(EventLog.class, "mediaType");

  public static final Property<Integer> mediaLength = new Property<>(EventLog.class, "mediaLength");

  public static final Property<Long> segment_id = new Property<>(EventLog.class, "segment_id");

  /**
   * Columns in table order; segment_id is the stored form of the model's segment reference, not a
   * separate model field.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,type,occurredAt,userId,accountId,productId,resourceId,offline,deliveryType,mediaResolution,mediaFormat,mediaType,mediaLength,segment_id};

  public EventLog_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EventLog> getModelClass() {
    return EventLog.class;
  }

  @Override
  public final EventLog newInstance() {
    return new EventLog();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * The name is quoted before matching, so quoted and unquoted names both work; unknown names
   * throw IllegalArgumentException.
   */
  @SuppressWarnings("deprecation")
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`type`": {
        return type;
      }
      case "`occurredAt`": {
        return occurredAt;
      }
      case "`userId`": {
        return userId;
      }
      case "`accountId`": {
        return accountId;
      }
      case "`productId`": {
        return productId;
      }
      case "`resourceId`": {
        return resourceId;
      }
      case "`offline`": {
        return offline;
      }
      case "`deliveryType`": {
        return deliveryType;
      }
      case "`mediaResolution`": {
        return mediaResolution;
      }
      case "`mediaFormat`": {
        return mediaFormat;
      }
      case "`mediaType`": {
        return mediaType;
      }
      case "`mediaLength`": {
        return mediaLength;
      }
      case "`segment_id`": {
        return segment_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Stores the id SQLite assigned on insert; update, delete and exists all key on this value.
   */
  @Override
  public final void updateAutoIncrement(EventLog model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(EventLog model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<EventLog> createSingleModelSaver() {
    return new AutoIncrementModelSaver<EventLog>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`EventLog`";
  }

  /**
   * id is left out so the auto-increment column picks the next value.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, EventLog model) {
    values.put("`type`", model.getType());
    values.put("`occurredAt`", model.getOccurredAt());
    values.put("`userId`", model.getUserId());
    values.put("`accountId`", model.getAccountId());
    values.put("`productId`", model.getProductId());
    values.put("`resourceId`", model.getResourceId());
    // The table declares offline as INTEGER, so the flag is stored as 1 or 0.
    values.put("`offline`", model.isOffline() ? 1 : 0);
    values.put("`deliveryType`", model.getDeliveryType());
    values.put("`mediaResolution`", model.getMediaResolution());
    values.put("`mediaFormat`", model.getMediaFormat());
    values.put("`mediaType`", model.getMediaType());
    values.put("`mediaLength`", model.getMediaLength());
    // A missing segment writes NULL, leaving the row without a segment. A present segment
    // contributes only its id, whatever its other fields hold.
    if (model.getSegment() != null) {
      values.put("`segment_id`", model.getSegment().id);
    } else {
      values.putNull("`segment_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, EventLog model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * start is the number of placeholders already used. With start 0 the thirteen values fill
   * indices 1 through 13 of the insert query. bindToStatement passes 1, shifting them to 2 through
   * 14 after the id at 1, which matches the fourteen placeholders of the compiled query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EventLog model, int start) {
    statement.bindStringOrNull(1 + start, model.getType());
    statement.bindLong(2 + start, model.getOccurredAt());
    statement.bindLong(3 + start, model.getUserId());
    statement.bindLong(4 + start, model.getAccountId());
    // productId, resourceId and mediaLength go through bindNumberOrNull, so a null value becomes
    // SQL NULL; the string columns use bindStringOrNull in the same way.
    statement.bindNumberOrNull(5 + start, model.getProductId());
    statement.bindNumberOrNull(6 + start, model.getResourceId());
    statement.bindLong(7 + start, model.isOffline() ? 1 : 0);
    statement.bindStringOrNull(8 + start, model.getDeliveryType());
    statement.bindStringOrNull(9 + start, model.getMediaResolution());
    statement.bindStringOrNull(10 + start, model.getMediaFormat());
    statement.bindStringOrNull(11 + start, model.getMediaType());
    statement.bindNumberOrNull(12 + start, model.getMediaLength());
    if (model.getSegment() != null) {
      statement.bindLong(13 + start, model.getSegment().id);
    } else {
      statement.bindNull(13 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EventLog model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * There are fifteen placeholders: id at 1 for SET, the thirteen columns at 2 through 14 in
   * insert order, and id again at 15 for WHERE, so the row keeps its id.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, EventLog model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.getType());
    statement.bindLong(3, model.getOccurredAt());
    statement.bindLong(4, model.getUserId());
    statement.bindLong(5, model.getAccountId());
    statement.bindNumberOrNull(6, model.getProductId());
    statement.bindNumberOrNull(7, model.getResourceId());
    statement.bindLong(8, model.isOffline() ? 1 : 0);
    statement.bindStringOrNull(9, model.getDeliveryType());
    statement.bindStringOrNull(10, model.getMediaResolution());
    statement.bindStringOrNull(11, model.getMediaFormat());
    statement.bindStringOrNull(12, model.getMediaType());
    statement.bindNumberOrNull(13, model.getMediaLength());
    if (model.getSegment() != null) {
      statement.bindLong(14, model.getSegment().id);
    } else {
      statement.bindNull(14);
    }
    statement.bindLong(15, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, EventLog model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EventLog model) {
    model.id = cursor.getLongOrDefault("id");
    model.setType(cursor.getStringOrDefault("type"));
    model.setOccurredAt(cursor.getLongOrDefault("occurredAt"));
    model.setUserId(cursor.getIntOrDefault("userId"));
    model.setAccountId(cursor.getIntOrDefault("accountId"));
    // Passing null as the default keeps these values null when the column is missing or NULL, so
    // an absent value stays distinct from zero.
    model.setProductId(cursor.getIntOrDefault("productId", null));
    model.setResourceId(cursor.getIntOrDefault("resourceId", null));
    // offline is read by column index; a missing column or a NULL value yields false.
    int index_offline = cursor.getColumnIndex("offline");
    if(index_offline != -1 && !cursor.isNull(index_offline)) {
      model.setOffline(cursor.getBoolean(index_offline));
    } else {
      model.setOffline(false);
    }
    model.setDeliveryType(cursor.getStringOrDefault("deliveryType"));
    model.setMediaResolution(cursor.getStringOrDefault("mediaResolution"));
    model.setMediaFormat(cursor.getStringOrDefault("mediaFormat"));
    model.setMediaType(cursor.getStringOrDefault("mediaType"));
    model.setMediaLength(cursor.getIntOrDefault("mediaLength", null));
    // When segment_id is set, the segment is loaded with a separate single-row select by that id,
    // so each loaded EventLog with a segment costs one more query. querySingle gives null if no
    // such segment row exists. A missing or NULL column sets the segment to null.
    int index_segment_id = cursor.getColumnIndex("segment_id");
    if(index_segment_id != -1 && !cursor.isNull(index_segment_id)) {
      model.setSegment(SQLite.select()
      .from(EventLogSegment.class).where()
      .and(EventLogSegment_Table.id.eq(cursor.getLong(index_segment_id)))
      .querySingle());
    }else {
      model.setSegment(null);
    }
  }

  /**
   * An id of zero or below skips the query and returns false; otherwise it counts rows with this
   * id.
   */
  @Override
  public final boolean exists(EventLog model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf()
    .from(EventLog.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EventLog model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name comes from FlowManager, so it follows the segment adapter's table
    // name. The NO ACTION clauses declare no cascade: deleting or renumbering a segment does not
    // change event log rows.
    return "CREATE TABLE IF NOT EXISTS `EventLog`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, `occurredAt` INTEGER, `userId` INTEGER, `accountId` INTEGER, `productId` INTEGER, `resourceId` INTEGER, `offline` INTEGER, `deliveryType` TEXT, `mediaResolution` TEXT, `mediaFormat` TEXT, `mediaType` TEXT, `mediaLength` INTEGER, `segment_id` INTEGER, FOREIGN KEY(`segment_id`) REFERENCES " + FlowManager.getTableName(EventLogSegment.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `EventLog`(`type`,`occurredAt`,`userId`,`accountId`,`productId`,`resourceId`,`offline`,`deliveryType`,`mediaResolution`,`mediaFormat`,`mediaType`,`mediaLength`,`segment_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `EventLog`(`id`,`type`,`occurredAt`,`userId`,`accountId`,`productId`,`resourceId`,`offline`,`deliveryType`,`mediaResolution`,`mediaFormat`,`mediaType`,`mediaLength`,`segment_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // SET includes id so a bound id can move the row; binding the same value at both ends leaves
    // it in place.
    return "UPDATE OR REPLACE `EventLog` SET `id`=?,`type`=?,`occurredAt`=?,`userId`=?,`accountId`=?,`productId`=?,`resourceId`=?,`offline`=?,`deliveryType`=?,`mediaResolution`=?,`mediaFormat`=?,`mediaType`=?,`mediaLength`=?,`segment_id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EventLog` WHERE `id`=?";
  }
}
