// Stands in for DBFlow's FlowManager: started once with the application context, it loads the
// app's database definition and hands out databases and model adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {
    /** The app's database definition, built with the holder it registers its tables in. */
    static final String DATABASE_DEFINITION = "com.dorrator.data.db.IVDatabaseDefinition";

    private static Context context;
    private static DatabaseHolder holder;

    public static synchronized void init(Context appContext) {
        if (holder != null) {
            for (DatabaseDefinition database : holder.databases.values()) {
                database.close();
            }
        }
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        holder = new DatabaseHolder();
        try {
            // The app's definition class is loaded by its fixed name. DBFlow's own FlowManager
            // instead loads the database holder that its annotation processor generates.
            Class.forName(DATABASE_DEFINITION).getConstructor(DatabaseHolder.class).newInstance(holder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + DATABASE_DEFINITION, e);
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return context;
    }

    private static DatabaseHolder holder() {
        getContext();
        return holder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = holder().databases.get(databaseClass);
        if (database == null) {
            throw new IllegalArgumentException("No database for " + databaseClass);
        }
        return database;
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        for (DatabaseDefinition database : holder().databases.values()) {
            if (database.getDatabaseName().equals(databaseName)) {
                return database;
            }
        }
        throw new IllegalArgumentException("No database named " + databaseName);
    }

    public static String getDatabaseName(Class<?> databaseClass) {
        return getDatabase(databaseClass).getDatabaseName();
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        DatabaseDefinition database = holder().tables.get(table);
        if (database == null) {
            throw new IllegalArgumentException("No table for " + table);
        }
        return (ModelAdapter<T>) database.modelAdapters.get(table);
    }

    public static ModelAdapter<?> getInstanceAdapter(Class<?> table) {
        return getModelAdapter(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    /** The model class of a table name, quoted or not; null when the database has no such table. */
    public static Class<?> getTableClassForName(Class<?> databaseClass, String tableName) {
        // A table name that is not found gives null in this stub, where DBFlow's own FlowManager
        // throws IllegalArgumentException.
        return getDatabase(databaseClass).getModelClassForName(tableName);
    }

    public static Class<?> getTableClassForName(String tableName) {
        for (DatabaseDefinition database : holder().databases.values()) {
            Class<?> table = database.getModelClassForName(tableName);
            if (table != null) {
                return table;
            }
        }
        return null;
    }
}
