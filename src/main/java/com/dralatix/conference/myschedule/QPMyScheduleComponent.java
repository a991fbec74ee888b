/*
 * Component named "My Schedule" that creates one MyScheduleDAO in its constructor from the event's
 * QPContext and locale manager, and hands it out through getMyScheduleDAO.
 */
package com.dralatix.conference.myschedule;

import android.content.Context;

import com.dralatix.conference.myschedule.dao.MyScheduleDAO;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Holds the logged-in attendee's schedule; the log-in replaces it with the server's.
 */
public class QPMyScheduleComponent extends QPComponent {

    private MyScheduleDAO mMyScheduleDAO;

    public static String getComponentName() {
        return "My Schedule";
    }

    public QPMyScheduleComponent(Context context, QPQuickEvent qpSnapEvent, ObjectGraph appObjectGraph) {
        super(context, qpSnapEvent, appObjectGraph);
        // Created once, but QPBaseDAO builds a fresh database context on each call, so a later app
        // id or locale change still reaches this DAO.
        mMyScheduleDAO = new MyScheduleDAO(qpSnapEvent.getQPContext(), qpSnapEvent.getQPEventLocaleManager());
    }

    public MyScheduleDAO getMyScheduleDAO() {
        return mMyScheduleDAO;
    }
}
