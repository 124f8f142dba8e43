// Stand-in for DBFlow 3.x (com.raizlabs.android.dbflow), which no reachable registry serves:
// a small replacement with only the members this app calls, working on Android's SQLite.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * The databases, their tables and the type converters, as the generated holder registers them.
 */
public abstract class DatabaseHolder {

    protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> tables = new HashMap<>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition definition) {
        databases.put(definition.getAssociatedDatabaseClassFile(), definition);
        tables.put(table, definition);
    }

    DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databases.get(databaseClass);
    }

    DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return tables.get(table);
    }
}
