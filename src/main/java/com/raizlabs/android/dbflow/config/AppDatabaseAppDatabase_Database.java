/*
 * Defines the fancyData database and registers ThemeMeta with it, both in the holder's table map
 * and as a ThemeMeta_Table adapter whose creation query builds its table.
 */
package com.raizlabs.android.dbflow.config;

import com.prilanor.fancykey.theme.activitys.ThemeMeta;
import com.prilanor.fancykey.theme.activitys.ThemeMeta_Table;
import com.prilanor.fancykey.theme.orm.AppDatabase;

public final class AppDatabaseAppDatabase_Database extends DatabaseDefinition {
  public AppDatabaseAppDatabase_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(ThemeMeta.class, this);
    modelAdapters.put(ThemeMeta.class, new ThemeMeta_Table(holder, this));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    // SQLiteOpenHelper compares this number with the version on disk and calls onUpgrade when this
    // one is higher.
    return 3;
  }

  @Override
  public final String getDatabaseName() {
    return "fancyData";
  }
}
