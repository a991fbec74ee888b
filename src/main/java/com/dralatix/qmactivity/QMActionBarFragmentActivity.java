package com.dralatix.qmactivity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Window;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.quickstart.configuration.QPQuickEvent;

/**
 * Base screen of the app. Resolves the event, component and style sheet from the intent before
 * the subclass's own onCreate code runs, and reports analytics under the component's name.
 */
public abstract class QMActionBarFragmentActivity extends ActionBarActivity {

    static final String SNAP_EVENT_APP_ID = "snapEventAppId";
    static final String COMPONENT_ID = "component_id";

    protected QPQuickEvent qpQuickEvent;
    protected QPComponent qpComponent;
    protected QPStyleSheet styleSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        qpQuickEvent = findEvent(firstValue(SNAP_EVENT_APP_ID, extras));
        qpComponent = findComponent(qpQuickEvent, firstValue(COMPONENT_ID, extras));
        styleSheet = qpQuickEvent.getStyleSheet();
        // AppCompat takes window features only before setContentView, i.e. here.
        if (shouldRequestActionBarDeterminateProgressBar()) {
            supportRequestWindowFeature(Window.FEATURE_PROGRESS);
        }
        resetActionBarTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reportAnalytics("view");
    }

    /**
     * Tints the action bar.
     */
    protected void setupActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(styleSheet.getBarTintColor()));
        }
    }


    protected abstract void bindContents();

    protected abstract void styleViews();

    /**
     * Titles the screen with the "activity_title" extra, else with the component's title.
     */
    public void resetActionBarTitle() {
        String title = getIntent().getStringExtra("activity_title");
        if (title == null && qpComponent != null) {
            title = qpComponent.getTitle();
        }
        if (title != null) {
            setTitle(title);
        }
    }

    public void setActivityTitle(String title) {
        setTitle(title);
    }

    protected boolean shouldRequestActionBarDeterminateProgressBar() {
        return false;
    }

    public boolean shouldReportAnalytics() {
        return true;
    }

    /**
     * Reports an event under the component's name (the class name when there is no component).
     */
    public void reportAnalytics(String... params) {
        reportAnalyticsWithName(qpComponent != null ? qpComponent.getName() : getClass().getSimpleName(), params);
    }

    public void reportAnalyticsWithName(String name, String... params) {
        if (shouldReportAnalytics()) {
            QuickAnalytics.reportEvent(name, params);
        }
    }

    public void stopAnalytics() {
        QuickAnalytics.stopSession();
    }

    protected boolean getMenuItemIsVisible(int itemId) {
        return true;
    }

    /**
     * Extra analytics values of this screen; none by default.
     */
    public String[] getAnalyticsParams() {
        return new String[0];
    }

    /**
     * Asks the component to refresh its data.
     */
    public void refresh() {
        if (qpComponent != null) {
            qpComponent.refresh();
        }
    }

    /** The value of key in the first bundle that has one. */
    static String firstValue(String key, Bundle... bundles) {
        for (Bundle bundle : bundles) {
            if (bundle != null && bundle.getString(key) != null) {
                return bundle.getString(key);
            }
        }
        return null;
    }

    /** The event of appId, or of the current app id when appId is null. */
    static QPQuickEvent findEvent(String appId) {
        QPMultiEventManagerImpl manager = QPMultiEventManagerImpl.getInstance();
        return manager.getSnapEventByAppId(appId != null ? appId : manager.getAppId());
    }

    /** The event's component with that id, or null. */
    static QPComponent findComponent(QPQuickEvent event, String componentId) {
        if (componentId != null) {
            for (QPComponent component : event.getQPComponentsByName().values()) {
                if (componentId.equals(component.getComponentId())) {
                    return component;
                }
            }
        }
        return null;
    }
}
