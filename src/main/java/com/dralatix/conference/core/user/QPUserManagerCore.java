/*
 * Persists the signed-in user's state for one event app in shared preferences and picks which
 * login screen to launch. Nearly every key comes from getUserInfoIdentifier. It prefixes a fixed
 * suffix with an explicit id, or with the app id held in qpContext when that id is empty. Getters
 * always pass an empty id, setters pass their buid argument, and a few flags also mix in the
 * stored attendee id. Component lookups go through the multi-event manager's event for the same
 * app id. Changing qpContext through logOut(String) or setQPContext therefore redirects every
 * later read, write and lookup.
 */
package com.dralatix.conference.core.user;

import android.content.Intent;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.activenetworksso.QPActiveNetworkSSOComponent;
import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.logon.QPLogonComponent;
import com.dralatix.conference.ssosecurity.QPSSOSecurityComponent;
import com.dralatix.core.QPContext;
import com.dralatix.quickstart.configuration.QPMultiEventManager;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.utility.QPSharedPreferenceUtility;
import com.dralatix.utility.QPSharedPreferenceUtilityCore;
import com.dralatix.utility.TextUtility;

public class QPUserManagerCore implements QPUserManagerInterface {

    /**
     * Source of the event configuration that the component getters search by the context's app id.
     */
    private QPMultiEventManager multiEventManager;
    /**
     * Backing store for every flag and string below; it can be swapped through
     * setSharedPreferenceUtility.
     */
    private QPSharedPreferenceUtility qpSharedPreference;
    /**
     * Supplies the app id used as the default key prefix and is passed to each preference read and
     * write; logOut(String) changes it in place.
     */
    private QPContext qpContext;

    /**
     * Unlike the other keys, this one is used as is, with no app id prefix, so the chosen-event
     * flag is shared by every app id.
     */
    private static final String k_HAS_CHOSEN_EVENT = "userHasChosenEvent";
    private static final String k_ATTENDEE_ID = "user_attendeeId";
    private static final String k_AUTHENTICATION_TOKEN = "token";
    private static final String k_LOGGED_IN = "loggedIn";
    private static final String k_HAS_DONE_SURVEY = "userHasDoneSurvey";
    private static final String k_HAS_SEEN_LIKEMINDED = "userHasSeenLikeMinded";
    private static final String k_HAS_SEEN_INTRO_VIDEO = "userHasSeenIntroVideo";
    private static final String k_HAS_SEEN_COMPONENT_LOGIN_PROMPT_ON_MAIN_MENU = "hasSeenComponentLoginPromptOnMainMenu";
    private static final String k_HAS_SEEN_LEADERBOARD_INSTRUCTIONS = "hasSeenLeaderboardInstructions";


    /**
     * The preference store is bound to the application-wide context; qpContext only scopes the
     * keys.
     */
    public QPUserManagerCore(QPContext qpContext) {
        qpSharedPreference = new QPSharedPreferenceUtilityCore(QMApplication.context);
        multiEventManager = QPMultiEventManagerImpl.getInstance();
        this.qpContext = qpContext;
    }

    /**
     * Builds a fresh instance on every call, scoped to whichever app id the multi-event manager
     * reports at that moment.
     */
    @Deprecated
    public static QPUserManagerCore sharedUserManager () {
        QPContext qpCtx = new QPContext(QPMultiEventManagerImpl.getInstance().getAppId());
        return new QPUserManagerCore(qpCtx);
    }

    /**
     * Looks the component up by its registered name in the event for this app id; the cast throws
     * if that name maps to another type, and getLogOnView treats a null result as not configured.
     */
    public QPActiveNetworkSSOComponent getSSOLogOnComponent(){
        QPQuickEvent qpSnapEvent = multiEventManager.getSnapEventByAppId(qpContext.getAppId());
        QPActiveNetworkSSOComponent qpLogonComponent = ((QPActiveNetworkSSOComponent) qpSnapEvent.getQPComponentsByName().get(QPActiveNetworkSSOComponent.getComponentName()));
        return qpLogonComponent;
    }

    public QPSSOSecurityComponent getSSOSecurityComponent(){
        QPQuickEvent qpSnapEvent = multiEventManager.getSnapEventByAppId(qpContext.getAppId());
        QPSSOSecurityComponent qpLogonComponent = ((QPSSOSecurityComponent) qpSnapEvent.getQPComponentsByName().get(QPSSOSecurityComponent.getComponentName()));
        return qpLogonComponent;
    }

    /**
     * Chooses the login screen in a fixed order: the ActiveNetwork SSO component if present and
     * not marked default, then the SSO security component under the same test, else the plain
     * logon component, which is then used without a null check. Whichever wins, its id goes into
     * the "component_id" extra.
     */
    @Override
    public Intent getLogOnView() {
        Intent logOnIntent;
        if(getSSOLogOnComponent() != null && !getSSOLogOnComponent().isDefault()) {
            QPActiveNetworkSSOComponent qpLogonComponent = getSSOLogOnComponent();
            logOnIntent = qpLogonComponent.getMainViewIntent(QMApplication.context);
            logOnIntent.putExtra("component_id", qpLogonComponent.getComponentId());
        }else if(getSSOSecurityComponent() != null && !getSSOSecurityComponent().isDefault()){
            QPSSOSecurityComponent qpLogonComponent = getSSOSecurityComponent();
            logOnIntent = qpLogonComponent.getMainViewIntent(QMApplication.context);
            logOnIntent.putExtra("component_id", qpLogonComponent.getComponentId());
        }else {
            QPLogonComponent qpLogonComponent = getLogOnComponent();
            logOnIntent = qpLogonComponent.getMainViewIntent(QMApplication.context);
            logOnIntent.putExtra("component_id", qpLogonComponent.getComponentId());
        }
        return logOnIntent;
    }

    @Override
    public QPLogonComponent getLogOnComponent() {
        QPQuickEvent qpSnapEvent = multiEventManager.getSnapEventByAppId(qpContext.getAppId());
        QPLogonComponent qpLogonComponent = ((QPLogonComponent) qpSnapEvent.getQPComponentsByName().get(QPLogonComponent.getComponentName()));
        return qpLogonComponent;
    }

    @Override
    public void logInUser(QPAttendee loggedInUser) {
        setUserAttendeeId(loggedInUser.getAttendeeId(), "");
    }

    @Override
    public void logOut() {
        setMeetingLastUpdateTimeStamp("0", "");
        setUserAttendeeId("", "");
        setUserLoggedIn(false, "");
        setUserAuthenticationToken("", "");
        setUserHasSeenComponentLoginWarningOnMainMenu(false, "");
    }

    @Override
    public void logOut(String appId) {
        qpContext.setAppId(appId);
        logOut();
    }

    @Override
    public String getUserAttendeeId() {
        return qpSharedPreference.getStringSharedPreferences(qpContext,
                getUserInfoIdentifier("", k_ATTENDEE_ID), "");
    }

    @Override
    public String getUserAuthenticationToken() {
        return qpSharedPreference.getStringSharedPreferences(qpContext, getUserInfoIdentifier("", k_AUTHENTICATION_TOKEN), "");
    }

    @Override
    public boolean getUserLoggedIn() {
        return qpSharedPreference.getBooleanSharedPreferences(qpContext, getUserInfoIdentifier("", k_LOGGED_IN), false);
    }

    @Override
    public void setUserLoggedIn(boolean loggedIn, String buid) {
        qpSharedPreference.putBooleanSharedPreferences(qpContext, getUserInfoIdentifier(buid, k_LOGGED_IN), loggedIn);
    }

    @Override
    public void setUserAuthenticationToken(String token, String buid) {
        qpSharedPreference.putStringSharedPreferences(qpContext, getUserInfoIdentifier(buid, k_AUTHENTICATION_TOKEN), token);
    }

    @Override
    public void setUserHasSeenComponentLoginWarningOnMainMenu(boolean hasSeenComponentLoginWarningOnMainMenu, String buid) {
        qpSharedPreference.putBooleanSharedPreferences(qpContext, getUserInfoIdentifier(buid, k_HAS_SEEN_COMPONENT_LOGIN_PROMPT_ON_MAIN_MENU), hasSeenComponentLoginWarningOnMainMenu);
    }

    @Override
    public boolean getUserHasSeenComponentLoginWarningOnMainMenu() {
        return qpSharedPreference.getBooleanSharedPreferences(qpContext, getUserInfoIdentifier("", k_HAS_SEEN_COMPONENT_LOGIN_PROMPT_ON_MAIN_MENU), false);
    }

    @Override
    @Deprecated
    public boolean getUserHasChosenEvent() {
        return qpSharedPreference.getBooleanSharedPreferences(qpContext, k_HAS_CHOSEN_EVENT, false);
    }

    @Override
    @Deprecated
    public void setUserHasChosenEvent(boolean hasChosenEvent, String buid) {
        qpSharedPreference.putBooleanSharedPreferences(qpContext, k_HAS_CHOSEN_EVENT, hasChosenEvent);
    }

    @Override
    public boolean getUserHasDoneLikeMindedSurvey(String buid) {
        return qpSharedPreference.getBooleanSharedPreferences(qpContext, getUserInfoIdentifier(buid + getUserAttendeeId(), k_HAS_DONE_SURVEY), false);
    }

    @Override
    public void setUserHasDoneLikeMindedSurvey(boolean hasDoneSurvey, String buid) {
        qpSharedPreference.putBooleanSharedPreferences(qpContext, getUserInfoIdentifier(buid + getUserAttendeeId(), k_HAS_DONE_SURVEY), hasDoneSurvey);
    }

    @Override
    public boolean getUserHasSeenLikeMinded(String buid) {
        return qpSharedPreference.getBooleanSharedPreferences(qpContext, getUserInfoIdentifier(buid + getUserAttendeeId(), k_HAS_SEEN_LIKEMINDED), false);
    }

    @Override
    public void setUserHasSeenLikeMinded(boolean hasSeenLikeMinded, String buid) {
        qpSharedPreference.putBooleanSharedPreferences(qpContext, getUserInfoIdentifier(buid + getUserAttendeeId(), k_HAS_SEEN_LIKEMINDED), hasSeenLikeMinded);
    }

    @Override
    public boolean getUserHasSeenIntroVideo(String buid) {
        return qpSharedPreference.getBooleanSharedPreferences(qpContext, getUserInfoIdentifier(buid + getUserAttendeeId(), k_HAS_SEEN_INTRO_VIDEO), false);
    }

    @Override
    public void setUserHasSeenIntroVideo(boolean hasSeenIntroVideo, String buid) {
        qpSharedPreference.putBooleanSharedPreferences(qpContext, getUserInfoIdentifier(buid + getUserAttendeeId(), k_HAS_SEEN_INTRO_VIDEO), hasSeenIntroVideo);
    }

    @Override
    @Deprecated
    public void setMeetingLastUpdateTimeStamp(String timeStamp, String buid) {
        // Here the attendee id goes into the suffix, not the prefix, so buid still picks the
        // prefix and each attendee gets a separate timestamp under it.
        qpSharedPreference.putStringSharedPreferences(qpContext, getUserInfoIdentifier(buid, "LastMeetingUpdateTimeStamp" + getUserAttendeeId()), timeStamp);
    }

    @Override
    @Deprecated
    public String getMeetingLastUpdateTimeStamp() {
        return qpSharedPreference.getStringSharedPreferences(qpContext, getUserInfoIdentifier("", "LastMeetingUpdateTimeStamp" + getUserAttendeeId()), "0");
    }

    @Override
    public void setUserAttendeeId(String userAttendeeId, String buid) {
        qpSharedPreference.putStringSharedPreferences(qpContext, getUserInfoIdentifier(buid, k_ATTENDEE_ID), userAttendeeId);
    }

    /**
     * Joins prefix and suffix with no separator. The prefix is the given id unless
     * TextUtility.isEmpty reports it empty, in which case the context's app id is used.
     */
    protected String getUserInfoIdentifier(String appId, String userInfoIdentifier) {
        return (TextUtility.isEmpty(appId) ? qpContext.getAppId() : appId) + userInfoIdentifier;
    }

    /**
     * These protected setters swap collaborators after construction; each one affects every later
     * call, since no method caches a lookup or a key.
     */
    protected void setSharedPreferenceUtility(QPSharedPreferenceUtility shared) {
        this.qpSharedPreference = shared;
    }

    protected void setQPMultiEventManager(QPMultiEventManager mManager) {
        this.multiEventManager = mManager;
    }

    protected void setQPContext(QPContext baseContext) {
        this.qpContext = baseContext;
    }

    /**
     * Returns a boxed Boolean that falls back to false when unset; this pair takes no buid, so it
     * is always scoped to the context's app id.
     */
    public Boolean getUserHasSeenInstructions() {
        return qpSharedPreference.getBooleanSharedPreferences(qpContext, getUserInfoIdentifier("", k_HAS_SEEN_LEADERBOARD_INSTRUCTIONS), false);
    }

    public void setUserHasSeenInstructions(boolean seen) {
        qpSharedPreference.putBooleanSharedPreferences(qpContext, getUserInfoIdentifier("", k_HAS_SEEN_LEADERBOARD_INSTRUCTIONS), seen);
    }
}
