// Stand-in for DBFlow 3.x (com.raizlabs.android.dbflow), which no reachable registry serves:
// a small replacement with only the members this app calls, working on Android's SQLite.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps a model class to its table; the generated {@code _Table} classes fill in the mapping.
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract BaseProperty getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public DatabaseWrapper getDatabaseWrapper() {
        return databaseDefinition.getWritableDatabase();
    }

    public void save(T model, DatabaseWrapper wrapper) {
        // In this stub an update that matches no row does not fall back to an insert, whereas
        // DBFlow's saver does.
        if (exists(model, wrapper)) {
            update(model, wrapper);
        } else {
            SQLiteStatement statement = wrapper.getDatabase().compileStatement(getInsertStatementQuery());
            try {
                bindToStatement(new DatabaseStatement(statement), model);
                // The new row id is discarded here, whereas DBFlow writes it back into the model's
                // auto-increment field.
                statement.executeInsert();
            } finally {
                statement.close();
            }
        }
    }

    public void update(T model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToInsertValues(values, model);
        ConditionGroup clause = getPrimaryConditionClause(model);
        wrapper.getDatabase().update(getTableName(), values, clause.getQuery(), clause.getArgs());
    }

    public void delete(T model, DatabaseWrapper wrapper) {
        ConditionGroup clause = getPrimaryConditionClause(model);
        wrapper.getDatabase().delete(getTableName(), clause.getQuery(), clause.getArgs());
    }
}
