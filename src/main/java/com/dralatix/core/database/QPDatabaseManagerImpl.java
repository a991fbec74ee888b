package com.dralatix.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dralatix.core.data.QPDBContext;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Opens one SQLite file per app id, locale and database name, and keeps it open. A new file gets
 * its tables from assets/schema/&lt;dbName&gt;.sql (statements separated by ';').
 */
public class QPDatabaseManagerImpl implements QPDatabaseManager {

    private static QPDatabaseManagerImpl sInstance;

    private final Context mContext;
    private final HashMap<String, SQLiteDatabase> mDatabases = new HashMap<>();

    private QPDatabaseManagerImpl(Context appContext) {
        mContext = appContext;
    }

    /**
     * The shared manager of the application of the given context. A different application (a new
     * test) gets a fresh manager, and the old one's databases are closed.
     */
    public static synchronized QPDatabaseManagerImpl getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            if (sInstance != null) {
                sInstance.closeAll();
            }
            sInstance = new QPDatabaseManagerImpl(appContext);
        }
        return sInstance;
    }

    @Override
    public synchronized SQLiteDatabase getQPDatabase(QPDBContext ctx, String dbName) {
        String fileName = ctx.getAppId() + "_" + ctx.getLocale() + "_" + dbName + ".db";
        SQLiteDatabase db = mDatabases.get(fileName);
        if (db == null) {
            db = mContext.openOrCreateDatabase(fileName, Context.MODE_PRIVATE, null);
            if (db.getVersion() == 0) {
                createSchema(db, dbName);
            }
            mDatabases.put(fileName, db);
        }
        return db;
    }

    private void createSchema(SQLiteDatabase db, String dbName) {
        String schema = readSchema(dbName);
        db.beginTransaction();
        try {
            for (String statement : schema.split(";")) {
                if (statement.trim().length() > 0) {
                    db.execSQL(statement);
                }
            }
            db.setVersion(1);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The schema text, or "" when the database has no schema file.
     */
    private String readSchema(String dbName) {
        InputStream in = null;
        try {
            in = mContext.getAssets().open("schema/" + dbName + ".sql");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the schema of " + dbName, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private synchronized void closeAll() {
        for (SQLiteDatabase db : mDatabases.values()) {
            db.close();
        }
        mDatabases.clear();
    }
}
