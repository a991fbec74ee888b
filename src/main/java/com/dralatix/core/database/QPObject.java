package com.dralatix.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralatix.application.QMApplication;
import com.dralatix.core.data.QPDBContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;

/**
 * One row of getTableName() in database getDbName(), held in a data mapper. Rows are keyed by
 * "_id"; "objectId" is the server's id.
 */
public abstract class QPObject {

    private static final String ID = "_id";
    private static final String OBJECT_ID = "objectId";

    private final QPDBContext mDbContext;
    private QPDatabaseDataMapper mDataMapper;

    /**
     * A new row, not yet saved.
     */
    public QPObject(QPDBContext dbContext) {
        this(dbContext, new QPDatabaseDataMapper());
    }

    /**
     * The cursor's current row.
     */
    public QPObject(QPDBContext dbContext, Cursor cursor) {
        this(dbContext, new QPDatabaseDataMapper(cursor));
    }

    /**
     * The cursor's row at the position (the cursor is moved there); empty when there is none.
     */
    public QPObject(QPDBContext dbContext, Cursor cursor, int position) {
        this(dbContext, cursor.moveToPosition(position) ? new QPDatabaseDataMapper(cursor)
                : new QPDatabaseDataMapper());
    }

    /**
     * The row whose objectId equals the given one; empty (exists() false) when there is none.
     */
    public QPObject(QPDBContext dbContext, String objectId) {
        mDbContext = dbContext;
        mDataMapper = loadWhere(OBJECT_ID, objectId);
    }

    /**
     * The row with this _id; empty (exists() false) when there is none.
     */
    public QPObject(QPDBContext dbContext, long _id) {
        mDbContext = dbContext;
        mDataMapper = loadWhere(ID, String.valueOf(_id));
    }

    public QPObject(QPDBContext dbContext, QPDatabaseDataMapper dataMapper) {
        mDbContext = dbContext;
        mDataMapper = dataMapper;
    }

    public abstract String getTableName();

    public abstract String getDbName();

    /**
     * Nothing by default; a model that stores server JSON this way overrides it.
     */
    public void insertJSONObject(JSONObject jsonObject) {
    }

    public void insertJSONArray(JSONArray jsonArray) {
    }

    /**
     * None by default.
     */
    public QPDatabaseQuery getAllQuery(String... value) {
        return null;
    }

    private QPDatabaseDataMapper loadWhere(String column, String value) {
        Cursor cursor = new QPDatabaseQuery(mDbContext, getDbName())
                .setFrom(getTableName())
                .setWhereClause(column, value)
                .execute();
        try {
            return cursor.moveToFirst() ? new QPDatabaseDataMapper(cursor) : new QPDatabaseDataMapper();
        } finally {
            cursor.close();
        }
    }

    private SQLiteDatabase getDatabase() {
        return QPDatabaseManagerImpl.getInstance(QMApplication.context).getQPDatabase(mDbContext, getDbName());
    }

    public QPDatabaseDataMapper getDataMapper() {
        return mDataMapper;
    }

    /**
     * True when this object is a stored row.
     */
    public boolean exists() {
        return getId() > 0;
    }

    public long getId() {
        return mDataMapper.getLong(ID);
    }

    public String getObjectId() {
        return mDataMapper.getString(OBJECT_ID);
    }

    /**
     * Updates the row with this _id, or inserts a new row and takes its _id. Database errors are
     * thrown as the unchecked SQLException.
     */
    public void save() {
        ContentValues values = new ContentValues(mDataMapper.getValues());
        values.remove(ID);
        SQLiteDatabase db = getDatabase();
        if (exists()) {
            db.update(getTableName(), values, ID + " = ?", new String[] {String.valueOf(getId())});
        } else {
            long id = db.insertOrThrow(getTableName(), OBJECT_ID, values);
            mDataMapper.setValue(ID, id);
        }
    }

    /**
     * Drops the values held, so this object no longer stands for a row.
     */
    public void invalidate() {
        mDataMapper = new QPDatabaseDataMapper();
    }

    /**
     * Copies each key of the object that is a column of this table (except _id); JSON null becomes
     * null and nested objects or arrays their text.
     */
    public void setWithJSONObject(JSONObject jsonObject) {
        HashSet<String> columns = new HashSet<>();
        Cursor cursor = getDatabase().rawQuery("PRAGMA table_info(" + getTableName() + ")", null);
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (columns.contains(key) && !ID.equals(key)) {
                Object value = jsonObject.opt(key);
                mDataMapper.setValue(key, value == JSONObject.NULL ? null : value);
            }
        }
    }
}
