package com.dralatix.core.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The column values of one row, read from a cursor or set one by one.
 */
public class QPDatabaseDataMapper {

    private final ContentValues mValues = new ContentValues();

    public QPDatabaseDataMapper() {
    }

    /**
     * Copies the cursor's current row, keeping each column's stored type (the schemas have only
     * INTEGER and TEXT columns).
     */
    public QPDatabaseDataMapper(Cursor cursor) {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i);
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    mValues.put(column, cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_NULL:
                    mValues.putNull(column);
                    break;
                default:
                    mValues.put(column, cursor.getString(i));
                    break;
            }
        }
    }

    /**
     * The value as text, or null when it is absent or null.
     */
    public String getString(String column) {
        return mValues.getAsString(column);
    }

    /**
     * The value as a number, 0 when it is absent, null or not a number.
     */
    public int getInt(String column) {
        Integer value = mValues.getAsInteger(column);
        return value == null ? 0 : value;
    }

    public long getLong(String column) {
        Long value = mValues.getAsLong(column);
        return value == null ? 0L : value;
    }

    /**
     * Strings, integers, longs, doubles and booleans (the setters' values and what JSON parsing of
     * server records gives) keep their type; null is stored as null and anything else (a nested JSON
     * object or array) as its text.
     */
    public void setValue(String column, Object value) {
        if (value == null) {
            mValues.putNull(column);
        } else if (value instanceof String) {
            mValues.put(column, (String) value);
        } else if (value instanceof Integer) {
            mValues.put(column, (Integer) value);
        } else if (value instanceof Long) {
            mValues.put(column, (Long) value);
        } else if (value instanceof Double) {
            mValues.put(column, (Double) value);
        } else if (value instanceof Boolean) {
            mValues.put(column, (Boolean) value);
        } else {
            mValues.put(column, value.toString());
        }
    }

    /**
     * The live values, as written to the database.
     */
    public ContentValues getValues() {
        return mValues;
    }
}
