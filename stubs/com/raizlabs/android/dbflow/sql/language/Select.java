// Stand-in for DBFlow 3.x (com.raizlabs.android.dbflow), which no reachable registry serves:
// a small replacement with only the members this app calls, working on Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

/**
 * SELECT: picks the table.
 */
public class Select {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
