// Stand-in for DBFlow 3.x (com.raizlabs.android.dbflow), which no reachable registry serves:
// a small replacement with only the members this app calls, working on Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Conditions joined by AND.
 */
public class ConditionGroup extends Condition {

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(Condition condition) {
        if (!isEmpty()) {
            query.append(" AND ");
        }
        query.append('(').append(condition.query).append(')');
        args.addAll(condition.args);
        return this;
    }

    boolean isEmpty() {
        return query.length() == 0;
    }
}
