/*
 * Maps UserLogo objects to and from the `UserLogo` SQLite table for DBFlow, which drives every
 * callback. Each logo row holds an auto-increment id and three text columns, large, small and
 * thumb, read and written only through the model's getters and setters. The ContentValues and
 * statement binders must fill placeholders in the same order as the SQL strings returned by the
 * query methods, and inserts and updates overwrite on conflict.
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

public final class UserLogo_Table extends ModelAdapter<UserLogo> {

  public static final Property<Long> id = new Property<Long>(UserLogo.class, "id");

  public static final Property<String> large = new Property<String>(UserLogo.class, "large");

  public static final Property<String> small = new Property<String>(UserLogo.class, "small");

  public static final Property<String> thumb = new Property<String>(UserLogo.class, "thumb");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,large,small,thumb};

  @Override
  public final Property getProperty(String name) {
    // The name is quoted before matching, so id and `id` both resolve; any other name throws.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`large`": {
        return large;
      }
      case "`small`": {
        return small;
      }
      case "`thumb`": {
        return thumb;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  public UserLogo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    }

  @Override
  public final Class<UserLogo> getModelClass() {
    return UserLogo.class;
  }

  @Override
  public final UserLogo newInstance(){
    return new UserLogo();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE on both update and insert means a row that clashes on a constraint is overwritten
    // rather than reported.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final void updateAutoIncrement(UserLogo model, Number id) {
    // Stores the id that the database assigned after an insert that left id out.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(UserLogo model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<UserLogo> createSingleModelSaver() {
    // The saver inserts through getInsertStatementQuery, which has no id column, and then calls
    // updateAutoIncrement with the new row id.
    return new AutoIncrementModelSaver<UserLogo>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserLogo model) {
    // The three text columns are written as they are, so a null getter result becomes SQL NULL.
    values.put("`large`", model.getLarge());
    values.put("`small`", model.getSmall());
    values.put("`thumb`", model.getThumb());
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserLogo model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserLogo model, int start) {
    // With start 0 these fill the three placeholders of the insert query; with start 1 they fill
    // places 2 to 4 of the compiled query, after id.
    statement.bindStringOrNull(1 + start, model.getLarge());
    statement.bindStringOrNull(2 + start, model.getSmall());
    statement.bindStringOrNull(3 + start, model.getThumb());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserLogo model) {
    // id takes place 1, so the text columns move up by one to match the four-column compiled
    // query.
    statement.bindLong(1 , model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserLogo model) {
    // Places 1 to 4 fill the SET list and place 5 is the WHERE id; both use getId(), so the key
    // never changes on update.
    statement.bindLong(1 , model.getId());
    statement.bindStringOrNull(2 , model.getLarge());
    statement.bindStringOrNull(3 , model.getSmall());
    statement.bindStringOrNull(4 , model.getThumb());
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserLogo model) {
    statement.bindLong(1 , model.getId());
  }

  @Override
  public final boolean exists(UserLogo model, DatabaseWrapper wrapper) {
    // An id of 0 or below counts as not stored and skips the query; otherwise a row with that id
    // must exist.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(UserLogo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserLogo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // There are no foreign keys, so saving a UserLogo stores no other rows.
    return "CREATE TABLE IF NOT EXISTS `UserLogo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `large` TEXT, `small` TEXT, `thumb` TEXT)";
  }

  @Override
  public final String getTableName() {
    return "`UserLogo`";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is omitted so that SQLite's AUTOINCREMENT assigns it.
    return "INSERT OR REPLACE INTO `UserLogo`(`large`,`small`,`thumb`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `UserLogo`(`id`,`large`,`small`,`thumb`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // UPDATE OR REPLACE matches the REPLACE conflict action returned by getUpdateOnConflictAction.
    return "UPDATE OR REPLACE `UserLogo` SET `id`=?,`large`=?,`small`=?,`thumb`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserLogo` WHERE `id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserLogo model) {
    // Each column is read by name, and a missing or NULL column gives the cursor's default value
    // rather than an error.
    model.setId(cursor.getLongOrDefault("id"));
    model.setLarge(cursor.getStringOrDefault("large"));
    model.setSmall(cursor.getStringOrDefault("small"));
    model.setThumb(cursor.getStringOrDefault("thumb"));
  }
}
