/*
 * Declares the DBFlow database by name and schema version; ORMUtils.saveParseData runs its
 * transactions here.
 */
package com.prilanor.fancykey.theme.orm;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * Database.
 */
@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

    public static final String NAME = "fancyData";
    public static final int VERSION = 3;
}
