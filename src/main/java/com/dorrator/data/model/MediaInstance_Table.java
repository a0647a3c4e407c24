/*
 * Maps MediaInstance objects to and from the MediaInstance SQLite table for DBFlow. The static
 * Property fields name each column for queries, the bind methods copy model getters into
 * statements or ContentValues in a fixed column order, and loadFromCursor reads a row back. id is
 * an autoincrement primary key that inserts leave out, and updateAutoIncrement writes the assigned
 * value back into the model. The media reference is stored only as its resourceId, so reading a
 * row runs a second query to rebuild the Media object. Inserts and updates replace on conflict.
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

/**
 * This is generated code. Please do not modify
 */
public final class MediaInstance_Table extends ModelAdapter<MediaInstance> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(MediaInstance.class, "id");

  public static final Property<String> resolution = new Property<String>(MediaInstance.class, "resolution");

  public static final Property<String> format = new Property<String>(MediaInstance.class, "format");

  public static final Property<String> url = new Property<String>(MediaInstance.class, "url");

  public static final Property<String> size = new Property<String>(MediaInstance.class, "size");

  public static final Property<Integer> media_resourceId = new Property<Integer>(MediaInstance.class, "media_resourceId");

  /**
   * Same order as the columns in getCompiledStatementQuery and the CREATE TABLE statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,resolution,format,url,size,media_resourceId};

  public MediaInstance_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MediaInstance> getModelClass() {
    return MediaInstance.class;
  }

  @Override
  public final MediaInstance newInstance() {
    return new MediaInstance();
  }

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
    // The case labels are backtick-quoted, so the name is quoted first; "format" and "`format`"
    // then reach the same case.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`resolution`": {
        return resolution;
      }
      case "`format`": {
        return format;
      }
      case "`url`": {
        return url;
      }
      case "`size`": {
        return size;
      }
      case "`media_resourceId`": {
        return media_resourceId;
      }
      default: {
        // Any name other than these six columns is rejected instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(MediaInstance model, Number id) {
    // Called with the row id SQLite assigned on insert, so the in-memory model matches the stored
    // row.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(MediaInstance model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<MediaInstance> createSingleModelSaver() {
    return new AutoIncrementModelSaver<MediaInstance>();
  }

  /**
   * Saves the parent Media before this row, so the media_resourceId written next refers to a
   * stored Media row.
   */
  @Override
  public final void saveForeignKeys(MediaInstance model, DatabaseWrapper wrapper) {
    if(model.media != null) {
      model.media.save(wrapper);
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MediaInstance model) {
    values.put("`resolution`", model.getResolution());
    values.put("`format`", model.getFormat());
    values.put("`url`", model.getUrl());
    values.put("`size`", model.getSize());
    // Only the parent's resourceId is stored; with no parent, the column is written as NULL.
    if (model.media != null) {
      values.put("`media_resourceId`", model.media.getResourceId());
    } else {
      values.putNull("`media_resourceId`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, MediaInstance model) {
    // Adds the explicit id first, then the same five columns an insert uses.
    values.put("`id`", Long.valueOf(model.getId()));
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MediaInstance model,
      int start) {
    // Positions are offset by start. With start 0, slots 1 to 5 match the five placeholders of
    // getInsertStatementQuery. bindToStatement passes 1, so id takes slot 1 and these fill slots 2
    // to 6 of getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getResolution());
    statement.bindStringOrNull(2 + start, model.getFormat());
    statement.bindStringOrNull(3 + start, model.getUrl());
    statement.bindStringOrNull(4 + start, model.getSize());
    if (model.media != null) {
      statement.bindNumberOrNull(5 + start, model.media.getResourceId());
    } else {
      statement.bindNull(5 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MediaInstance model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MediaInstance model) {
    // Seven placeholders: slot 1 sets id, slots 2 to 6 set the other columns, and slot 7 binds id
    // again for the WHERE clause.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getResolution());
    statement.bindStringOrNull(3, model.getFormat());
    statement.bindStringOrNull(4, model.getUrl());
    statement.bindStringOrNull(5, model.getSize());
    if (model.media != null) {
      statement.bindNumberOrNull(6, model.media.getResourceId());
    } else {
      statement.bindNull(6);
    }
    statement.bindLong(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MediaInstance model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    // The foreign key targets the resourceId column of Media's table and takes no action on update
    // or delete, so removing a Media row leaves its instance rows in place.
    return "CREATE TABLE IF NOT EXISTS `MediaInstance`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `resolution` TEXT, `format` TEXT, `url` TEXT, `size` TEXT, `media_resourceId` INTEGER, FOREIGN KEY(`media_resourceId`) REFERENCES " + FlowManager.getTableName(Media.class) + "(`resourceId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MediaInstance model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setResolution(cursor.getStringOrDefault("resolution"));
    model.setFormat(cursor.getStringOrDefault("format"));
    model.setUrl(cursor.getStringOrDefault("url"));
    model.setSize(cursor.getStringOrDefault("size"));
    int index_media_resourceId = cursor.getColumnIndex("media_resourceId");
    // getColumnIndex returns -1 when the cursor lacks the column. A missing column or a NULL value
    // leaves media null; otherwise each row loaded runs its own query for the parent Media.
    if (index_media_resourceId != -1 && !cursor.isNull(index_media_resourceId)) {
      model.media = SQLite.select()
          .from(Media.class)
          .where()
          .and(Media_Table.resourceId.eq(cursor.getInt(index_media_resourceId)))
          .querySingle();
    } else {
      model.media = null;
    }
  }

  @Override
  public final boolean exists(MediaInstance model, DatabaseWrapper wrapper) {
    // A model with id 0 or less has never been saved, so the count query is skipped and false is
    // returned at once.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(MediaInstance.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MediaInstance model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id, unlike getInsertStatementQuery, so a model that already has an id replaces the
    // row with that key.
    return "INSERT OR REPLACE INTO `MediaInstance`(`id`,`resolution`,`format`,`url`,`size`,`media_resourceId`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MediaInstance` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so SQLite assigns it; the new value comes back through updateAutoIncrement.
    return "INSERT OR REPLACE INTO `MediaInstance`(`resolution`,`format`,`url`,`size`,`media_resourceId`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`MediaInstance`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `MediaInstance` SET `id`=?,`resolution`=?,`format`=?,`url`=?,`size`=?,`media_resourceId`=? WHERE `id`=?";
  }
}
