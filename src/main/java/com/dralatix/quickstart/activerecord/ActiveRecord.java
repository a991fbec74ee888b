/*
 * Deletes every row of one table in an app's database, where the database is chosen by app id,
 * database name and the app's selected locale.
 */
package com.dralatix.quickstart.activerecord;

import com.dralatix.application.QMApplication;
import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPDatabaseManagerImpl;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;

/**
 * Table-wide operations on an app's database in its selected locale.
 */
public class ActiveRecord {

    /**
     * There are no instances; only the static method is used.
     */
    private ActiveRecord() {
    }

    public static void deleteAll(String appId, String table, String dbName) {
        // The locale is part of the database context, so only the selected locale's database is
        // cleared.
        String locale = QPMultiEventManagerImpl.getInstance().getQPEventLocaleManager(appId).getSelectedLocale();
        QPDatabaseManagerImpl.getInstance(QMApplication.context)
                .getQPDatabase(new QPDBContext(appId, locale), dbName)
                .delete(table, null, null);
    }
}
