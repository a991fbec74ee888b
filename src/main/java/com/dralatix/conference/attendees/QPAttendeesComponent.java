package com.dralatix.conference.attendees;

import android.content.Context;

import com.dralatix.conference.attendees.dao.AttendeeDAO;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Holds the attendee records of the event; the log-in saves the logged-in attendee through its DAO.
 */
public class QPAttendeesComponent extends QPComponent {

    private AttendeeDAO mAttendeeDAO;

    public static String getComponentName() {
        return "Attendees";
    }

    public QPAttendeesComponent(Context context, QPQuickEvent qpSnapEvent, ObjectGraph appObjectGraph) {
        super(context, qpSnapEvent, appObjectGraph);
        // Made here, not in setup, so other components' onPostSetup can use it in any order.
        mAttendeeDAO = new AttendeeDAO(qpSnapEvent.getQPContext(), qpSnapEvent.getQPEventLocaleManager());
    }

    public AttendeeDAO getQPAttendeeDAO() {
        return mAttendeeDAO;
    }
}
