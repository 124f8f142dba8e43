// Stand-in for DBFlow 3.x (com.raizlabs.android.dbflow), which no reachable registry serves:
// a small replacement with only the members this app calls, working on Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A query of one table, with its conditions; loads rows into models through the table's adapter.
 */
public class From<T> {

    private final ModelAdapter<T> adapter;
    private final ConditionGroup conditions = ConditionGroup.clause();

    From(Class<T> table) {
        adapter = FlowManager.getModelAdapter(table);
    }

    public From<T> where(Condition... conditions) {
        for (Condition condition : conditions) {
            this.conditions.and(condition);
        }
        return this;
    }

    public List<T> queryList() {
        List<T> models = new ArrayList<>();
        Cursor cursor = query(adapter.getDatabaseWrapper(), "*");
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public T querySingle() {
        // Loads every matching row and keeps the first; DBFlow adds LIMIT 1 instead.
        List<T> models = queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        Cursor cursor = query(wrapper, "COUNT(*)");
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private Cursor query(DatabaseWrapper wrapper, String columns) {
        String sql = "SELECT " + columns + " FROM " + adapter.getTableName();
        if (!conditions.isEmpty()) {
            sql += " WHERE " + conditions.getQuery();
        }
        return wrapper.getDatabase().rawQuery(sql, conditions.getArgs());
    }
}
