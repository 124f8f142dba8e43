// Stand-in for DBFlow 3.x (com.raizlabs.android.dbflow), which no reachable registry serves:
// a small replacement with only the members this app calls, working on Android's SQLite.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Holds the databases of the generated {@code GeneratedDatabaseHolder}.
 */
public class FlowManager {

    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static DatabaseHolder holder;

    public static void init(Context context) {
        FlowManager.context = context.getApplicationContext();
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No generated database holder: " + HOLDER_CLASS, e);
        }
    }

    static Context getContext() {
        return context;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = getHolder().getDatabase(databaseClass);
        if (definition == null) {
            // In this stub an unregistered database class throws IllegalArgumentException, whereas
            // DBFlow throws its own InvalidDBConfiguration.
            throw new IllegalArgumentException("Not a registered database: " + databaseClass.getName());
        }
        return definition;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        DatabaseDefinition definition = getHolder().getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("Not a registered table: " + table.getName());
        }
        return (ModelAdapter<T>) definition.getModelAdapters().get(table);
    }

    public static ModelAdapter getInstanceAdapter(Class<?> table) {
        return getModelAdapter(table);
    }

    private static DatabaseHolder getHolder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return holder;
    }
}
