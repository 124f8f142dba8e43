/*
 * Maps ThemeMeta objects to and from a SQLite table named ThemeMeta with sixteen columns, through
 * the DBFlow ModelAdapter contract, using name as the sole primary key. The static Property fields
 * are typed column references for building queries, and ALL_COLUMN_PROPERTIES lists them in the
 * same order as the insert SQL and the 1-based bind positions. On the write path,
 * bindToInsertValues and bindToInsertStatement turn each field into a column value: createdAt
 * becomes a Long through the DateConverter, and booleans become 1 or 0. On the read path,
 * loadFromCursor reverses this, and exists and getPrimaryConditionClause find a row by its name.
 * The DateConverter is taken from the DatabaseHolder in the constructor, and every Date conversion
 * here goes through it.
 */
package com.prilanor.fancykey.theme.activitys;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class ThemeMeta_Table extends ModelAdapter<ThemeMeta> {
  /**
   * Column reference for the primary key; getPrimaryConditionClause builds its equality check from
   * this property.
   */
  public static final Property<String> name = new Property<String>(ThemeMeta.class, "name");

  /**
   * The column is stored as a Long and exposed as a Date, and the converter is resolved lazily.
   * The getter asks FlowManager for the adapter instance for the given field type and reads that
   * adapter's dateConverter, so Date conversions use the same converter instance that the adapter
   * methods use.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(ThemeMeta.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> fieldType) {
          // The cast works only if FlowManager returns a ThemeMeta_Table for fieldType; any other
          // adapter class would raise a ClassCastException here.
          return (TypeConverter)((ThemeMeta_Table)FlowManager.getInstanceAdapter(fieldType)).dateConverter;
        }
      });

  public static final Property<Boolean> isClicked = new Property<Boolean>(ThemeMeta.class, "isClicked");

  public static final Property<String> previewURL = new Property<String>(ThemeMeta.class, "previewURL");

  public static final Property<String> themeTitle = new Property<String>(ThemeMeta.class, "themeTitle");

  public static final Property<String> packageURL = new Property<String>(ThemeMeta.class, "packageURL");

  public static final Property<String> iconURL = new Property<String>(ThemeMeta.class, "iconURL");

  public static final Property<String> packageSize = new Property<String>(ThemeMeta.class, "packageSize");

  /**
   * Backed by a primitive int on the model, so it is always bound and is read back as 0 when the
   * column is NULL or absent.
   */
  public static final IntProperty minVersionRequired = new IntProperty(ThemeMeta.class, "minVersionRequired");

  public static final Property<Boolean> themeInCarousel = new Property<Boolean>(ThemeMeta.class, "themeInCarousel");

  public static final Property<String> fontName = new Property<String>(ThemeMeta.class, "fontName");

  public static final Property<String> soundName = new Property<String>(ThemeMeta.class, "soundName");

  public static final Property<String> tapEffect = new Property<String>(ThemeMeta.class, "tapEffect");

  public static final Property<String> swipeEffect = new Property<String>(ThemeMeta.class, "swipeEffect");

  public static final Property<String> backgroundEffect = new Property<String>(ThemeMeta.class, "backgroundEffect");

  public static final Property<String> themePackageName = new Property<String>(ThemeMeta.class, "themePackageName");

  /**
   * The order must stay identical to the column list in the insert queries and to the bind offsets
   * 1 through 16 in bindToInsertStatement. Reordering any one of them silently shifts values into
   * the wrong columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name,createdAt,isClicked,previewURL,themeTitle,packageURL,iconURL,packageSize,minVersionRequired,themeInCarousel,fontName,soundName,tapEffect,swipeEffect,backgroundEffect,themePackageName};

  /**
   * Converts between Date on the model and Long in the database; it is assigned once in the
   * constructor and used by both the bind methods and loadFromCursor.
   */
  private final DateConverter dateConverter;

  public ThemeMeta_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Relies on the holder having a DateConverter registered for Date; a converter of another
    // class would fail this cast when the adapter is built.
    dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<ThemeMeta> getModelClass() {
    return ThemeMeta.class;
  }

  @Override
  public final String getTableName() {
    // Returned backtick-quoted, the same form the hand-written SQL strings below use for the table
    // name.
    return "`ThemeMeta`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Normalising first lets callers pass either the bare or the quoted form, so both "name" and
    // "`name`" reach the "`name`" case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`name`": {
        return name;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`isClicked`": {
        return isClicked;
      }
      case "`previewURL`": {
        return previewURL;
      }
      case "`themeTitle`": {
        return themeTitle;
      }
      case "`packageURL`": {
        return packageURL;
      }
      case "`iconURL`": {
        return iconURL;
      }
      case "`packageSize`": {
        return packageSize;
      }
      case "`minVersionRequired`": {
        return minVersionRequired;
      }
      case "`themeInCarousel`": {
        return themeInCarousel;
      }
      case "`fontName`": {
        return fontName;
      }
      case "`soundName`": {
        return soundName;
      }
      case "`tapEffect`": {
        return tapEffect;
      }
      case "`swipeEffect`": {
        return swipeEffect;
      }
      case "`backgroundEffect`": {
        return backgroundEffect;
      }
      case "`themePackageName`": {
        return themePackageName;
      }
      default:
        // An unknown column throws instead of returning null, so a name meant for another table's
        // column fails immediately.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ThemeMeta model) {
    // A null field is put as null, which ContentValues stores as SQL NULL; the same applies to
    // every String column below.
    values.put("`name`", model.name != null ? model.name : null);
    Long v;
    // The converter is called only for a non-null Date; a null createdAt skips it and is stored as
    // NULL.
    v = model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null;
    values.put("`createdAt`", v != null ? v : null);
    // Booleans are written as 1 or 0, and loadFromCursor treats only 1 as true, so the two stay
    // consistent.
    values.put("`isClicked`", model.isClicked ? 1 : 0);
    values.put("`previewURL`", model.previewURL != null ? model.previewURL : null);
    values.put("`themeTitle`", model.themeTitle != null ? model.themeTitle : null);
    values.put("`packageURL`", model.packageURL != null ? model.packageURL : null);
    values.put("`iconURL`", model.iconURL != null ? model.iconURL : null);
    values.put("`packageSize`", model.packageSize != null ? model.packageSize : null);
    // Put unconditionally because a primitive int cannot be null.
    values.put("`minVersionRequired`", model.minVersionRequired);
    values.put("`themeInCarousel`", model.themeInCarousel ? 1 : 0);
    values.put("`fontName`", model.fontName != null ? model.fontName : null);
    values.put("`soundName`", model.soundName != null ? model.soundName : null);
    values.put("`tapEffect`", model.tapEffect != null ? model.tapEffect : null);
    values.put("`swipeEffect`", model.swipeEffect != null ? model.swipeEffect : null);
    values.put("`backgroundEffect`", model.backgroundEffect != null ? model.backgroundEffect : null);
    values.put("`themePackageName`", model.themePackageName != null ? model.themePackageName : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ThemeMeta model, int start) {
    if (model.name != null) {
      statement.bindString(1 + start, model.name);
    } else {
      statement.bindNull(1 + start);
    }
    Long v;
    // Same conversion as in bindToInsertValues: a null Date binds NULL without reaching the
    // converter.
    v = model.createdAt != null ? dateConverter.getDBValue(model.createdAt) : null;
    if (v != null) {
      statement.bindLong(2 + start, v);
    } else {
      statement.bindNull(2 + start);
    }
    // Boolean columns bind as 1L or 0L because the statement has no boolean binder and the column
    // type is INTEGER.
    statement.bindLong(3 + start, model.isClicked ? 1L : 0L);
    if (model.previewURL != null) {
      statement.bindString(4 + start, model.previewURL);
    } else {
      statement.bindNull(4 + start);
    }
    if (model.themeTitle != null) {
      statement.bindString(5 + start, model.themeTitle);
    } else {
      statement.bindNull(5 + start);
    }
    if (model.packageURL != null) {
      statement.bindString(6 + start, model.packageURL);
    } else {
      statement.bindNull(6 + start);
    }
    if (model.iconURL != null) {
      statement.bindString(7 + start, model.iconURL);
    } else {
      statement.bindNull(7 + start);
    }
    if (model.packageSize != null) {
      statement.bindString(8 + start, model.packageSize);
    } else {
      statement.bindNull(8 + start);
    }
    statement.bindLong(9 + start, model.minVersionRequired);
    statement.bindLong(10 + start, model.themeInCarousel ? 1L : 0L);
    if (model.fontName != null) {
      statement.bindString(11 + start, model.fontName);
    } else {
      statement.bindNull(11 + start);
    }
    if (model.soundName != null) {
      statement.bindString(12 + start, model.soundName);
    } else {
      statement.bindNull(12 + start);
    }
    if (model.tapEffect != null) {
      statement.bindString(13 + start, model.tapEffect);
    } else {
      statement.bindNull(13 + start);
    }
    if (model.swipeEffect != null) {
      statement.bindString(14 + start, model.swipeEffect);
    } else {
      statement.bindNull(14 + start);
    }
    if (model.backgroundEffect != null) {
      statement.bindString(15 + start, model.backgroundEffect);
    } else {
      statement.bindNull(15 + start);
    }
    if (model.themePackageName != null) {
      statement.bindString(16 + start, model.themePackageName);
    } else {
      statement.bindNull(16 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ThemeMeta model) {
    // With an offset of 0, a plain statement binds the same sixteen slots as the insert.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order and the count of placeholders must match both ALL_COLUMN_PROPERTIES and the
    // offsets in bindToInsertStatement.
    return "INSERT INTO `ThemeMeta`(`name`,`createdAt`,`isClicked`,`previewURL`,`themeTitle`,`packageURL`,`iconURL`,`packageSize`,`minVersionRequired`,`themeInCarousel`,`fontName`,`soundName`,`tapEffect`,`swipeEffect`,`backgroundEffect`,`themePackageName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as getInsertStatementQuery, so compiled and uncompiled inserts bind identically.
    return "INSERT INTO `ThemeMeta`(`name`,`createdAt`,`isClicked`,`previewURL`,`themeTitle`,`packageURL`,`iconURL`,`packageSize`,`minVersionRequired`,`themeInCarousel`,`fontName`,`soundName`,`tapEffect`,`swipeEffect`,`backgroundEffect`,`themePackageName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless. Only name carries a constraint (the primary
    // key); every other column accepts NULL, which the read path maps to null, false or 0.
    return "CREATE TABLE IF NOT EXISTS `ThemeMeta`(`name` TEXT,`createdAt` INTEGER,`isClicked` INTEGER,`previewURL` TEXT,`themeTitle` TEXT,`packageURL` TEXT,`iconURL` TEXT,`packageSize` TEXT,`minVersionRequired` INTEGER,`themeInCarousel` INTEGER,`fontName` TEXT,`soundName` TEXT,`tapEffect` TEXT,`swipeEffect` TEXT,`backgroundEffect` TEXT,`themePackageName` TEXT, PRIMARY KEY(`name`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ThemeMeta model) {
    // Looked up by the unquoted name; getColumnIndex gives -1 when the query's projection omits
    // the column, and that case falls to the same default as a NULL value.
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      // The stored Long is passed to the converter to rebuild the Date.
      model.createdAt = dateConverter.getModelValue(cursor.getLong(index_createdAt));
    } else {
      // A missing or NULL column still goes through the converter, with null, rather than
      // assigning null directly.
      model.createdAt = dateConverter.getModelValue(null);
    }
    int index_isClicked = cursor.getColumnIndex("isClicked");
    if (index_isClicked != -1 && !cursor.isNull(index_isClicked)) {
      // Only exactly 1 reads as true; any other stored integer, for example 2, reads as false.
      model.isClicked = cursor.getInt(index_isClicked) == 1;
    } else {
      model.isClicked = false;
    }
    int index_previewURL = cursor.getColumnIndex("previewURL");
    if (index_previewURL != -1 && !cursor.isNull(index_previewURL)) {
      model.previewURL = cursor.getString(index_previewURL);
    } else {
      model.previewURL = null;
    }
    int index_themeTitle = cursor.getColumnIndex("themeTitle");
    if (index_themeTitle != -1 && !cursor.isNull(index_themeTitle)) {
      model.themeTitle = cursor.getString(index_themeTitle);
    } else {
      model.themeTitle = null;
    }
    int index_packageURL = cursor.getColumnIndex("packageURL");
    if (index_packageURL != -1 && !cursor.isNull(index_packageURL)) {
      model.packageURL = cursor.getString(index_packageURL);
    } else {
      model.packageURL = null;
    }
    int index_iconURL = cursor.getColumnIndex("iconURL");
    if (index_iconURL != -1 && !cursor.isNull(index_iconURL)) {
      model.iconURL = cursor.getString(index_iconURL);
    } else {
      model.iconURL = null;
    }
    int index_packageSize = cursor.getColumnIndex("packageSize");
    if (index_packageSize != -1 && !cursor.isNull(index_packageSize)) {
      model.packageSize = cursor.getString(index_packageSize);
    } else {
      model.packageSize = null;
    }
    int index_minVersionRequired = cursor.getColumnIndex("minVersionRequired");
    if (index_minVersionRequired != -1 && !cursor.isNull(index_minVersionRequired)) {
      model.minVersionRequired = cursor.getInt(index_minVersionRequired);
    } else {
      // A missing or NULL value becomes 0, the same as an unset int field.
      model.minVersionRequired = 0;
    }
    int index_themeInCarousel = cursor.getColumnIndex("themeInCarousel");
    if (index_themeInCarousel != -1 && !cursor.isNull(index_themeInCarousel)) {
      // Same rule as isClicked: true only when the stored value equals 1.
      model.themeInCarousel = cursor.getInt(index_themeInCarousel) == 1;
    } else {
      model.themeInCarousel = false;
    }
    int index_fontName = cursor.getColumnIndex("fontName");
    if (index_fontName != -1 && !cursor.isNull(index_fontName)) {
      model.fontName = cursor.getString(index_fontName);
    } else {
      model.fontName = null;
    }
    int index_soundName = cursor.getColumnIndex("soundName");
    if (index_soundName != -1 && !cursor.isNull(index_soundName)) {
      model.soundName = cursor.getString(index_soundName);
    } else {
      model.soundName = null;
    }
    int index_tapEffect = cursor.getColumnIndex("tapEffect");
    if (index_tapEffect != -1 && !cursor.isNull(index_tapEffect)) {
      model.tapEffect = cursor.getString(index_tapEffect);
    } else {
      model.tapEffect = null;
    }
    int index_swipeEffect = cursor.getColumnIndex("swipeEffect");
    if (index_swipeEffect != -1 && !cursor.isNull(index_swipeEffect)) {
      model.swipeEffect = cursor.getString(index_swipeEffect);
    } else {
      model.swipeEffect = null;
    }
    int index_backgroundEffect = cursor.getColumnIndex("backgroundEffect");
    if (index_backgroundEffect != -1 && !cursor.isNull(index_backgroundEffect)) {
      model.backgroundEffect = cursor.getString(index_backgroundEffect);
    } else {
      model.backgroundEffect = null;
    }
    int index_themePackageName = cursor.getColumnIndex("themePackageName");
    if (index_themePackageName != -1 && !cursor.isNull(index_themePackageName)) {
      model.themePackageName = cursor.getString(index_themePackageName);
    } else {
      // Every field is assigned on every call, so a reused model object keeps no value from a
      // previous row.
      model.themePackageName = null;
    }
  }

  @Override
  public final boolean exists(ThemeMeta model, DatabaseWrapper wrapper) {
    // Counts rows whose name equals the model's name and reports whether that count is non-zero,
    // so only the primary key decides existence.
    return SQLite.selectCountOf()
    .from(ThemeMeta.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ThemeMeta model) {
    // The clause holds a single AND term because name is the only primary key column in the
    // creation query.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(name.eq(model.name));
    return clause;
  }

  @Override
  public final ThemeMeta newInstance() {
    // Returns an empty model; loadFromCursor assigns every field afterwards, so no constructor
    // defaults survive a full read.
    return new ThemeMeta();
  }
}
