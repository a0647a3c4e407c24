/*
 * Maps Config to the SQLite table `Config` for DBFlow. It declares one Property per column, the
 * CREATE statement, and the SQL strings for insert, full insert, update and delete, with bind
 * methods that fill those statements' placeholders in the same column order. Reading goes the
 * other way through loadFromCursor, which also runs a second query to fetch the linked UserLogo.
 * The id is an auto-increment key: plain inserts leave it out and updateAutoIncrement writes the
 * generated value back into the model, while update, delete and the existence check select the row
 * by that id.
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

public final class Config_Table extends ModelAdapter<Config> {

    /** Primary Key **/
    public static final Property<Long> id = new Property<Long>(Config.class, "id");
    public static final Property<String> baseTheme = new Property<String>(Config.class, "baseTheme");
    public static final Property<String> primaryColor = new Property<String>(Config.class, "primaryColor");
    public static final Property<String> secondaryColor = new Property<String>(Config.class, "secondaryColor");
    public static final Property<String> headerImage = new Property<String>(Config.class, "headerImage");
    public static final Property<Boolean> displayCategories = new Property<Boolean>(Config.class, "displayCategories");
    public static final Property<String> privacyPolicy = new Property<String>(Config.class, "privacyPolicy");
    public static final Property<String> termsOfService = new Property<String>(Config.class, "termsOfService");
    public static final Property<Long> logo_id = new Property<Long>(Config.class, "logo_id");

    /**
     * Same order as the table's columns; getAllColumnProperties hands out this array itself, not a
     * copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, baseTheme, primaryColor, secondaryColor, headerImage, displayCategories, privacyPolicy, termsOfService, logo_id};

    public Config_Table(DatabaseDefinition holderDef) {
        super(holderDef);
    }

    public final Class<Config> getModelClass() {
        return Config.class;
    }

    public final String getTableName() {
        return "`Config`";
    }

    public final Config newInstance() {
        return new Config();
    }

    /**
     * REPLACE for both updates and inserts matches the OR REPLACE in the statement strings below,
     * so a key clash replaces the old row instead of failing.
     */
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "id" and "`id`" both match; any name
        // outside the nine columns throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`": {
                return id;
            }
            case "`baseTheme`": {
                return baseTheme;
            }
            case "`primaryColor`": {
                return primaryColor;
            }
            case "`secondaryColor`": {
                return secondaryColor;
            }
            case "`headerImage`": {
                return headerImage;
            }
            case "`displayCategories`": {
                return displayCategories;
            }
            case "`privacyPolicy`": {
                return privacyPolicy;
            }
            case "`termsOfService`": {
                return termsOfService;
            }
            case "`logo_id`": {
                return logo_id;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Writes the key SQLite generated back into the model after an insert; longValue turns
     * whatever Number type arrives into the long field.
     */
    public final void updateAutoIncrement(Config model, Number id) {
        model.id = id.longValue();
    }

    public final Number getAutoIncrementingId(Config model) {
        return model.id;
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final String getCreationQuery() {
        // logo_id references the id column of UserLogo's table with NO ACTION on update and
        // delete, so changing or deleting a logo row leaves this column as it was.
        return "CREATE TABLE IF NOT EXISTS `Config`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `baseTheme` TEXT, `primaryColor` TEXT, `secondaryColor` TEXT, `headerImage` TEXT, `displayCategories` INTEGER, `privacyPolicy` TEXT, `termsOfService` TEXT, `logo_id` INTEGER, FOREIGN KEY(`logo_id`) REFERENCES " + FlowManager.getTableName(UserLogo.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * id is left out so SQLite assigns it; the boolean is stored as 1 or 0, and a null logo writes
     * NULL to logo_id.
     */
    public final void bindToInsertValues(android.content.ContentValues values, Config model) {
        values.put("`baseTheme`", model.getBaseTheme());
        values.put("`primaryColor`", model.getPrimaryColor());
        values.put("`secondaryColor`", model.getSecondaryColor());
        values.put("`headerImage`", model.getHeaderImage());
        values.put("`displayCategories`", model.isDisplayCategories() ? 1 : 0);
        values.put("`privacyPolicy`", model.getPrivacyPolicy());
        values.put("`termsOfService`", model.getTermsOfService());
        if (model.logo != null) {
            values.put("`logo_id`", model.logo.getId());
        } else {
            values.putNull("`logo_id`");
        }
    }

    /**
     * Same values as for an insert, plus the explicit id put first.
     */
    public final void bindToContentValues(android.content.ContentValues values, Config model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    /**
     * The order must match the column list of getInsertStatementQuery; start shifts every index,
     * so with start 0 baseTheme binds to 1 and logo_id to 8.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, Config model, int start) {
        statement.bindStringOrNull(start + 1, model.getBaseTheme());
        statement.bindStringOrNull(start + 2, model.getPrimaryColor());
        statement.bindStringOrNull(start + 3, model.getSecondaryColor());
        statement.bindStringOrNull(start + 4, model.getHeaderImage());
        statement.bindLong(start + 5, model.isDisplayCategories() ? 1L : 0L);
        statement.bindStringOrNull(start + 6, model.getPrivacyPolicy());
        statement.bindStringOrNull(start + 7, model.getTermsOfService());
        if (model.logo != null) {
            statement.bindLong(start + 8, model.logo.getId());
        } else {
            statement.bindNull(start + 8);
        }
    }

    public final void bindToStatement(DatabaseStatement statement, Config model) {
        statement.bindLong(1, model.id);
        // Binds id at 1 and passes start 1, so baseTheme lands at 2 and logo_id at 9, filling the
        // nine placeholders of getCompiledStatementQuery.
        bindToInsertStatement(statement, model, 1);
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, Config model) {
        // Ten values for getUpdateStatementQuery: the nine SET columns beginning with id, then the
        // same id again at 10 for the WHERE clause, so the row keeps its key.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.getBaseTheme());
        statement.bindStringOrNull(3, model.getPrimaryColor());
        statement.bindStringOrNull(4, model.getSecondaryColor());
        statement.bindStringOrNull(5, model.getHeaderImage());
        statement.bindLong(6, model.isDisplayCategories() ? 1L : 0L);
        statement.bindStringOrNull(7, model.getPrivacyPolicy());
        statement.bindStringOrNull(8, model.getTermsOfService());
        if (model.logo != null) {
            statement.bindLong(9, model.logo.getId());
        } else {
            statement.bindNull(9);
        }
        statement.bindLong(10, model.id);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, Config model) {
        statement.bindLong(1, model.id);
    }

    public final void loadFromCursor(FlowCursor cursor, Config model) {
        // getLongOrDefault and getStringOrDefault fall back to the cursor's default value when a
        // column is absent or NULL instead of throwing.
        model.id = cursor.getLongOrDefault("id");
        model.setBaseTheme(cursor.getStringOrDefault("baseTheme"));
        model.setPrimaryColor(cursor.getStringOrDefault("primaryColor"));
        model.setSecondaryColor(cursor.getStringOrDefault("secondaryColor"));
        model.setHeaderImage(cursor.getStringOrDefault("headerImage"));
        // An absent or NULL displayCategories column reads as false, the same as the field's
        // initial value.
        int index_displayCategories = cursor.getColumnIndex("displayCategories");
        if (index_displayCategories != -1 && !cursor.isNull(index_displayCategories)) {
            model.setDisplayCategories(cursor.getBoolean(index_displayCategories));
        } else {
            model.setDisplayCategories(false);
        }
        model.setPrivacyPolicy(cursor.getStringOrDefault("privacyPolicy"));
        model.setTermsOfService(cursor.getStringOrDefault("termsOfService"));
        int index_logo_id = cursor.getColumnIndex("logo_id");
        // Each non-null logo_id costs one extra single-row query; if no UserLogo has that id,
        // querySingle yields null and logo stays null.
        if (index_logo_id != -1 && !cursor.isNull(index_logo_id)) {
            model.logo = SQLite.select()
                    .from(UserLogo.class).where()
                    .and(UserLogo_Table.id.eq(cursor.getLong(index_logo_id))).querySingle();
        } else {
            model.logo = null;
        }
    }

    public final boolean exists(Config model, DatabaseWrapper wrapper) {
        // An id of 0 or below short-circuits to false without a query, so a model never inserted
        // is never looked up.
        return model.id > 0 && SQLite.selectCountOf()
                .from(Config.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Matches rows by id alone, the same key that the delete statement and the update's WHERE
     * clause use.
     */
    public final OperatorGroup getPrimaryConditionClause(Config model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    /**
     * Eight placeholders without id, filled by bindToInsertStatement so SQLite generates the key.
     */
    public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `Config`(`baseTheme`,`primaryColor`,`secondaryColor`,`headerImage`,`displayCategories`,`privacyPolicy`,`termsOfService`,`logo_id`) VALUES (?,?,?,?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `Config`(`id`,`baseTheme`,`primaryColor`,`secondaryColor`,`headerImage`,`displayCategories`,`privacyPolicy`,`termsOfService`,`logo_id`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `Config` SET `id`=?,`baseTheme`=?,`primaryColor`=?,`secondaryColor`=?,`headerImage`=?,`displayCategories`=?,`privacyPolicy`=?,`termsOfService`=?,`logo_id`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Config` WHERE `id`=?";
    }

    public final ModelSaver<Config> createSingleModelSaver() {
        // The auto-increment saver works with the methods above that read and write the generated
        // id.
        return new AutoIncrementModelSaver<>();
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
}
