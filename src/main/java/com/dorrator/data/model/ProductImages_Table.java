/*
 * Persists ProductImages objects in the `ProductImages` table for DBFlow. Each of the three images
 * is kept only as the id of a row in the Image table. saveForeignKeys saves the images first, the
 * bind methods then write their ids or NULL into the row, and loadFromCursor reverses this with
 * one select per non-null id. AutoIncrementModelSaver reads and writes the auto-incremented row id
 * through getId and setId. No other column is unique, so only a clash on id triggers the REPLACE
 * conflict action.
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

public final class ProductImages_Table extends ModelAdapter<ProductImages> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(ProductImages.class, "id");

  /**
   * All three image columns reference the same Image table, and nothing stops two of them holding
   * the same id.
   */
  public static final Property<Long> verticalCoverArt_id = new Property<Long>(ProductImages.class, "verticalCoverArt_id");

  public static final Property<Long> horizontalCoverArt_id = new Property<Long>(ProductImages.class, "horizontalCoverArt_id");

  public static final Property<Long> bannerImage_id = new Property<Long>(ProductImages.class, "bannerImage_id");

  /**
   * The order matches the creation query and the compiled insert statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,verticalCoverArt_id,horizontalCoverArt_id,bannerImage_id};

  public ProductImages_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ProductImages> getModelClass() {
    return ProductImages.class;
  }

  @Override
  public final ProductImages newInstance() {
    return new ProductImages();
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
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name so quoted and unquoted names both match; unknown
    // names throw.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`verticalCoverArt_id`": {
        return verticalCoverArt_id;
      }
      case "`horizontalCoverArt_id`": {
        return horizontalCoverArt_id;
      }
      case "`bannerImage_id`": {
        return bannerImage_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Writes the id generated by an insert back through setId, so later updates and deletes find the
   * row.
   */
  @Override
  public final void updateAutoIncrement(ProductImages model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(ProductImages model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<ProductImages> createSingleModelSaver() {
    return new AutoIncrementModelSaver<ProductImages>();
  }

  /**
   * Each non-null image is saved before this row is bound, so the getId values read by the bind
   * methods belong to stored Image rows; a null image is skipped here and bound as NULL later.
   */
  @Override
  public final void saveForeignKeys(ProductImages model, DatabaseWrapper wrapper) {
    if (model.getVerticalCoverArt() != null) {
      model.getVerticalCoverArt().save(wrapper);
    }
    if (model.getHorizontalCoverArt() != null) {
      model.getHorizontalCoverArt().save(wrapper);
    }
    if (model.getBannerImage() != null) {
      model.getBannerImage().save(wrapper);
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * For example, vertical art with id 12, no horizontal art and a banner with id 30 give
   * verticalCoverArt_id 12, horizontalCoverArt_id NULL and bannerImage_id 30; id is omitted so
   * SQLite assigns it.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ProductImages model) {
    if (model.getVerticalCoverArt() != null) {
      values.put("`verticalCoverArt_id`",model.getVerticalCoverArt().getId());
    } else {
      values.putNull("`verticalCoverArt_id`");
    }

    if (model.getHorizontalCoverArt() != null) {
      values.put("`horizontalCoverArt_id`",model.getHorizontalCoverArt().getId());
    } else {
      values.putNull("`horizontalCoverArt_id`");
    }

    if (model.getBannerImage() != null) {
      values.put("`bannerImage_id`",model.getBannerImage().getId());
    } else {
      values.putNull("`bannerImage_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ProductImages model) {
    values.put("`id`",model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Slots are start plus 1 to 3; with start 0 they match the three placeholders of
   * getInsertStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ProductImages model,
      int start) {
    if (model.getVerticalCoverArt() != null) {
      statement.bindLong(1 +start, model.getVerticalCoverArt().getId());
    } else {
      statement.bindNull(1 +start);
    }

    if (model.getHorizontalCoverArt() != null) {
      statement.bindLong(2 +start, model.getHorizontalCoverArt().getId());
    } else {
      statement.bindNull(2 +start);
    }

    if (model.getBannerImage() != null) {
      statement.bindLong(3 +start, model.getBannerImage().getId());
    } else {
      statement.bindNull(3 +start);
    }
  }

  /**
   * id in slot 1 and start 1 for the image ids line up with the four placeholders of
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, ProductImages model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Slots 1 to 4 fill the SET list and slot 5 fills the WHERE clause, so the current id is bound
   * twice and the row keeps its id.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ProductImages model) {
    statement.bindLong(1, model.getId());
    if (model.getVerticalCoverArt() != null) {
      statement.bindLong(2, model.getVerticalCoverArt().getId());
    } else {
      statement.bindNull(2);
    }

    if (model.getHorizontalCoverArt() != null) {
      statement.bindLong(3, model.getHorizontalCoverArt().getId());
    } else {
      statement.bindNull(3);
    }

    if (model.getBannerImage() != null) {
      statement.bindLong(4, model.getBannerImage().getId());
    } else {
      statement.bindNull(4);
    }

    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ProductImages model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    // All three foreign keys target the Image table's id, whose table name comes from FlowManager
    // when the string is built; with NO ACTION, no cascade or set-null reaches these rows when an
    // Image changes or is deleted.
    return "CREATE TABLE IF NOT EXISTS `ProductImages`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `verticalCoverArt_id` INTEGER, `horizontalCoverArt_id` INTEGER, `bannerImage_id` INTEGER, FOREIGN KEY(`verticalCoverArt_id`) REFERENCES " + FlowManager.getTableName(Image.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`horizontalCoverArt_id`) REFERENCES " + FlowManager.getTableName(Image.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`bannerImage_id`) REFERENCES " + FlowManager.getTableName(Image.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Each stored image id costs one extra select on the Image table, so up to three per row. A
   * missing column, SQL NULL or an id with no matching Image row all leave that image null.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, ProductImages model) {
    model.setId(cursor.getLongOrDefault("id"));
    int index_verticalCoverArt = cursor.getColumnIndex("verticalCoverArt_id");
    if (index_verticalCoverArt!= -1 && !cursor.isNull(index_verticalCoverArt)) {
      model.setVerticalCoverArt((Image) SQLite.select()
      .from(Image.class)
      .where()
      .and(Image_Table.id.eq(cursor.getLong(index_verticalCoverArt))).querySingle());
    } else {
      model.setVerticalCoverArt(null);
    }

    int index_horizontalCoverArt = cursor.getColumnIndex("horizontalCoverArt_id");
    if (index_horizontalCoverArt!= -1 && !cursor.isNull(index_horizontalCoverArt)) {
      model.setHorizontalCoverArt((Image) SQLite.select()
      .from(Image.class)
      .where()
      .and(Image_Table.id.eq(cursor.getLong(index_horizontalCoverArt))).querySingle());
    } else {
      model.setHorizontalCoverArt(null);
    }

    int index_bannerImage = cursor.getColumnIndex("bannerImage_id");
    if (index_bannerImage!= -1 && !cursor.isNull(index_bannerImage)) {
      model.setBannerImage((Image) SQLite.select()
      .from(Image.class)
      .where()
      .and(Image_Table.id.eq(cursor.getLong(index_bannerImage))).querySingle());
    } else {
      model.setBannerImage(null);
    }
  }

  @Override
  public final boolean exists(ProductImages model, DatabaseWrapper wrapper) {
    // An id of zero or below counts as not stored, and no query runs.
    return model.getId() > 0 && SQLite.selectCountOf().from(ProductImages.class).where(getPrimaryConditionClause(model)).hasData(wrapper); 
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ProductImages model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are matched by id only, for exists, update and delete.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `ProductImages`(`verticalCoverArt_id`,`horizontalCoverArt_id`,`bannerImage_id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `ProductImages`(`id`,`verticalCoverArt_id`,`horizontalCoverArt_id`,`bannerImage_id`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`ProductImages`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // SET id and WHERE id both take the model's id, so this update never moves a row to a new id.
    return "UPDATE OR REPLACE `ProductImages` SET `id`=?,`verticalCoverArt_id`=?,`horizontalCoverArt_id`=?,`bannerImage_id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Removes only this row; the Image rows it referenced stay in their table.
    return "DELETE FROM `ProductImages` WHERE `id`=?";
  }
}
