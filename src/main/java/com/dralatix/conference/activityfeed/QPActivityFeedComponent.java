/*
 * Opens the activity feed. The component builds the intent that starts
 * ActivityFeedFragmentActivity and tags it with this component's id and the event's app id so the
 * screen can find both again.
 */
package com.dralatix.conference.activityfeed;

import android.content.Context;
import android.content.Intent;

import com.dralatix.conference.activityfeed.view.ActivityFeedFragmentActivity;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Activity feed component. Its main view is ActivityFeedFragmentActivity.
 */
public class QPActivityFeedComponent extends QPComponent {

    public QPActivityFeedComponent(Context context, QPQuickEvent qpSnapEvent, ObjectGraph appObjectGraph) {
        super(context, qpSnapEvent, appObjectGraph);
    }

    @Override
    public Intent getMainViewIntent(Context context) {
        Intent intent = new Intent(context, ActivityFeedFragmentActivity.class);
        // QPGalleryComponent puts these same two extra keys, "component_id" and "snapEventAppId",
        // on its intents.
        intent.putExtra("component_id", getComponentId());
        intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return intent;
    }
}
