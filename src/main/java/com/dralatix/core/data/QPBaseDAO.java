package com.dralatix.core.data;

import android.database.Cursor;

import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPObject;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

import java.util.ArrayList;

/**
 * Base of the DAOs: builds model objects of one type for the app of its QPContext in the locale
 * its accessor selects.
 */
public abstract class QPBaseDAO<T extends QPObject> {

    private final QPContext mQPContext;
    private final QPLocaleAccessor mLocaleAccessor;

    public QPBaseDAO(QPContext qpContext, QPLocaleAccessor localeAccessor) {
        mQPContext = qpContext;
        mLocaleAccessor = localeAccessor;
    }

    /**
     * Read on every call, so a changed app id or locale takes effect at once.
     */
    public QPDBContext getDbContext() {
        return new QPDBContext(mQPContext.getAppId(), mLocaleAccessor.getSelectedLocale());
    }

    public abstract T init();

    public abstract T init(Cursor cursor);

    public abstract T init(Cursor cursor, int position);

    public abstract T init(String objectId);

    public abstract T init(long _id);

    public abstract Cursor getListingData();

    /**
     * One object per row of the cursor, in cursor order.
     */
    public ArrayList<T> convertToList(Cursor cursor) {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {
            list.add(init(cursor, i));
        }
        return list;
    }
}
