/*
 * Robolectric tests of app start-up. The first test runs the splash, checks what its start work
 * leaves behind, and then checks the home list it hands over to. The second test turns on global
 * log-in and checks that cancelling log-on closes the home screen. runSplash drives the splash
 * until it starts the next activity and returns that intent; the first test then uses the intent
 * to build ApplicationStart.
 */
package com.dralatix.conference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dralatix.conference.customcomponents.LoginSSOCustomActivity;
import com.dralatix.conference.start.ApplicationStart;
import com.dralatix.qmactivity.QPFragmentActivity;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.quickstart.configuration.TestEvents;
import com.dralatix.servicenow.events2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash's start work, the home screen's list and the global log-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * Builds and sets up a new splash, then waits for two stages in order. First the loading bar
     * must go GONE while no next activity has been started yet. Then comes the hand-over, after
     * which the splash must be finishing.
     */
    private Intent runSplash() throws Exception {
        final TheStartActivity splash = Robolectric.buildActivity(TheStartActivity.class).setup().get();
        // The splash must consume the back key (onKeyDown returns true), so back cannot leave it
        // during the start work.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        TestEvents.await(() -> splash.findViewById(R.id.splashLoadingProgressBar).getVisibility() == View.GONE);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        TestEvents.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensDatabasesRegistersPushOnceAndHandsOverToHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long start = System.currentTimeMillis();
        Intent next = runSplash();
        // The hand-over must take at least 5000 ms, measured from before the splash was built.
        assertTrue(System.currentTimeMillis() - start >= 5000);
        assertEquals(ApplicationStart.class.getName(), next.getComponent().getClassName());
        // Each database file is named by app id, language and then database name, as in
        // 4242_en_ConferenceDB.db for app 4242 in language en.
        for (String database : new String[] {"UserInfoDB", "ConferenceDB", "SnapAppDB"}) {
            assertTrue(database, context.getDatabasePath("4242_en_" + database + ".db").exists());
        }
        // Both flags are read from the app-wide file qp_preferences, not from an app's own
        // qp_preferences_<id> file.
        assertTrue(context.getSharedPreferences("qp_preferences", 0).getBoolean("applicationHasDoneInitialDBEncryption", false));
        assertTrue(context.getSharedPreferences("qp_preferences", 0).getBoolean("applicationHasRegisteredPush", false));
        // A second splash run must not register push again. The MyGCM log tag is expected to hold
        // exactly one entry across both runs.
        runSplash();
        assertEquals(1, ShadowLog.getLogsForTag("MyGCM").size());

        ApplicationStart home = Robolectric.buildActivity(ApplicationStart.class, next).setup().get();
        ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(list.getAdapter().getItem(i).toString());
        }
        // The home list is expected in this exact order, so position 3 clicked below is News.
        assertEquals(Arrays.asList("Log In", "Sign In", "Secure Sign In", "News", "Gallery", "Activity"), titles);
        list.performItemClick(null, 3, 3);
        assertEquals(QPFragmentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void globalLoginAsksForLogOnAndLeavesWhenCancelled() {
        // Global log-in is turned on before the home activity is set up. Setup therefore starts
        // the log-on activity for a result straight away.
        QPQuickEvent event = TestEvents.fresh();
        TestEvents.setGlobalLogin(event, true);
        ActivityController<ApplicationStart> controller = Robolectric.buildActivity(ApplicationStart.class).setup();
        ApplicationStart home = controller.get();
        Intent logOn = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginSSOCustomActivity.class.getName(), logOn.getComponent().getClassName());
        shadowOf(home).receiveResult(logOn, Activity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
    }
}
