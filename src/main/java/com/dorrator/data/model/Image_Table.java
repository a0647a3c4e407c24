/*
 * Maps Image objects to and from the `Image` table through DBFlow, reading and writing the model
 * only through its getters and setters. An Image holds an id and three text columns named
 * original, small and thumbnail. Inserts omit the auto-increment id and store the assigned value
 * back with setId, while updates, deletes and existence checks match rows on id alone. The bind
 * methods and the SQL strings below share one column order (id, then original, small and
 * thumbnail), so changing one requires changing the other.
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

public final class Image_Table extends ModelAdapter<Image> {
    public static final Property<Long> id = new Property<>(Image.class, "id");
    public static final Property<String> original = new Property<>(Image.class, "original");
    public static final Property<String> small = new Property<>(Image.class, "small");
    public static final Property<String> thumbnail = new Property<>(Image.class, "thumbnail");
    /**
     * Column order is id, original, small, thumbnail, and the bind methods follow it.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {
            id, original, small, thumbnail
    };

    public Image_Table(DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final Class<Image> getModelClass() {
        return Image.class;
    }

    @Override
    public final Image newInstance() {
        return new Image();
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // REPLACE agrees with the OR REPLACE in the insert and update queries below.
        return ConflictAction.REPLACE;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String name) {
        // Quoting first lets both "small" and "`small`" match the same case; other names throw.
        final String quote = QueryBuilder.quoteIfNeeded(name);
        switch (quote) {
            case "`id`": {
                return Image_Table.id;
            }
            case "`original`": {
                return Image_Table.original;
            }
            case "`small`": {
                return Image_Table.small;
            }
            case "`thumbnail`": {
                return Image_Table.thumbnail;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(Image model, Number id) {
        // Called with the id SQLite assigned on insert, so the model can be updated or deleted
        // afterwards.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(Image model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Image model) {

        // Values go in as given, and a null String is stored as NULL.
        values.put("`original`", model.getOriginal());

        values.put("`small`", model.getSmall());

        values.put("`thumbnail`", model.getThumbnail());
    }

    @Override
    public final void bindToContentValues(ContentValues values, Image model) {
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Image model, int start) {
        // With start 0 these fill placeholders 1 to 3 of getInsertStatementQuery. bindToStatement
        // passes 1, so they fill 2 to 4 after the id.
        statement.bindStringOrNull(1 + start, model.getOriginal());
        statement.bindStringOrNull(2 + start, model.getSmall());
        statement.bindStringOrNull(3 + start, model.getThumbnail());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Image model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Image model) {
        // Placeholders 1 to 4 are the SET list including id, and 5 is the WHERE id, so the id is
        // bound twice.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getOriginal());
        statement.bindStringOrNull(3, model.getSmall());
        statement.bindStringOrNull(4, model.getThumbnail());
        statement.bindLong(5, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Image model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Image`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `original` TEXT, `small` TEXT, `thumbnail` TEXT)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Image model) {
        // The OrDefault getters let a row lacking a column still load instead of failing.
        model.setId(cursor.getLongOrDefault("id"));
        model.setOriginal(cursor.getStringOrDefault("original"));
        model.setSmall(cursor.getStringOrDefault("small"));
        model.setThumbnail(cursor.getStringOrDefault("thumbnail"));
    }

    @Override
    public final boolean exists(Image model, DatabaseWrapper wrapper) {
        // Ids of 0 or less are treated as never saved and skip the count query.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(Image.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Image model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `Image`(`original`,`small`,`thumbnail`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `Image`(`id`,`original`,`small`,`thumbnail`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Its placeholder order is the one bindToUpdateStatement fills: id, original, small,
        // thumbnail, then the id again for WHERE.
        return "UPDATE OR REPLACE `Image` SET `id`=?,`original`=?,`small`=?,`thumbnail`=? WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`Image`";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Image` WHERE `id`=?";
    }

    @Override
    public final ModelSaver<Image> createSingleModelSaver() {
        // Inserts through getInsertStatementQuery and passes the new row id to
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<Image>();
    }
}
