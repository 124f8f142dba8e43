// Stand-in for DBFlow 3.x (com.raizlabs.android.dbflow), which no reachable registry serves:
// a small replacement with only the members this app calls, working on Android's SQLite.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.HashMap;
import java.util.Map;

/**
 * One database: its name, version and tables, opened on first use.
 */
public abstract class DatabaseDefinition {

    protected final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();
    private SQLiteOpenHelper helper;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    Map<Class<?>, ModelAdapter> getModelAdapters() {
        return modelAdapters;
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseName() + ".db", null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (ModelAdapter adapter : modelAdapters.values()) {
                        db.execSQL(adapter.getCreationQuery());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // In this stub an upgrade only reruns each table creation query, unlike
                    // DBFlow, which runs the registered migrations on upgrade.
                    onCreate(db);
                }
            };
        }
        return new DatabaseWrapper(helper.getWritableDatabase());
    }

    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper wrapper = getWritableDatabase();
        wrapper.getDatabase().beginTransaction();
        try {
            transaction.execute(wrapper);
            wrapper.getDatabase().setTransactionSuccessful();
        } finally {
            wrapper.getDatabase().endTransaction();
        }
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }
}
