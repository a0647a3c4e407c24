/*
 * Maps the User model to the SQLite `User` table through a DBFlow ModelAdapter. Typed Property
 * objects name each column for queries. The bind methods copy model fields into ContentValues or
 * prepared statements for insert, update and delete, and loadFromCursor copies a row back into a
 * model. Rows are keyed by the composite (userId, email, accountId). The config reference is
 * stored only as `config_id`, and reading a row runs a second query to load the matching Config.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
public final class User_Table extends ModelAdapter<User> {
  /**
   * userId, email and accountId together form the composite primary key used by every WHERE clause
   * below.
   */
  public static final Property<Integer> userId = new Property<Integer>(User.class, "userId");

  public static final Property<String> firstName = new Property<String>(User.class, "firstName");

  public static final Property<String> lastName = new Property<String>(User.class, "lastName");

  public static final Property<String> email = new Property<String>(User.class, "email");

  public static final Property<String> company = new Property<String>(User.class, "company");

  public static final Property<Integer> accountId = new Property<Integer>(User.class, "accountId");

  public static final Property<String> accountName = new Property<String>(User.class, "accountName");

  public static final Property<Boolean> disabled = new Property<Boolean>(User.class, "disabled");

  public static final Property<Boolean> disableStreaming = new Property<Boolean>(User.class, "disableStreaming");

  public static final Property<Boolean> disableDownloads = new Property<Boolean>(User.class, "disableDownloads");

  public static final Property<Boolean> isTvod = new Property<Boolean>(User.class, "isTvod");

  public static final Property<Boolean> isSvod = new Property<Boolean>(User.class, "isSvod");

  /**
   * Holds the id of the referenced Config row; the User model keeps the whole Config object in its
   * config field instead.
   */
  public static final Property<Long> config_id = new Property<Long>(User.class, "config_id");

  public static final Property<Integer> driftOffset = new Property<Integer>(User.class, "driftOffset");

  /**
   * Same order as the column list in getCompiledStatementQuery, which the positional binds in
   * bindToInsertStatement follow.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId,firstName,lastName,email,company,accountId,accountName,disabled,disableStreaming,disableDownloads,isTvod,isSvod,config_id,driftOffset};

  public User_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final User newInstance() {
    return new User();
  }

  /**
   * REPLACE means an update that collides with another row's key deletes that row rather than
   * failing.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * An insert whose key matches an existing row overwrites that row, giving upsert behaviour.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Column names are normalised to the backtick-quoted form so plain and quoted names reach the
    // same case; any name not listed throws.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`userId`": {
            return userId;
        }
      case "`firstName`": {
            return firstName;
        }
      case "`lastName`": {
            return lastName;
        }
      case "`email`": {
            return email;
        }
      case "`company`": {
            return company;
        }
      case "`accountId`": {
            return accountId;
        }
      case "`accountName`": {
            return accountName;
        }
      case "`disabled`": {
            return disabled;
        }
      case "`disableStreaming`": {
            return disableStreaming;
        }
      case "`disableDownloads`": {
            return disableDownloads;
        }
      case "`isTvod`": {
            return isTvod;
        }
      case "`isSvod`": {
            return isSvod;
        }
      case "`config_id`": {
            return config_id;
        }
      case "`driftOffset`": {
            return driftOffset;
        }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, User model) {
    // Keys are the quoted column names; the boolean fields below are stored as 1 or 0, since
    // SQLite has no boolean type.
    values.put("`userId`", model.userId);
    values.put("`firstName`", model.firstName);
    values.put("`lastName`", model.lastName);
    values.put("`email`", model.email);
    values.put("`company`", model.company);
    values.put("`accountId`", model.accountId);
    values.put("`accountName`", model.accountName);
    values.put("`disabled`", model.disabled ? 1 : 0);
    values.put("`disableStreaming`", model.disableStreaming ? 1 : 0);
    values.put("`disableDownloads`", model.disableDownloads ? 1 : 0);
    values.put("`isTvod`", model.isTvod ? 1 : 0);
    values.put("`isSvod`", model.isSvod ? 1 : 0);
    // A model with no Config writes NULL into `config_id` instead of failing on the id lookup.
    if (model.config != null) {
      values.put("`config_id`", model.config.id);
    } else { values.putNull("`config_id`"); }
    values.put("`driftOffset`", model.driftOffset);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User model, int start) {
    // Indexes are 1-based and shifted by start; with start 0, userId binds to 1 and driftOffset to
    // 14, matching the 14 placeholders of getCompiledStatementQuery.
    statement.bindNumberOrNull(1 + start, model.userId);
    statement.bindStringOrNull(2 + start, model.firstName);
    statement.bindStringOrNull(3 + start, model.lastName);
    statement.bindStringOrNull(4 + start, model.email);
    statement.bindStringOrNull(5 + start, model.company);
    statement.bindNumberOrNull(6 + start, model.accountId);
    statement.bindStringOrNull(7 + start, model.accountName);
    // Booleans become 1L or 0L, so loadFromCursor reads them back with getBoolean.
    statement.bindLong(8 + start, model.disabled ? 1L : 0L);
    statement.bindLong(9 + start, model.disableStreaming ? 1L : 0L);
    statement.bindLong(10 + start, model.disableDownloads ? 1L : 0L);
    statement.bindLong(11 + start, model.isTvod ? 1L : 0L);
    statement.bindLong(12 + start, model.isSvod ? 1L : 0L);
    if (model.config != null) {
      statement.bindLong(13 + start, model.config.id);
    } else { statement.bindNull(13 + start); }
    statement.bindNumberOrNull(14 + start, model.driftOffset);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, User model) {
    // Positions 1 to 14 fill the SET list of getUpdateStatementQuery in column order.
    statement.bindNumberOrNull(1, model.userId);
    statement.bindStringOrNull(2, model.firstName);
    statement.bindStringOrNull(3, model.lastName);
    statement.bindStringOrNull(4, model.email);
    statement.bindStringOrNull(5, model.company);
    statement.bindNumberOrNull(6, model.accountId);
    statement.bindStringOrNull(7, model.accountName);
    statement.bindLong(8, model.disabled ? 1L : 0L);
    statement.bindLong(9, model.disableStreaming ? 1L : 0L);
    statement.bindLong(10, model.disableDownloads ? 1L : 0L);
    statement.bindLong(11, model.isTvod ? 1L : 0L);
    statement.bindLong(12, model.isSvod ? 1L : 0L);
    if (model.config != null) {
      statement.bindLong(13, model.config.id);
    } else { statement.bindNull(13); }
    statement.bindNumberOrNull(14, model.driftOffset);
    // Positions 15 to 17 fill the WHERE clause from the same model fields, so the update finds the
    // row by the key the model holds now; a model whose key fields were changed matches the row
    // with the new key.
    statement.bindNumberOrNull(15, model.userId);
    statement.bindStringOrNull(16, model.email);
    statement.bindNumberOrNull(17, model.accountId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, User model) {
    // Binds the three key values in the order of the WHERE clause of getDeleteStatementQuery.
    statement.bindNumberOrNull(1, model.userId);
    statement.bindStringOrNull(2, model.email);
    statement.bindNumberOrNull(3, model.accountId);
  }

  @Override
  public final String getCreationQuery() {
    // The Config table name is resolved at runtime through FlowManager. The UNIQUE constraint
    // repeats the primary key columns with ON CONFLICT REPLACE, so a duplicate key replaces the
    // old row at the schema level as well.
    return "CREATE TABLE IF NOT EXISTS `User`(`userId` INTEGER, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `company` TEXT, `accountId` INTEGER, `accountName` TEXT, `disabled` INTEGER, `disableStreaming` INTEGER, `disableDownloads` INTEGER, `isTvod` INTEGER, `isSvod` INTEGER, `config_id` INTEGER, `driftOffset` INTEGER, UNIQUE(`userId`,`email`,`accountId`) ON CONFLICT REPLACE, PRIMARY KEY(`userId`, `email`, `accountId`), FOREIGN KEY(`config_id`) REFERENCES " + FlowManager.getTableName(Config.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, User model) {
    // A null default leaves the Integer field null when the column is missing or NULL.
    model.userId = cursor.getIntOrDefault("userId", null);
    model.firstName = cursor.getStringOrDefault("firstName");
    model.lastName = cursor.getStringOrDefault("lastName");
    model.email = cursor.getStringOrDefault("email");
    model.company = cursor.getStringOrDefault("company");
    model.accountId = cursor.getIntOrDefault("accountId", null);
    model.accountName = cursor.getStringOrDefault("accountName");
    // getColumnIndex returns -1 for a column absent from the cursor; an absent or NULL value
    // leaves the flag false.
    int index_disabled = cursor.getColumnIndex("disabled");
    if (index_disabled != -1 && !cursor.isNull(index_disabled)) {
      model.disabled = cursor.getBoolean(index_disabled);
    } else {
      model.disabled = false;
    }
    int index_disableStreaming = cursor.getColumnIndex("disableStreaming");
    if (index_disableStreaming != -1 && !cursor.isNull(index_disableStreaming)) {
      model.disableStreaming = cursor.getBoolean(index_disableStreaming);
    } else {
      model.disableStreaming = false;
    }
    int index_disableDownloads = cursor.getColumnIndex("disableDownloads");
    if (index_disableDownloads != -1 && !cursor.isNull(index_disableDownloads)) {
      model.disableDownloads = cursor.getBoolean(index_disableDownloads);
    } else {
      model.disableDownloads = false;
    }
    int index_isTvod = cursor.getColumnIndex("isTvod");
    if (index_isTvod != -1 && !cursor.isNull(index_isTvod)) {
      model.isTvod = cursor.getBoolean(index_isTvod);
    } else {
      model.isTvod = false;
    }
    int index_isSvod = cursor.getColumnIndex("isSvod");
    if (index_isSvod != -1 && !cursor.isNull(index_isSvod)) {
      model.isSvod = cursor.getBoolean(index_isSvod);
    } else {
      model.isSvod = false;
    }
    int index_config_id = cursor.getColumnIndex("config_id");
    if (index_config_id != -1 && !cursor.isNull(index_config_id)) {
      // Runs one extra query for each loaded row; querySingle yields null when no Config row has
      // that id.
      model.config = SQLite.select()
          .from(Config.class)
          .where(Config_Table.id.eq(cursor.getLong(index_config_id)))
          .querySingle();
    } else {
      model.config = null;
    }
    // Same null-default handling as userId, so driftOffset can stay null.
    model.driftOffset = cursor.getIntOrDefault("driftOffset", null);
  }

  @Override
  public final boolean exists(User model, DatabaseWrapper wrapper) {
    // Counts rows that match the model's composite key; hasData is true when at least one row
    // matches.
    return SQLite.selectCountOf()
    .from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(User model) {
    // ANDs equality on all three key columns; this clause serves exists and the key-based lookups.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(userId.eq(model.userId));
    clause.and(email.eq(model.email));
    clause.and(accountId.eq(model.accountId));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The OR REPLACE form is what applies the REPLACE conflict action for inserts run through this
    // statement.
    return "INSERT OR REPLACE INTO `User`(`userId`,`firstName`,`lastName`,`email`,`company`,`accountId`,`accountName`,`disabled`,`disableStreaming`,`disableDownloads`,`isTvod`,`isSvod`,`config_id`,`driftOffset`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `User` WHERE `userId`=? AND `email`=? AND `accountId`=?";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks so it can be placed straight into SQL text.
    return "`User`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list holds all 14 columns, including the key columns, followed by the three WHERE
    // key placeholders bound at positions 15 to 17.
    return "UPDATE OR REPLACE `User` SET `userId`=?,`firstName`=?,`lastName`=?,`email`=?,`company`=?,`accountId`=?,`accountName`=?,`disabled`=?,`disableStreaming`=?,`disableDownloads`=?,`isTvod`=?,`isSvod`=?,`config_id`=?,`driftOffset`=? WHERE `userId`=? AND `email`=? AND `accountId`=?";
  }
}
