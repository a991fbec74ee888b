package com.dralatix.core.database;

import android.database.sqlite.SQLiteDatabase;

import com.dralatix.core.data.QPDBContext;

/**
 * Hands out the open database of a name for an app id and locale.
 */
public interface QPDatabaseManager {

    SQLiteDatabase getQPDatabase(QPDBContext ctx, String dbName);
}
