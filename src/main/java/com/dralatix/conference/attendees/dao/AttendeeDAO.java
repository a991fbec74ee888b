/*
 * Creates QPAttendee objects bound to this DAO's db context and queries the Attendees table. The
 * JSON init merges: it looks up a stored row by attendeeId and lays the JSON over it, or over a
 * new object when no row matches. getListingData lists every attendee by last name, then first
 * name.
 */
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
     * The stored attendee with the attendeeId of jsonObject, or a new, unsaved one, holding the keys
     * of jsonObject that are columns of its table.
     */
    public QPAttendee init(JSONObject jsonObject) {
        Cursor cursor = new QPDatabaseQuery(getDbContext(), QPAttendee.DB_NAME)
                .setFrom(QPAttendee.TABLE_NAME)
                .setWhereClause(QPAttendee.AttendeeId, jsonObject.optString(QPAttendee.AttendeeId))
                .execute();
        // Only the first matching row is used; other rows with the same attendeeId are left alone.
        try {
            // setWithJSONObject overwrites the stored values key by key. Nothing is saved here, so
            // the caller must persist the returned attendee.
            QPAttendee attendee = cursor.moveToFirst() ? init(cursor) : init();
            attendee.setWithJSONObject(jsonObject);
            return attendee;
        } finally {
            // The cursor is closed in finally, so it is closed even when reading the row or the
            // JSON throws.
            cursor.close();
        }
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
        // Example: two attendees named Smith come out in the order of their first names.
        return new QPDatabaseQuery(getDbContext(), QPAttendee.DB_NAME)
                .setSelect("*")
                .setFrom(QPAttendee.TABLE_NAME)
                .setOrderBy(QPAttendee.LastName, QPAttendee.FirstName)
                .execute();
    }
}
