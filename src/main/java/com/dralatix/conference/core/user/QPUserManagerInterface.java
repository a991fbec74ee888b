/*
 * Declares the contract for user session state: logging an attendee in and out, the authentication
 * token, the attendee id, and one-off flags such as whether the intro video or a survey was seen.
 * Every setter takes a buid with its value, and several getters take one too, so an implementation
 * can keep state per buid. Getters without a buid read whatever the implementation treats as the
 * current user.
 */
package com.dralatix.conference.core.user;

import android.content.Intent;

import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.logon.QPLogonComponent;

/**
 * Per-app user state: log-in, token, attendee id and the flags kept for the current attendee.
 */
public interface QPUserManagerInterface {

    public Intent getLogOnView();

    public QPLogonComponent getLogOnComponent();

    public void logInUser(QPAttendee loggedInUser);

    /**
     * Log-out comes in two forms: one with no argument and one for a given appId.
     */
    public void logOut();

    public void logOut(String appId);

    public String getUserAttendeeId();

    public String getUserAuthenticationToken();

    public boolean getUserLoggedIn();

    public void setUserLoggedIn(boolean loggedIn, String buid);

    public void setUserAuthenticationToken(String token, String buid);

    public void setUserHasSeenComponentLoginWarningOnMainMenu(boolean hasSeenComponentLoginWarningOnMainMenu, String buid);

    public boolean getUserHasSeenComponentLoginWarningOnMainMenu();

    /**
     * Deprecated members are still declared, so every implementation must still provide them.
     */
    @Deprecated
    public boolean getUserHasChosenEvent();

    @Deprecated
    public void setUserHasChosenEvent(boolean hasChosenEvent, String buid);

    public boolean getUserHasDoneLikeMindedSurvey(String buid);

    public void setUserHasDoneLikeMindedSurvey(boolean hasDoneSurvey, String buid);

    public boolean getUserHasSeenLikeMinded(String buid);

    public void setUserHasSeenLikeMinded(boolean hasSeenLikeMinded, String buid);

    public boolean getUserHasSeenIntroVideo(String buid);

    public void setUserHasSeenIntroVideo(boolean hasSeenIntroVideo, String buid);

    @Deprecated
    public void setMeetingLastUpdateTimeStamp(String timeStamp, String buid);

    @Deprecated
    public String getMeetingLastUpdateTimeStamp();

    public void setUserAttendeeId(String userAttendeeId, String buid);
}
