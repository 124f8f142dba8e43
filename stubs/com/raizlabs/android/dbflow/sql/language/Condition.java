// Stand-in for DBFlow 3.x (com.raizlabs.android.dbflow), which no reachable registry serves:
// a small replacement with only the members this app calls, working on Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE condition: its SQL with ? for each value, and the values.
 */
public class Condition {

    final StringBuilder query = new StringBuilder();
    final List<String> args = new ArrayList<>();

    public static Condition column(String columnName, Object value) {
        Condition condition = new Condition();
        condition.query.append(columnName);
        if (value == null) {
            condition.query.append(" IS NULL");
        } else {
            condition.query.append("=?");
            condition.args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return condition;
    }

    public String getQuery() {
        return query.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }
}
