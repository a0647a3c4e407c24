/*
 * Maps the Media model to a SQLite table named Media through DBFlow's ModelAdapter. Static
 * Property objects name its fifteen columns for building queries, the bind methods copy model
 * fields into insert, update and delete statements in one fixed column order, and loadFromCursor
 * copies a row back into a model. The StreamInfo and Image references are stored as id columns and
 * resolved on load with a separate single-row query. The save, insert, update and delete overrides
 * run the base operation on the Media row first and then apply the same operation to the model's
 * MediaInstance list.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class Media_Table extends ModelAdapter<Media> {
  public static final Property<Integer> resourceId = new Property<Integer>(Media.class, "resourceId");

  public static final Property<String> title = new Property<String>(Media.class, "title");

  public static final Property<String> description = new Property<String>(Media.class, "description");

  public static final Property<String> type = new Property<String>(Media.class, "type");

  public static final Property<String> shareUrl = new Property<String>(Media.class, "shareUrl");

  public static final Property<String> downloadUrl = new Property<String>(Media.class, "downloadUrl");

  public static final Property<Long> streamInfo_id = new Property<Long>(Media.class, "streamInfo_id");

  public static final Property<String> extension = new Property<String>(Media.class, "extension");

  public static final Property<Integer> duration = new Property<Integer>(Media.class, "duration");

  public static final Property<Long> coverArt_id = new Property<Long>(Media.class, "coverArt_id");

  public static final Property<Long> createdAt = new Property<Long>(Media.class, "createdAt");

  public static final Property<Long> startDate = new Property<Long>(Media.class, "startDate");

  public static final Property<Long> endDate = new Property<Long>(Media.class, "endDate");

  public static final Property<Boolean> liveStream = new Property<Boolean>(Media.class, "liveStream");

  /**
   * The column holds a Long while the model holds a Date. The getter finds the converter only when
   * it is asked for, through the adapter instance registered for the model class, which lets this
   * static property reach the instance field declared below.
   */
  public static final TypeConvertedProperty<Long, Date> lastViewed = new TypeConvertedProperty<Long, Date>(Media.class,
      "lastViewed", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          // The cast assumes the adapter FlowManager holds for Media is this class.
          return ((Media_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * Set once in the constructor and used for every lastViewed conversion, both when writing
   * (getDBValue) and when reading (getModelValue).
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * The order here is the same column order used by the create, insert and update statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{resourceId,title,description,type,shareUrl,downloadUrl,streamInfo_id,extension,duration,coverArt_id,createdAt,startDate,endDate,liveStream,lastViewed};

  public Media_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder has a DateConverter registered for Date.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Media> getModelClass() {
    return Media.class;
  }

  @Override
  public final Media newInstance() {
    return new Media();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE means an update that collides on the resourceId primary key overwrites the existing
    // row instead of failing, matching the UPDATE OR REPLACE statement below.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Matches the INSERT OR REPLACE statement: inserting a Media whose resourceId already exists
    // replaces that row.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks only to a bare name, so "title" and "`title`" both reach the
    // "`title`" case. Any name outside these fifteen columns throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`resourceId`": {
        return resourceId;
      }
      case "`title`": {
        return title;
      }
      case "`description`": {
        return description;
      }
      case "`type`": {
        return type;
      }
      case "`shareUrl`": {
        return shareUrl;
      }
      case "`downloadUrl`": {
        return downloadUrl;
      }
      case "`streamInfo_id`": {
        return streamInfo_id;
      }
      case "`extension`": {
        return extension;
      }
      case "`duration`": {
        return duration;
      }
      case "`coverArt_id`": {
        return coverArt_id;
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
      case "`liveStream`": {
        return liveStream;
      }
      case "`lastViewed`": {
        return lastViewed;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Each referenced StreamInfo and Image that is not null is saved through the same wrapper, so
   * the ids written into streamInfo_id and coverArt_id point at stored rows. A null reference is
   * skipped and its column is bound as NULL.
   */
  @Override
  public final void saveForeignKeys(Media model, DatabaseWrapper wrapper) {
    if(model.getStreamInfo() != null) {
      model.getStreamInfo().save(wrapper);
    }

    if(model.getCoverArt() != null) {
      model.getCoverArt().save(wrapper);
    }

  }

  /**
   * Only the StreamInfo reference is deleted along with the Media. The cover art Image row is left
   * in place.
   */
  @Override
  public final void deleteForeignKeys(Media model, DatabaseWrapper wrapper) {
    if(model.getStreamInfo() != null) {
      model.getStreamInfo().delete(wrapper);
    }

  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Media model) {
    // ContentValues keys are the backtick-quoted column names. A missing reference or a null
    // lastViewed is stored as SQL NULL.
    values.put("`resourceId`", model.getResourceId());
    values.put("`title`", model.getTitle());
    values.put("`description`", model.getDescription());
    values.put("`type`", model.getType());
    values.put("`shareUrl`", model.getShareUrl());
    values.put("`downloadUrl`", model.getDownloadUrl());
    if (model.getStreamInfo() != null) {
      values.put("`streamInfo_id`", model.getStreamInfo().id);
    } else {
      values.putNull("`streamInfo_id`");
    }
    values.put("`extension`", model.getExtension());
    values.put("`duration`", model.getDuration());
    if (model.getCoverArt() != null) {
      values.put("`coverArt_id`", model.getCoverArt().getId());
    } else {
      values.putNull("`coverArt_id`");
    }
    values.put("`createdAt`", model.getCreatedAt());
    values.put("`startDate`", model.getStartDate());
    values.put("`endDate`", model.getEndDate());
    // SQLite has no boolean type, so true is stored as 1 and false as 0.
    values.put("`liveStream`", model.isLiveStream() ? 1 : 0);
    values.put("`lastViewed`", model.getLastViewed() != null ? global_typeConverterDateConverter.getDBValue(model.getLastViewed()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Media model, int start) {
    // Every position is offset by start so these values can follow other bound arguments. With
    // start 0, resourceId fills placeholder 1 and lastViewed fills placeholder 15, matching the
    // fifteen placeholders of getCompiledStatementQuery.
    statement.bindNumberOrNull(1 + start, model.getResourceId());
    statement.bindStringOrNull(2 + start, model.getTitle());
    statement.bindStringOrNull(3 + start, model.getDescription());
    statement.bindStringOrNull(4 + start, model.getType());
    statement.bindStringOrNull(5 + start, model.getShareUrl());
    statement.bindStringOrNull(6 + start, model.getDownloadUrl());
    if (model.getStreamInfo() != null) {
      statement.bindLong(7 + start, model.getStreamInfo().id);
    } else {
      statement.bindNull(7 + start);
    }
    statement.bindStringOrNull(8 + start, model.getExtension());
    statement.bindNumberOrNull(9 + start, model.getDuration());
    if (model.getCoverArt() != null) {
      statement.bindLong(10 + start, model.getCoverArt().getId());
    } else {
      statement.bindNull(10 + start);
    }
    // createdAt is bound with bindLong and has no null branch, unlike startDate and endDate.
    statement.bindLong(11 + start, model.getCreatedAt());
    statement.bindNumberOrNull(12 + start, model.getStartDate());
    statement.bindNumberOrNull(13 + start, model.getEndDate());
    statement.bindLong(14 + start, model.isLiveStream() ? 1 : 0);
    statement.bindNumberOrNull(15 + start, model.getLastViewed() != null ? global_typeConverterDateConverter.getDBValue(model.getLastViewed()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Media model) {
    // Positions 1 to 15 fill the SET list of getUpdateStatementQuery in column order. Position 16
    // fills its WHERE clause.
    statement.bindNumberOrNull(1, model.getResourceId());
    statement.bindStringOrNull(2, model.getTitle());
    statement.bindStringOrNull(3, model.getDescription());
    statement.bindStringOrNull(4, model.getType());
    statement.bindStringOrNull(5, model.getShareUrl());
    statement.bindStringOrNull(6, model.getDownloadUrl());
    if (model.getStreamInfo() != null) {
      statement.bindLong(7, model.getStreamInfo().id);
    } else {
      statement.bindNull(7);
    }
    statement.bindStringOrNull(8, model.getExtension());
    statement.bindNumberOrNull(9, model.getDuration());
    if (model.getCoverArt() != null) {
      statement.bindLong(10, model.getCoverArt().getId());
    } else {
      statement.bindNull(10);
    }
    statement.bindLong(11, model.getCreatedAt());
    statement.bindNumberOrNull(12, model.getStartDate());
    statement.bindNumberOrNull(13, model.getEndDate());
    statement.bindLong(14, model.isLiveStream() ? 1 : 0);
    statement.bindNumberOrNull(15, model.getLastViewed() != null ? global_typeConverterDateConverter.getDBValue(model.getLastViewed()) : null);
    // The WHERE key comes from the same model value as position 1, so an update rewrites the row
    // with that resourceId and never changes the key itself.
    statement.bindNumberOrNull(16, model.getResourceId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Media model) {
    // Only the primary key is bound, filling the single placeholder of getDeleteStatementQuery.
    statement.bindNumberOrNull(1, model.getResourceId());
  }

  @Override
  public final String getCreationQuery() {
    // NO ACTION means the database does not cascade changes to the referenced rows. Related
    // deletes happen in deleteForeignKeys and the delete overrides instead.
    return "CREATE TABLE IF NOT EXISTS `Media`(`resourceId` INTEGER, `title` TEXT, `description` TEXT, `type` TEXT, `shareUrl` TEXT, `downloadUrl` TEXT, `streamInfo_id` INTEGER, `extension` TEXT, `duration` INTEGER, `coverArt_id` INTEGER, `createdAt` INTEGER, `startDate` INTEGER, `endDate` INTEGER, `liveStream` INTEGER, `lastViewed` INTEGER, PRIMARY KEY(`resourceId`), FOREIGN KEY(`streamInfo_id`) REFERENCES "
        + FlowManager.getTableName(StreamInfo.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`coverArt_id`) REFERENCES "
        + FlowManager.getTableName(Image.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Media model) {
    // A null default makes an absent or NULL column come back as null rather than 0.
    model.setResourceId(cursor.getIntOrDefault("resourceId",null));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setShareUrl(cursor.getStringOrDefault("shareUrl"));
    model.setDownloadUrl(cursor.getStringOrDefault("downloadUrl"));
    // getColumnIndex returns -1 when the cursor does not have the column, for example when a query
    // selected only some columns. An absent column and a SQL NULL both leave the reference null.
    int index_streamInfo_id = cursor.getColumnIndex("streamInfo_id");
    if(index_streamInfo_id != -1 && !cursor.isNull(index_streamInfo_id)) {
      // Each row loaded costs one extra query for its stream info and one more for its cover art.
      // If no row matches the id, querySingle yields null.
      model.setStreamInfo(SQLite.select()
          .from(StreamInfo.class).where()
          .and(StreamInfo_Table.id.eq(cursor.getLong(index_streamInfo_id))).querySingle());
    } else {
      model.setStreamInfo(null);
    }
    model.setExtension(cursor.getStringOrDefault("extension"));
    model.setDuration(cursor.getIntOrDefault("duration",null));
    int index_coverArt_id = cursor.getColumnIndex("coverArt_id");
    if(index_coverArt_id != -1 && !cursor.isNull(index_coverArt_id)) {
      model.setCoverArt(SQLite.select()
          .from(Image.class).where()
          .and(Image_Table.id.eq(cursor.getLong(index_coverArt_id))).querySingle());
    } else {
      model.setCoverArt(null);
    }
    model.setCreatedAt(cursor.getLongOrDefault("createdAt"));
    model.setStartDate(cursor.getLongOrDefault("startDate",null));
    model.setEndDate(cursor.getLongOrDefault("endDate",null));
    // A missing or NULL liveStream reads as false, the value stored as 0.
    int index_liveStream = cursor.getColumnIndex("liveStream");
    if(index_liveStream != -1 && !cursor.isNull(index_liveStream)) {
      model.setLiveStream(cursor.getBoolean(index_liveStream));
    } else {
      model.setLiveStream(false);
    }
    int index_lastViewed = cursor.getColumnIndex("lastViewed");
    if(index_lastViewed != -1 && !cursor.isNull(index_lastViewed)) {
      model.setLastViewed(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastViewed)));
    } else {
      // A missing value is still passed through the converter, with null as its input.
      model.setLastViewed(global_typeConverterDateConverter.getModelValue(null));
    }
    // The return value is discarded. Only whatever the getter does to the model is kept.
    model.getMediaInstances();
  }

  @Override
  public final boolean exists(Media model, DatabaseWrapper wrapper) {
    // Counts the rows that match the resourceId clause. Any matching row means the model exists.
    return SQLite.selectCountOf()
    .from(Media.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Media model) {
    OperatorGroup clause = OperatorGroup.clause();
    // resourceId is the only primary key column, so it alone identifies a row.
    clause.and(resourceId.eq(model.getResourceId()));
    return clause;
  }

  @Override
  public final boolean delete(Media model) {
    // The Media row is deleted first, then its MediaInstance list. The returned flag reflects only
    // the Media row.
    boolean successful = super.delete(model);
    if(model.getMediaInstances()!= null) {
      FlowManager.getModelAdapter(MediaInstance.class).deleteAll(model.getMediaInstances());
    }
    // Clears the model's instances field so the list that was just deleted is not kept on the
    // model.
    model.instances = null;
    return successful;
  }

  @Override
  public final boolean delete(Media model, DatabaseWrapper wrapper) {
    boolean successful = super.delete(model, wrapper);
    if(model.getMediaInstances()!= null) {
      FlowManager.getModelAdapter(MediaInstance.class).deleteAll(model.getMediaInstances(), wrapper);
    }
    model.instances = null;
    return successful;
  }

  @Override
  public final boolean save(Media model) {
    // The MediaInstance list is saved after the Media row. The result reports only the Media save.
    boolean successful = super.save(model);
    if(model.getMediaInstances()!= null) {
      FlowManager.getModelAdapter(MediaInstance.class).saveAll(model.getMediaInstances());
    }
    return successful;
  }

  @Override
  public final long insert(Media model) {

    // Returns the row id from the base insert. Instances are inserted afterwards and do not affect
    // that value.
    long id = super.insert(model);
    if(model.getMediaInstances()!= null) {
      FlowManager.getModelAdapter(MediaInstance.class).insertAll(model.getMediaInstances());
    }
    return id;
  }

  @Override
  public final boolean update(Media model) {
    // Instances are updated after the Media row. Their outcome is not reflected in the returned
    // flag.
    boolean successful = super.update(model);
    if(model.getMediaInstances()!= null) {
      FlowManager.getModelAdapter(MediaInstance.class).updateAll(model.getMediaInstances());
    }
    return successful;
  }

  @Override
  public final boolean save(Media model, DatabaseWrapper wrapper) {
    // Passing the caller's wrapper to the cascade keeps the Media row and its instances on the
    // same database connection.
    boolean successful = super.save(model, wrapper);
    if(model.getMediaInstances()!= null) {
      FlowManager.getModelAdapter(MediaInstance.class).saveAll(model.getMediaInstances(), wrapper);
    }
    return successful;
  }

  @Override
  public final long insert(Media model, DatabaseWrapper wrapper) {
    // As in insert(Media), but both inserts go through the caller's wrapper.
    long id = super.insert(model, wrapper);
    if(model.getMediaInstances()!= null) {
      FlowManager.getModelAdapter(MediaInstance.class).insertAll(model.getMediaInstances(), wrapper);
    }
    return id;
  }

  @Override
  public final boolean update(Media model, DatabaseWrapper wrapper) {
    // As in update(Media), but both updates go through the caller's wrapper.
    boolean successful = super.update(model, wrapper);
    if(model.getMediaInstances()!= null) {
      FlowManager.getModelAdapter(MediaInstance.class).updateAll(model.getMediaInstances(), wrapper);
    }
    return successful;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column list and placeholder order must stay aligned with bindToInsertStatement. OR
    // REPLACE overwrites any row that has the same resourceId.
    return "INSERT OR REPLACE INTO `Media`(`resourceId`,`title`,`description`,`type`,`shareUrl`,`downloadUrl`,`streamInfo_id`,`extension`,`duration`,`coverArt_id`,`createdAt`,`startDate`,`endDate`,`liveStream`,`lastViewed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Bound by bindToDeleteStatement with the model's resourceId.
    return "DELETE FROM `Media` WHERE `resourceId`=?";
  }

  @Override
  public final String getTableName() {
    return "`Media`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has sixteen placeholders: fifteen for SET and one for the WHERE key, all filled by
    // bindToUpdateStatement.
    return "UPDATE OR REPLACE `Media` SET `resourceId`=?,`title`=?,`description`=?,`type`=?,`shareUrl`=?,`downloadUrl`=?,`streamInfo_id`=?,`extension`=?,`duration`=?,`coverArt_id`=?,`createdAt`=?,`startDate`=?,`endDate`=?,`liveStream`=?,`lastViewed`=? WHERE `resourceId`=?";
  }
}
