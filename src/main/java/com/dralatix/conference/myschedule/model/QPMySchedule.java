package com.dralatix.conference.myschedule.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One event on the logged-in attendee's schedule: a row of TABLE_NAME in DB_NAME.
 */
public class QPMySchedule extends QPObject {

    public static final String TABLE_NAME = "MySchedules";
    public static final String DB_NAME = "UserInfoDB";

    public static final String EventId = "eventId";
    /**
     * 1 when the user added the event in the app, 0 when it came from the server.
     */
    public static final String UserAdded = "userAdded";

    public QPMySchedule(QPDBContext dbContext) {
        super(dbContext);
    }

    public QPMySchedule(QPDBContext dbContext, Cursor cursor) {
        super(dbContext, cursor);
    }

    public QPMySchedule(QPDBContext dbContext, Cursor cursor, int position) {
        super(dbContext, cursor, position);
    }

    public QPMySchedule(QPDBContext dbContext, String id) {
        super(dbContext, id);
    }

    public QPMySchedule(QPDBContext dbContext, long _id) {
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

    public void setUserAdded(int userAdded) {
        getDataMapper().setValue(UserAdded, userAdded);
    }
}
