package com.dralatix.conference.customcomponents;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.activenetworksso.QPActiveNetworkSSOComponent;
import com.dralatix.conference.core.user.QPUserManagerCore;
import com.dralatix.conference.core.user.QPUserManagerInterface;
import com.dralatix.conference.logon.LogonActivity;
import com.dralatix.conference.logon.QPLogonComponent;
import com.dralatix.conference.customcomponents.networkHelper.SSOLogonNetworkHelperImpl;
import com.dralatix.conference.ssosecurity.QPSSOSecurityComponent;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPDatabaseManagerImpl;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.quickstart.configuration.TestEvents;
import com.dralatix.servicenow.events2015.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User state per app and the log-in screens (SSO by either component, plain log-on), on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogInJobsTest {

    /**
     * Static so that one server process serves every test in the class; setUp starts it only the
     * first time.
     */
    private static Process server;
    private QPQuickEvent event;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = TestEvents.startServer(Files.createTempDirectory("stub").toFile());
        }
        event = TestEvents.fresh();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    private static SQLiteDatabase db(String name) {
        // Databases are keyed by app id and language, here app 4242 and en, plus the database
        // name.
        return QPDatabaseManagerImpl.getInstance(QMApplication.context).getQPDatabase(new QPDBContext("4242", "en"), name);
    }

    private static LoginSSOCustomActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginSSOCustomActivity.class, intent).setup().get();
    }

    private static WebView page(LoginSSOCustomActivity activity) throws Exception {
        // Waits until a fragment sits in R.id.content before reading the WebView from its view.
        TestEvents.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        return (WebView) activity.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.webView);
    }

    private static void signIn(LoginSSOCustomActivity activity, String id) throws Exception {
        WebView web = page(activity);
        String url = shadowOf(web).getLastLoadedUrl();
        // The attendee id goes into a qmemId cookie on the page URL. onPageFinished is then called
        // directly, so the page's client handles it as if the page had just loaded.
        CookieManager.getInstance().setCookie(url, "qmemId=" + id);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    private static AlertDialog alert(String message) throws Exception {
        // Matches on the message text, not only on a dialog existing, because an earlier dialog
        // from the same test can still be the latest one.
        TestEvents.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void activeNetworkSsoLogsInFailsCancelsAndSkipsWhenLoggedIn() throws Exception {
        // An old schedule row is seeded so the later count of 2 shows that log-in added a row
        // without clearing the existing ones.
        db("UserInfoDB").execSQL("INSERT INTO MySchedules (objectId) VALUES (?)", new Object[] {"old"});
        Intent intent = event.getQPUserManager().getLogOnView();
        LoginSSOCustomActivity activity = open(intent);
        // The SSO page URL carries the app key 4242 as a query parameter.
        assertEquals("http://127.0.0.1:8089/sso?appkey=4242", shadowOf(page(activity)).getLastLoadedUrl());
        signIn(activity, "A100");
        TestEvents.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        QPUserManagerInterface userManager = event.getQPUserManager();
        assertTrue(userManager.getUserLoggedIn());
        assertEquals("A100", userManager.getUserAttendeeId());
        assertFalse(userManager.getUserAuthenticationToken().isEmpty());
        assertEquals(1, DatabaseUtils.queryNumEntries(db("ConferenceDB"), "Attendees", "attendeeId = ?", new String[] {"A100"}));
        // The seeded row plus the one added by log-in gives 1 + 1 = 2.
        assertEquals(2, DatabaseUtils.queryNumEntries(db("UserInfoDB"), "MySchedules"));
        // With the user already logged in, the same intent finishes at once with RESULT_OK and
        // shows no page.
        activity = open(intent);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        userManager.logOut();
        activity = open(intent);
        // Z9 is an attendee id the server does not accept. Confirming the incorrect-log-in alert
        // cancels the activity and leaves the user logged out.
        signIn(activity, "Z9");
        alert(activity.getString(R.string.ALERT_LOGIN_INCORRECT_MESSAGE)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestEvents.await(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(userManager.getUserLoggedIn());

        activity = open(intent);
        // Pressing back on the page cancels the log-in.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(userManager.getUserLoggedIn());

        // Changes the stored first name, then logs in again. The attendee row must be refreshed
        // from the server rather than duplicated: the count stays 1 and the name is replaced.
        db("ConferenceDB").execSQL("UPDATE Attendees SET firstName = ? WHERE attendeeId = ?", new Object[] {"Old", "A100"});
        activity = open(intent);
        signIn(activity, "A100");
        TestEvents.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, DatabaseUtils.queryNumEntries(db("ConferenceDB"), "Attendees", "attendeeId = ?", new String[] {"A100"}));
        assertEquals("Mira", DatabaseUtils.stringForQuery(db("ConferenceDB"),
                "SELECT firstName FROM Attendees WHERE attendeeId = ?", new String[] {"A100"}));
    }

    @Test
    public void ssoSecurityTakesItsUrlFromTheServer() throws Exception {
        // With the Active Network SSO component removed, the SSO Security component's own intent
        // is used. Its page URL carries a token obtained from the server instead of the app key.
        event.getQPComponentsByName().remove(QPActiveNetworkSSOComponent.getComponentName());
        LoginSSOCustomActivity activity = open(event.getQPComponentsByName().get(QPSSOSecurityComponent.getComponentName())
                .getMainViewIntent(QMApplication.context));
        assertTrue(shadowOf(page(activity)).getLastLoadedUrl().startsWith("http://127.0.0.1:8089/sso?token="));
        signIn(activity, "A200");
        TestEvents.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("A200", event.getQPUserManager().getUserAttendeeId());
    }

    @Test
    public void plainLogOnNeedsBothFieldsAndTheRightPassword() throws Exception {
        LogonActivity activity = Robolectric.buildActivity(LogonActivity.class, event.getQPComponentsByName()
                .get(QPLogonComponent.getComponentName()).getMainViewIntent(QMApplication.context)).setup().get();
        EditText password = (EditText) activity.findViewById(R.id.logon_password);
        ((EditText) activity.findViewById(R.id.logon_userName)).setText("mira");
        activity.findViewById(R.id.logon_button).performClick();
        alert(activity.getString(R.string.ALERT_LOGIN_MISSING_FIELDS_MESSAGE));
        password.setText("wrong");
        activity.findViewById(R.id.logon_button).performClick();
        alert(activity.getString(R.string.ALERT_LOGIN_INCORRECT_MESSAGE));
        password.setText("secret1");
        activity.findViewById(R.id.logon_button).performClick();
        TestEvents.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(event.getQPUserManager().getUserLoggedIn());
        // The plain log-on for this user yields attendee A100, the same id the SSO test signs in
        // with.
        assertEquals("A100", event.getQPUserManager().getUserAttendeeId());
    }

    @Test
    public void answersWithoutAttendeeOrUrlFail() {
        SSOLogonNetworkHelperImpl helper = new SSOLogonNetworkHelperImpl(event, QMApplication.context);
        Object[] results = new Object[2];
        // The empty JSON object "{}" holds neither an attendee nor a URL. The log-on callback must
        // report false, and the SSO URL callback must report an error.
        helper.getLogOnCallback((result, e) -> results[0] = result).done("{}", null);
        helper.getSSOUrlCallback((result, e) -> results[1] = e).done("{}", null);
        assertEquals(false, results[0]);
        assertNotNull(results[1]);
    }

    /**
     * Fills each field that assertLoggedOut checks, plus a meeting update stamp of "5" for the
     * manager's app.
     */
    private static void logIn(QPUserManagerInterface userManager) {
        userManager.setUserAttendeeId("A7", "");
        userManager.setUserAuthenticationToken("t", "");
        userManager.setUserLoggedIn(true, "");
        userManager.setUserHasSeenComponentLoginWarningOnMainMenu(true, "");
        userManager.setMeetingLastUpdateTimeStamp("5", "");
    }

    private static void assertLoggedOut(QPUserManagerInterface userManager, boolean out) {
        // Logged out means empty strings for the id and token and false for both flags. Logged in
        // means the values that logIn stored.
        assertEquals(out ? "" : "A7", userManager.getUserAttendeeId());
        assertEquals(out ? "" : "t", userManager.getUserAuthenticationToken());
        assertEquals(!out, userManager.getUserLoggedIn());
        assertEquals(!out, userManager.getUserHasSeenComponentLoginWarningOnMainMenu());
    }

    /**
     * Reads the stamp directly from the app's own file qp_preferences_<app>. The key is the app
     * id, a fixed text and attendee A7, for example 4242LastMeetingUpdateTimeStampA7.
     */
    private static String stamp(String app) {
        return QMApplication.context.getSharedPreferences("qp_preferences_" + app, 0)
                .getString(app + "LastMeetingUpdateTimeStampA7", null);
    }

    @Test
    public void logOutClearsOnlyItsAppAndLogOnViewFollowsConfiguration() {
        QPUserManagerInterface userManager = event.getQPUserManager();
        // A second manager, for app 9, shows whether user state is kept apart per app.
        QPUserManagerInterface other = new QPUserManagerCore(new QPContext("9"));
        logIn(userManager);
        logIn(other);
        userManager.logOut();
        assertLoggedOut(userManager, true);
        assertLoggedOut(other, false);
        // Log-out resets this app's stamp to "0", while app 9 keeps "5".
        assertEquals("0", stamp("4242"));
        assertEquals("5", stamp("9"));
        logIn(userManager);
        // logOut with an app id clears that app's state, here app 9, while the event's own manager
        // stays logged in.
        userManager.logOut("9");
        assertLoggedOut(other, true);
        assertEquals("0", stamp("9"));
        assertLoggedOut(event.getQPUserManager(), false);

        Intent sso = event.getQPUserManager().getLogOnView();
        assertEquals(LoginSSOCustomActivity.class.getName(), sso.getComponent().getClassName());
        // While the Active Network SSO component is present, the log-on view is the SSO activity
        // for component 2. Once that component is removed, plain LogonActivity for component 1 is
        // chosen.
        assertEquals("2", sso.getStringExtra("component_id"));
        event.getQPComponentsByName().remove(QPActiveNetworkSSOComponent.getComponentName());
        Intent plain = event.getQPUserManager().getLogOnView();
        assertEquals(LogonActivity.class.getName(), plain.getComponent().getClassName());
        assertEquals("1", plain.getStringExtra("component_id"));
    }
}
