// Stand-in for DBFlow 3.x (com.raizlabs.android.dbflow), which no reachable registry serves:
// a small replacement with only the members this app calls, working on Android's SQLite.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.Condition;

/**
 * A column stored as T whose field is of type V, through a type converter.
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final TypeConverterGetter getter;

    /**
     * convertToDB is ignored; eq always converts, unlike DBFlow.
     */
    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB, TypeConverterGetter getter) {
        super(table, columnName);
        this.getter = getter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Condition eq(V value) {
        return Condition.column(columnName, getter.getTypeConverter(table).getDBValue(value));
    }
}
