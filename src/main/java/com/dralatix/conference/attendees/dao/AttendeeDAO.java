package com.dralatix.conference.attendees.dao;

import android.database.Cursor;

import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

import org.json.JSONObject;

/**
 * Each init overload wraps the same db context in a new QPAttendee.
 */
public class AttendeeDAO extends QPBaseDAO<QPAttendee> {

    public AttendeeDAO(QPContext qpContext, QPLocaleAccessor qpLocaleAccessor) {
        super(qpContext, qpLocaleAccessor);
    }

    /**
     * A new, unsaved attendee holding the keys of jsonObject that are columns of its table.
     */
    public QPAttendee init(JSONObject jsonObject) {
        QPAttendee attendee = init();
        attendee.setWithJSONObject(jsonObject);
        return attendee;
    }

    @Override
    public QPAttendee init() {
        return new QPAttendee(getDbContext());
    }

    @Override
    public QPAttendee init(Cursor cursor) {
        return new QPAttendee(getDbContext(), cursor);
    }

    @Override
    public QPAttendee init(Cursor cursor, int position) {
        return new QPAttendee(getDbContext(), cursor, position);
    }

    @Override
    public QPAttendee init(String id) {
        return new QPAttendee(getDbContext(), id);
    }

    @Override
    public QPAttendee init(long _id) {
        return new QPAttendee(getDbContext(), _id);
    }

    @Override
    public Cursor getListingData() {
        return new QPDatabaseQuery(getDbContext(), QPAttendee.DB_NAME)
                .setSelect("*")
                .setFrom(QPAttendee.TABLE_NAME)
                .setOrderBy(QPAttendee.LastName, QPAttendee.FirstName)
                .execute();
    }
}
