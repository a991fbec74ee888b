package com.dralatix.core.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.dralatix.application.QMApplication;
import com.dralatix.core.data.QPDBContext;

/**
 * Builds a SELECT on one table of a database; the where value is bound as a parameter.
 */
public class QPDatabaseQuery {

    private final QPDBContext mDbContext;
    private final String mDbName;
    private String mSelect = "*";
    private String mFrom;
    private String mWhereColumn;
    private String mWhereValue;
    private String[] mOrderBy;

    public QPDatabaseQuery(QPDBContext dbContext, String dbName) {
        mDbContext = dbContext;
        mDbName = dbName;
    }

    public QPDatabaseQuery setSelect(String select) {
        mSelect = select;
        return this;
    }

    public QPDatabaseQuery setFrom(String from) {
        mFrom = from;
        return this;
    }

    /**
     * Keeps the rows whose column equals the value.
     */
    public QPDatabaseQuery setWhereClause(String column, String value) {
        mWhereColumn = column;
        mWhereValue = value;
        return this;
    }

    /**
     * Terms such as "sortOrder" or "pubDate DESC", applied in the given order.
     */
    public QPDatabaseQuery setOrderBy(String... terms) {
        mOrderBy = terms;
        return this;
    }

    String getSql() {
        StringBuilder sql = new StringBuilder("SELECT ").append(mSelect).append(" FROM ").append(mFrom);
        if (mWhereColumn != null) {
            sql.append(" WHERE ").append(mWhereColumn).append(" = ?");
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(TextUtils.join(", ", mOrderBy));
        }
        return sql.toString();
    }

    public Cursor execute() {
        String[] args = mWhereColumn != null ? new String[] {mWhereValue} : null;
        return QPDatabaseManagerImpl.getInstance(QMApplication.context)
                .getQPDatabase(mDbContext, mDbName)
                .rawQuery(getSql(), args);
    }
}
