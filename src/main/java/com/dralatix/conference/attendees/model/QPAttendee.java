/*
 * Models one attendee row. Every constructor hands the db context, and any cursor or id, to
 * QPObject, and getTableName and getDbName tell QPObject where to read and write. getAttendeeId
 * reads its column out of the data mapper by the column-name constant.
 */
package com.dralatix.conference.attendees.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of TABLE_NAME in DB_NAME, read and written through the data mapper by column name.
 */
public class QPAttendee extends QPObject {

    public static final String TABLE_NAME = "Attendees";
    public static final String DB_NAME = "ConferenceDB";

    /**
     * AttendeeDAO's queries use these column names too, so each one must match a column of the
     * table.
     */
    public static final String AttendeeId = "attendeeId";
    public static final String FirstName = "firstName";
    public static final String LastName = "lastName";

    public QPAttendee(QPDBContext dbContext) {
        super(dbContext);
    }

    public QPAttendee(QPDBContext dbContext, Cursor cursor) {
        super(dbContext, cursor);
    }

    public QPAttendee(QPDBContext dbContext, Cursor cursor, int position) {
        super(dbContext, cursor, position);
    }

    public QPAttendee(QPDBContext dbContext, String id) {
        super(dbContext, id);
    }

    public QPAttendee(QPDBContext dbContext, long _id) {
        super(dbContext, _id);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbName() {
        return DB_NAME;
    }

    public String getAttendeeId() {
        return getDataMapper().getString(AttendeeId);
    }
}
