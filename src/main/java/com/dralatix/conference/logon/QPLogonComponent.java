/*
 * Makes the plain user-name-and-password screen available as a component named "Logon":
 * getMainViewIntent builds the Intent that opens LogonActivity.
 */
package com.dralatix.conference.logon;

import android.content.Context;
import android.content.Intent;

import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Plain log-on component: a user name and password screen, used when no SSO component applies.
 */
public class QPLogonComponent extends QPComponent {

    public static String getComponentName() {
        return "Logon";
    }

    public QPLogonComponent(Context context, QPQuickEvent qpSnapEvent, ObjectGraph appObjectGraph) {
        super(context, qpSnapEvent, appObjectGraph);
    }

    @Override
    public Intent getMainViewIntent(Context context) {
        // The Intent carries this component's id and the event's app id as extras, under the same
        // keys the other components use.
        Intent intent = new Intent(context, LogonActivity.class);
        intent.putExtra("component_id", getComponentId());
        intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return intent;
    }
}
