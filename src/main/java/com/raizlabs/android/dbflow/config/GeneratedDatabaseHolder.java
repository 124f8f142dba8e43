/*
 * Fills the registry with a Date converter, then with the app's database definition, which
 * registers itself on this holder.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    new AppDatabaseAppDatabase_Database(this);
  }
}
