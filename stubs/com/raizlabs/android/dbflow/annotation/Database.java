// Stand-in for DBFlow 3.x (com.raizlabs.android.dbflow), which no reachable registry serves:
// a small replacement with only the members this app calls, working on Android's SQLite.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the class that names a database and its version.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Database {
    String name();

    int version();
}
