/*
 * Maps StreamInfo objects to and from the `StreamInfo` SQLite table for the DBFlow library, which
 * drives every callback here. Writes use ContentValues or prepared statements whose placeholder
 * order must match the SQL strings returned by the query methods. Dates pass through a
 * DateConverter taken from the database holder at construction, the status enum is stored as text,
 * and the related Media is stored as its resource id. Reads rebuild a model from a cursor row,
 * running one extra query per row to load the referenced Media.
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
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class StreamInfo_Table extends ModelAdapter<StreamInfo> {

  public static final Property<Long> id = new Property<Long>(StreamInfo.class, "id");

  /**
   * A static field cannot reach the per-instance converter, so the converter is looked up through
   * the registered StreamInfo_Table adapter only when the property needs it.
   */
  public static final TypeConvertedProperty<Long, Date> startsAt = new TypeConvertedProperty<Long, Date>(StreamInfo.class, "startsAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        StreamInfo_Table adapter = (StreamInfo_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterDateConverter;
      }
    });

  /**
   * Resolves its converter the same way as startsAt, through the adapter instance held by
   * FlowManager.
   */
  public static final TypeConvertedProperty<Long, Date> endedAt = new TypeConvertedProperty<Long, Date>(StreamInfo.class, "endedAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        StreamInfo_Table adapter = (StreamInfo_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterDateConverter;
      }
    });

  public static final Property<Integer> estimatedViewers = new Property<Integer>(StreamInfo.class, "estimatedViewers");

  public static final Property<Integer> estimatedDuration = new Property<Integer>(StreamInfo.class, "estimatedDuration");

  public static final Property<String> timezone = new Property<String>(StreamInfo.class, "timezone");

  /**
   * The enum is written as text; loadFromCursor turns that text back into a StreamStatus.
   */
  public static final WrapperProperty<String, StreamStatus> streamStatus = new WrapperProperty<String, StreamStatus>(StreamInfo.class, "streamStatus");

  public static final Property<Integer> media_resourceId = new Property<Integer>(StreamInfo.class, "media_resourceId");

  /**
   * Listed in the same order as the columns of the CREATE TABLE statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,startsAt,endedAt,estimatedViewers,estimatedDuration,timezone,streamStatus,media_resourceId};

  @Override
  public final Property getProperty(String name) {
    // The name is quoted before matching, so both id and `id` resolve to the same property; any
    // other name throws instead of returning null.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`startsAt`": {
        return startsAt;
      }
      case "`endedAt`": {
        return endedAt;
      }
      case "`estimatedViewers`": {
        return estimatedViewers;
      }
      case "`estimatedDuration`": {
        return estimatedDuration;
      }
      case "`timezone`": {
        return timezone;
      }
      case "`streamStatus`": {
        return streamStatus;
      }
      case "`media_resourceId`": {
        return media_resourceId;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

private final DateConverter global_typeConverterDateConverter;

  public StreamInfo_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
      // The holder must have a converter registered for Date, because this cast and every date
      // bind and read depend on it.
      global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

  @Override
  public final Class<StreamInfo> getModelClass() {
    return StreamInfo.class;
  }

  @Override
  public final StreamInfo newInstance(){
    return new StreamInfo();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Updates and inserts both use REPLACE, so a row that clashes on a constraint is overwritten
    // rather than causing an error.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final void updateAutoIncrement(StreamInfo model, Number id) {
    // Writes the database-assigned row id back into the model after an insert that left id out.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(StreamInfo model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<StreamInfo> createSingleModelSaver() {
    // This saver inserts with getInsertStatementQuery, which has no id column, and then stores the
    // new id through updateAutoIncrement.
    return new AutoIncrementModelSaver<StreamInfo>();
  }

  @Override
  public final void saveForeignKeys(StreamInfo model, DatabaseWrapper wrapper) {
  // When a Media is attached it is saved as well, so the media_resourceId written below refers to
  // a stored row; a null media saves nothing.
  if (model.media != null) {
      model.media.save(wrapper);
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, StreamInfo model) {
    // A null date is stored as SQL NULL; otherwise the converter's Long value is stored.
    values.put("`startsAt`", model.startsAt != null ? global_typeConverterDateConverter.getDBValue(model.startsAt) : null);
    values.put("`endedAt`", model.endedAt != null ? global_typeConverterDateConverter.getDBValue(model.endedAt) : null);
    values.put("`estimatedViewers`", model.estimatedViewers);
    values.put("`estimatedDuration`", model.estimatedDuration);
    values.put("`timezone`", model.timezone);
    // The enum's name() is stored, not its value field, so ON_AIR is written as "ON_AIR", which is
    // the form that StreamStatus.valueOf reads back.
    values.put("`streamStatus`", model.streamStatus != null ? model.streamStatus.name() : null);
  // Only the Media's resource id is stored; with no media the column is set to NULL explicitly.
  if (model.media != null) {
      values.put("`media_resourceId`", model.media.getResourceId());
    } else {
      values.putNull("`media_resourceId`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, StreamInfo model) {
    values.put("`id`", model.id);
    // Adds id first and then reuses the insert values, so both paths write the same columns.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, StreamInfo model, int start) {
    // Positions are offset by start: with start 0 they fill the seven placeholders of
    // getInsertStatementQuery, and with start 1 they fill places 2 to 8 of
    // getCompiledStatementQuery.
    statement.bindNumberOrNull(1 + start, model.startsAt != null ? global_typeConverterDateConverter.getDBValue(model.startsAt) : null);
    statement.bindNumberOrNull(2 + start, model.endedAt != null ? global_typeConverterDateConverter.getDBValue(model.endedAt) : null);
    statement.bindNumberOrNull(3 + start, model.estimatedViewers);
    statement.bindNumberOrNull(4 + start, model.estimatedDuration);
    statement.bindStringOrNull(5 + start, model.timezone);
    statement.bindStringOrNull(6 + start, model.streamStatus != null ? model.streamStatus.name() : null);
  if (model.media != null) {
      statement.bindNumberOrNull(7 + start, model.media.getResourceId());
    } else {
      statement.bindNull(7 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, StreamInfo model) {
    // Binds id at place 1, then shifts the other seven columns by one to match the eight
    // placeholders of the compiled query.
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, StreamInfo model) {
    // Places 1 to 8 fill the SET list, and place 9 is the WHERE id; both take model.id, so an
    // update never moves a row to another key.
    statement.bindLong(1 , model.id);
    statement.bindNumberOrNull(2 , model.startsAt != null ? global_typeConverterDateConverter.getDBValue(model.startsAt) : null);
    statement.bindNumberOrNull(3 , model.endedAt != null ? global_typeConverterDateConverter.getDBValue(model.endedAt) : null);
    statement.bindNumberOrNull(4 , model.estimatedViewers);
    statement.bindNumberOrNull(5 , model.estimatedDuration);
    statement.bindStringOrNull(6 , model.timezone);
    statement.bindStringOrNull(7 , model.streamStatus != null ? model.streamStatus.name() : null);
  if (model.media != null) {
      statement.bindNumberOrNull(8 , model.media.getResourceId());
    } else {
      statement.bindNull(8);
    }
    statement.bindLong(9, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, StreamInfo model) {
    statement.bindLong(1 , model.id);
  }

  @Override
  public final boolean exists(StreamInfo model, DatabaseWrapper wrapper) {
    // A model with id 0 or below counts as not stored and skips the count query; otherwise a row
    // with that id must exist.
    return model.id > 0 && SQLite.selectCountOf()
    .from(StreamInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(StreamInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The Media table name is looked up at run time rather than written into the statement; the
    // foreign key points at Media's resourceId with NO ACTION on update and delete.
    return "CREATE TABLE IF NOT EXISTS `StreamInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `startsAt` INTEGER, `endedAt` INTEGER, `estimatedViewers` INTEGER, `estimatedDuration` INTEGER, `timezone` TEXT, `streamStatus` TEXT, `media_resourceId` INTEGER, FOREIGN KEY(`media_resourceId`) REFERENCES " + FlowManager.getTableName(Media.class) + "(`resourceId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getTableName() {
    return "`StreamInfo`";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so that SQLite's AUTOINCREMENT assigns it.
    return "INSERT OR REPLACE INTO `StreamInfo`(`startsAt`,`endedAt`,`estimatedViewers`,`estimatedDuration`,`timezone`,`streamStatus`,`media_resourceId`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `StreamInfo`(`id`,`startsAt`,`endedAt`,`estimatedViewers`,`estimatedDuration`,`timezone`,`streamStatus`,`media_resourceId`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `StreamInfo` SET `id`=?,`startsAt`=?,`endedAt`=?,`estimatedViewers`=?,`estimatedDuration`=?,`timezone`=?,`streamStatus`=?,`media_resourceId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `StreamInfo` WHERE `id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, StreamInfo model) {
    // A column missing from the cursor's projection gives index -1, which is handled below the
    // same way as a NULL value.
    model.id = cursor.getLongOrDefault("id");
      int startsAtIndex = cursor.getColumnIndex("startsAt");
      if (startsAtIndex != -1 && !cursor.isNull(startsAtIndex)) {
        // The stored Long is turned back into a Date through the same converter that wrote it.
        model.startsAt = global_typeConverterDateConverter.getModelValue(cursor.getLong(startsAtIndex));
      } else {
        model.startsAt = global_typeConverterDateConverter.getModelValue(null);
      }

      int endedAtIndex = cursor.getColumnIndex("endedAt");
      if (endedAtIndex != -1 && !cursor.isNull(endedAtIndex)) {
        model.endedAt = global_typeConverterDateConverter.getModelValue(cursor.getLong(endedAtIndex));
      } else {
        model.endedAt = global_typeConverterDateConverter.getModelValue(null);
      }

    // The null default keeps a missing or NULL count as null instead of 0.
    model.estimatedViewers = cursor.getIntOrDefault("estimatedViewers", null);
    model.estimatedDuration = cursor.getIntOrDefault("estimatedDuration", null);
    model.timezone = cursor.getStringOrDefault("timezone");
      int streamStatusIndex = cursor.getColumnIndex("streamStatus");
      if (streamStatusIndex != -1 && !cursor.isNull(streamStatusIndex)) {
        try {
          // valueOf needs the exact constant name, so text such as "on_air" throws and leaves the
          // status null rather than failing the load.
          model.streamStatus = StreamStatus.valueOf(cursor.getString(streamStatusIndex));
        } catch (IllegalArgumentException e) {
            model.streamStatus = null;
        }
      } else {
          model.streamStatus = null;
      }

      int media_resourceIdIndex = cursor.getColumnIndex("media_resourceId");
      if (media_resourceIdIndex != -1 && !cursor.isNull(media_resourceIdIndex)) {
        // Runs a separate select on Media for each row that has a resource id; if no Media
        // matches, querySingle leaves media null.
        model.media = SQLite.select()
            .from(Media.class)
            .where().and(Media_Table.resourceId.eq(cursor.getInt(media_resourceIdIndex)))
            .querySingle();
      } else {
        model.media = null;
      }
  }
}
