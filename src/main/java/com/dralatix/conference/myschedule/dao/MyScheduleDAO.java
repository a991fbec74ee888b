/*
 * Gives QPBaseDAO its QPMySchedule-specific parts. Each init overload builds a fresh QPDBContext
 * for the current app id and locale and passes its argument to the matching QPMySchedule
 * constructor. getListingData returns the schedule rows that QPBaseDAO.convertToList turns into
 * objects.
 */
package com.dralatix.conference.myschedule.dao;

import android.database.Cursor;

import com.dralatix.conference.myschedule.model.QPMySchedule;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

/**
 * Each init overload wraps the same db context in a new QPMySchedule.
 */
public class MyScheduleDAO extends QPBaseDAO<QPMySchedule> {

    public MyScheduleDAO(QPContext qpContext, QPLocaleAccessor qpLocaleAccessor) {
        super(qpContext, qpLocaleAccessor);
    }

    @Override
    public QPMySchedule init() {
        return new QPMySchedule(getDbContext());
    }

    @Override
    public QPMySchedule init(Cursor cursor) {
        return new QPMySchedule(getDbContext(), cursor);
    }

    @Override
    public QPMySchedule init(Cursor cursor, int position) {
        return new QPMySchedule(getDbContext(), cursor, position);
    }

    @Override
    public QPMySchedule init(String id) {
        return new QPMySchedule(getDbContext(), id);
    }

    @Override
    public QPMySchedule init(long _id) {
        return new QPMySchedule(getDbContext(), _id);
    }

    @Override
    public Cursor getListingData() {
        // No filter: every row of MySchedules in the UserInfoDB of the current app id and locale,
        // ascending by eventId.
        return new QPDatabaseQuery(getDbContext(), QPMySchedule.DB_NAME)
                .setSelect("*")
                .setFrom(QPMySchedule.TABLE_NAME)
                .setOrderBy(QPMySchedule.EventId)
                .execute();
    }
}
