/*
 * Maps EventLogSegment objects to and from the SQLite table `EventLogSegment` for DBFlow; the
 * table holds an auto-increment id plus integer start and end columns. The static properties serve
 * as typed column references for queries. The binding methods fill prepared statements whose
 * placeholder order must match the SQL strings returned at the end of the class. Inserts and
 * updates both resolve conflicts by replacing the existing row. The id written back through
 * updateAutoIncrement is what exists, update and delete later match on.
 */
package com.dorrator.data.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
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

public final class EventLogSegment_Table extends ModelAdapter<EventLogSegment> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(EventLogSegment.class, "id");

  public static final Property<Integer> start = new Property<>(EventLogSegment.class, "start");

  public static final Property<Integer> end = new Property<>(EventLogSegment.class, "end");

  /**
   * Order follows the table's columns: id, start, end, the same order as the compiled insert
   * query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,start,end};

  public EventLogSegment_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EventLogSegment> getModelClass() {
    return EventLogSegment.class;
  }

  @Override
  public final EventLogSegment newInstance() {
    return new EventLogSegment();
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
   * The name is quoted first, so "start" and "`start`" resolve to the same property; any other
   * name, including one from another table, throws IllegalArgumentException.
   */
  @SuppressWarnings("deprecation")
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`start`": {
        return start;
      }
      case "`end`": {
        return end;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * After an insert, copies the row id SQLite assigned back into the model so later updates and
   * deletes can target that row.
   */
  @Override
  public final void updateAutoIncrement(EventLogSegment model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(EventLogSegment model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<EventLogSegment> createSingleModelSaver() {
    return new AutoIncrementModelSaver<EventLogSegment>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`EventLogSegment`";
  }

  /**
   * Only start and end are put here; id is left out so SQLite picks the next auto-increment value.
   * Keys are backtick-quoted, which also lets end, an SQLite keyword, serve as a column name.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, EventLogSegment model) {
    values.put("`start`", model.getStart());
    values.put("`end`", model.getEnd());
  }

  @Override
  public final void bindToContentValues(ContentValues values, EventLogSegment model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * start counts the placeholders already used before these columns. With start 0 the values go to
   * indices 1 and 2 of the two-column insert query. With start 1, as passed by bindToStatement,
   * they go to 2 and 3, after the id at 1.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EventLogSegment model,
      int start) {
    statement.bindLong(start + 1, model.getStart());
    statement.bindLong(start + 2, model.getEnd());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EventLogSegment model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * The update query has four placeholders. The id is bound twice, at 1 for SET id=? and at 4 for
   * WHERE id=?, so the row keeps its own id.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, EventLogSegment model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.getStart());
    statement.bindLong(3, model.getEnd());
    statement.bindLong(4, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, EventLogSegment model) {
    statement.bindLong(1, model.id);
  }

  /**
   * Columns absent from the cursor or holding NULL fall back to the getIntOrDefault and
   * getLongOrDefault defaults instead of throwing.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, EventLogSegment model) {
    model.id = cursor.getLongOrDefault("id");
    model.setStart(cursor.getIntOrDefault("start"));
    model.setEnd(cursor.getIntOrDefault("end"));
  }

  /**
   * An id of zero or below is treated as not stored, and no count query runs; otherwise it checks
   * for a row with this id.
   */
  @Override
  public final boolean exists(EventLogSegment model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf()
    .from(EventLogSegment.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EventLogSegment model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `EventLogSegment`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `start` INTEGER, `end` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `EventLogSegment`(`start`,`end`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `EventLogSegment`(`id`,`start`,`end`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `EventLogSegment` SET `id`=?,`start`=?,`end`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EventLogSegment` WHERE `id`=?";
  }
}
