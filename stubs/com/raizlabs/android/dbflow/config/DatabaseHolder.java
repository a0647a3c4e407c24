// Stands in for DBFlow's DatabaseHolder: the registry of databases, of the database each table
// belongs to, and of the type converters the adapters share.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseHolder {
    final Map<Class<?>, DatabaseDefinition> databases = new LinkedHashMap<>();
    final Map<Class<?>, DatabaseDefinition> tables = new LinkedHashMap<>();
    private final Map<Class<?>, TypeConverter> typeConverters = new LinkedHashMap<>();

    public DatabaseHolder() {
        typeConverters.put(Date.class, new DateConverter());
    }

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databases.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
        tables.put(table, databaseDefinition);
    }
}
