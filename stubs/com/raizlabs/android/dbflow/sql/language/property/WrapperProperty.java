// Stands in for DBFlow's WrapperProperty: a column whose model type wraps the stored type
// (an enum stored by its name).
package com.raizlabs.android.dbflow.sql.language.property;

public class WrapperProperty<T, V> extends Property<V> {

    public WrapperProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

}
