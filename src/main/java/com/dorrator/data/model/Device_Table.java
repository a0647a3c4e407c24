/*
 * Maps the Device model onto the SQLite table `Device` for DBFlow's ModelAdapter. It declares one
 * typed Property per column, the SQL text for create, insert, update and delete, the binding of
 * model fields to statement positions or ContentValues, and the reading of a row back from a
 * cursor. The id is an auto-increment key, so the plain insert query leaves id out and
 * updateAutoIncrement writes the new key back. The user reference is stored as three foreign key
 * columns and is rebuilt on load by a separate query on User. Bind positions in every method must
 * match the column order of the matching query string.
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

public final class Device_Table extends ModelAdapter<Device> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(Device.class, "id");

  public static final Property<Boolean> notificationsEnabled = new Property<Boolean>(Device.class, "notificationsEnabled");

  public static final Property<String> notificationDeviceToken = new Property<String>(Device.class, "notificationDeviceToken");

  public static final Property<String> deviceType = new Property<String>(Device.class, "deviceType");

  public static final Property<String> deviceSubType = new Property<String>(Device.class, "deviceSubType");

  public static final Property<String> osVersion = new Property<String>(Device.class, "osVersion");

  public static final Property<String> osSDKVersion = new Property<String>(Device.class, "osSDKVersion");

  public static final Property<String> uuid = new Property<String>(Device.class, "uuid");

  public static final Property<String> manufacturer = new Property<String>(Device.class, "manufacturer");

  public static final Property<String> model = new Property<String>(Device.class, "model");

  public static final Property<String> modelId = new Property<String>(Device.class, "modelId");

  public static final Property<String> fingerprint = new Property<String>(Device.class, "fingerprint");

  /**
   * This column and the next two hold the user's composite key (userId, email, accountId), not a
   * single id.
   */
  public static final Property<Integer> user_userId = new Property<Integer>(Device.class, "user_userId");

  public static final Property<String> user_email = new Property<String>(Device.class, "user_email");

  public static final Property<Integer> user_accountId = new Property<Integer>(Device.class, "user_accountId");

  /**
   * Column order here matches the creation and compiled insert queries; getAllColumnProperties
   * hands out this same static array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,notificationsEnabled,notificationDeviceToken,deviceType,deviceSubType,osVersion,osSDKVersion,uuid,manufacturer,model,modelId,fingerprint,user_userId,user_email,user_accountId};

  @Override
  public final Class<Device> getModelClass() {
    return Device.class;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first means a bare name such as id is compared as `id`, so quoted and unquoted names
    // both match the backticked case labels.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`notificationsEnabled`": {
        return notificationsEnabled;
      }
      case "`notificationDeviceToken`": {
        return notificationDeviceToken;
      }
      case "`deviceType`": {
        return deviceType;
      }
      case "`deviceSubType`": {
        return deviceSubType;
      }
      case "`osVersion`": {
        return osVersion;
      }
      case "`osSDKVersion`": {
        return osSDKVersion;
      }
      case "`uuid`": {
        return uuid;
      }
      case "`manufacturer`": {
        return manufacturer;
      }
      case "`model`": {
        return model;
      }
      case "`modelId`": {
        return modelId;
      }
      case "`fingerprint`": {
        return fingerprint;
      }
      case "`user_userId`": {
        return user_userId;
      }
      case "`user_email`": {
        return user_email;
      }
      case "`user_accountId`": {
        return user_accountId;
      }
      default:
        // Matching is exact and case-sensitive, so any name not listed here, including "ID",
        // throws instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(Device model, Number id) {
    // longValue accepts whatever Number type the new row id arrives as.
    model.id =  id.longValue();
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Device model) {
    // Matches on id alone; exists builds its count query from this clause.
    OperatorGroup clause =  OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Device model, int start) {
    // Offsets are relative: with start 0, positions 1 to 14 fill the 14 placeholders of
    // getInsertStatementQuery, and bindToStatement passes 1 so they land on 2 to 15 after id. The
    // boolean is stored as 1 or 0.
    statement.bindLong(start + 1, model.notificationsEnabled ? 1L : 0L);
    statement.bindStringOrNull(start + 2, model.notificationDeviceToken);
    statement.bindStringOrNull(start + 3, model.deviceType);
    statement.bindStringOrNull(start + 4, model.deviceSubType);
    statement.bindStringOrNull(start + 5, model.osVersion);
    statement.bindStringOrNull(start + 6, model.osSDKVersion);
    statement.bindStringOrNull(start + 7, model.uuid);
    statement.bindStringOrNull(start + 8, model.manufacturer);
    statement.bindStringOrNull(start + 9, model.model);
    statement.bindStringOrNull(start + 10, model.modelId);
    statement.bindStringOrNull(start + 11, model.fingerprint);
    // A null user binds NULL to all three foreign key columns; a non-null user binds its own key
    // fields, each of which may still be NULL.
    if (model.user != null) {
      statement.bindNumberOrNull(start + 12, model.user.userId);
      statement.bindStringOrNull(start + 13, model.user.email);
      statement.bindNumberOrNull(start + 14, model.user.accountId);
    } else {
      statement.bindNull(start + 12);
      statement.bindNull(start + 13);
      statement.bindNull(start + 14);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Device model) {
    // Only this method adds id, so bindToInsertValues alone leaves the key for the database to
    // assign.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Device model) {
    // Keys are the backticked column names used in the queries; the boolean becomes 1 or 0 to fit
    // the INTEGER column.
    values.put("`notificationsEnabled`", model.notificationsEnabled ? 1 : 0);
    values.put("`notificationDeviceToken`", model.notificationDeviceToken);
    values.put("`deviceType`", model.deviceType);
    values.put("`deviceSubType`", model.deviceSubType);
    values.put("`osVersion`", model.osVersion);
    values.put("`osSDKVersion`", model.osSDKVersion);
    values.put("`uuid`", model.uuid);
    values.put("`manufacturer`", model.manufacturer);
    values.put("`model`", model.model);
    values.put("`modelId`", model.modelId);
    values.put("`fingerprint`", model.fingerprint);
    // Same rule as the statement binding: no user means all three key columns are NULL.
    if (model.user != null) {
      values.put("`user_userId`", model.user.userId);
      values.put("`user_email`", model.user.email);
      values.put("`user_accountId`", model.user.accountId);
    } else {
      values.putNull("`user_userId`");
      values.putNull("`user_email`");
      values.putNull("`user_accountId`");
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Device model) {
    // Fills the 15 placeholders of getCompiledStatementQuery: id at 1, the remaining columns at 2
    // to 15.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Device model) {
    // Positions follow getUpdateStatementQuery: 1 to 15 are the SET values and 16 is the WHERE id,
    // so id is bound twice and the row keeps its key.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.notificationsEnabled ? 1L : 0L);
    statement.bindStringOrNull(3, model.notificationDeviceToken);
    statement.bindStringOrNull(4, model.deviceType);
    statement.bindStringOrNull(5, model.deviceSubType);
    statement.bindStringOrNull(6, model.osVersion);
    statement.bindStringOrNull(7, model.osSDKVersion);
    statement.bindStringOrNull(8, model.uuid);
    statement.bindStringOrNull(9, model.manufacturer);
    statement.bindStringOrNull(10, model.model);
    statement.bindStringOrNull(11, model.modelId);
    statement.bindStringOrNull(12, model.fingerprint);
    if (model.user != null) {
      statement.bindNumberOrNull(13, model.user.userId);
      statement.bindStringOrNull(14, model.user.email);
      statement.bindNumberOrNull(15, model.user.accountId);
    } else {
      statement.bindNull(13);
      statement.bindNull(14);
      statement.bindNull(15);
    }
    // Binds the WHERE placeholder, the 16th in the update query.
    statement.bindLong(16, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Device model) {
    // The only placeholder in getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  @Override
  public final boolean exists(Device model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without touching the database; otherwise a count query on
    // the id decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(Device.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final String getCreationQuery() {
    // The three user columns reference User's composite key, and User's table name is looked up at
    // runtime. NO ACTION on update and delete means changes to a User are not cascaded to its
    // devices.
    return "CREATE TABLE IF NOT EXISTS `Device`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `notificationsEnabled` INTEGER, `notificationDeviceToken` TEXT, `deviceType` TEXT, `deviceSubType` TEXT, `osVersion` TEXT, `osSDKVersion` TEXT, `uuid` TEXT, `manufacturer` TEXT, `model` TEXT, `modelId` TEXT, `fingerprint` TEXT, `user_userId` INTEGER ,`user_email` TEXT ,`user_accountId` INTEGER, FOREIGN KEY(`user_userId`, `user_email`, `user_accountId`) REFERENCES " + FlowManager.getTableName(User.class) + "(`userId`, `email`, `accountId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Device` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // OR REPLACE resolves a constraint conflict by replacing the conflicting row, which agrees
    // with getUpdateOnConflictAction.
    return "UPDATE OR REPLACE `Device` SET `id`=?,`notificationsEnabled`=?,`notificationDeviceToken`=?,`deviceType`=?,`deviceSubType`=?,`osVersion`=?,`osSDKVersion`=?,`uuid`=?,`manufacturer`=?,`model`=?,`modelId`=?,`fingerprint`=?,`user_userId`=?,`user_email`=?,`user_accountId`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so AUTOINCREMENT assigns it; 14 placeholders, one per remaining column.
    return "INSERT OR REPLACE INTO `Device`(`notificationsEnabled`,`notificationDeviceToken`,`deviceType`,`deviceSubType`,`osVersion`,`osSDKVersion`,`uuid`,`manufacturer`,`model`,`modelId`,`fingerprint`,`user_userId`,`user_email`,`user_accountId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike the plain insert, this form includes id; it has 15 placeholders, bound by
    // bindToStatement.
    return "INSERT OR REPLACE INTO `Device`(`id`,`notificationsEnabled`,`notificationDeviceToken`,`deviceType`,`deviceSubType`,`osVersion`,`osSDKVersion`,`uuid`,`manufacturer`,`model`,`modelId`,`fingerprint`,`user_userId`,`user_email`,`user_accountId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`Device`";
  }

  @Override
  public final Number getAutoIncrementingId(Device model) {
    // Returns the current key as held on the model.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<Device> createSingleModelSaver() {
    // Uses the library saver for auto-increment keys, which works with the id-less insert query
    // and updateAutoIncrement above.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Device model) {
    // A missing or NULL column yields the cursor's default value instead of throwing.
    model.id = cursor.getLongOrDefault("id");
    int index_notificationsEnabled = cursor.getColumnIndex("notificationsEnabled");
    // A missing column (index -1) or a NULL value both become false; otherwise the stored 1 or 0
    // is read as a boolean.
    if (index_notificationsEnabled != -1 && !cursor.isNull(index_notificationsEnabled)) {
      model.notificationsEnabled = cursor.getBoolean(index_notificationsEnabled);
    } else {
      model.notificationsEnabled = false;
    }
    // Each string column, when missing or NULL, takes the cursor's default.
    model.notificationDeviceToken = cursor.getStringOrDefault("notificationDeviceToken");
    model.deviceType = cursor.getStringOrDefault("deviceType");
    model.deviceSubType = cursor.getStringOrDefault("deviceSubType");
    model.osVersion = cursor.getStringOrDefault("osVersion");
    model.osSDKVersion = cursor.getStringOrDefault("osSDKVersion");
    model.uuid = cursor.getStringOrDefault("uuid");
    model.manufacturer = cursor.getStringOrDefault("manufacturer");
    model.model = cursor.getStringOrDefault("model");
    model.modelId = cursor.getStringOrDefault("modelId");
    model.fingerprint = cursor.getStringOrDefault("fingerprint");
    int index_user_userId = cursor.getColumnIndex("user_userId");
    int index_user_email = cursor.getColumnIndex("user_email");
    int index_user_accountId = cursor.getColumnIndex("user_accountId");
    // The user is loaded only when all three key columns are present and non-NULL. For example,
    // userId 5 with email NULL skips the query and leaves user null.
    if (index_user_userId != -1 && !cursor.isNull(index_user_userId) &&
        index_user_email != -1 && !cursor.isNull(index_user_email) &&
        index_user_accountId != -1 && !cursor.isNull(index_user_accountId)) {
      // Runs one extra query per loaded row; querySingle gives null when no User has that key, so
      // a dangling key also leaves user null.
      model.user = SQLite.select()
      .from(User.class)
      .where()
      .and(User_Table.userId.eq(cursor.getInt(index_user_userId)))
      .and(User_Table.email.eq(cursor.getString(index_user_email)))
      .and(User_Table.accountId.eq(cursor.getInt(index_user_accountId)))
      .querySingle();
    } else {
      model.user = null;
    }
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Inserts replace a conflicting row, matching INSERT OR REPLACE in both insert queries.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Updates replace on conflict, matching UPDATE OR REPLACE.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Device newInstance() {
    return new Device();
  }

  /**
   * Passes the owning database definition to the base adapter.
   */
  public Device_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array, so changing its contents affects every caller.
    return ALL_COLUMN_PROPERTIES;
  }
}
