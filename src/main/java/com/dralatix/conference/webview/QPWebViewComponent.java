/*
 * Makes a web page available as the component named "Web View"; getMainFragment builds a
 * QMWebCustomFragment from the Bundle the caller supplies.
 */
package com.dralatix.conference.webview;

import android.content.Context;
import android.os.Bundle;

import com.dralatix.conference.customcomponents.QMWebCustomFragment;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Shows a web page; the page and its settings come in the fragment's arguments.
 */
public class QPWebViewComponent extends QPComponent {

    public static String getComponentName() {
        return "Web View";
    }

    public QPWebViewComponent(Context context, QPQuickEvent qpSnapEvent, ObjectGraph appObjectGraph) {
        super(context, qpSnapEvent, appObjectGraph);
    }

    @Override
    public QMFragment getMainFragment(Bundle args) {
        // The component adds nothing to args, so the caller must put the page and its settings in
        // the Bundle.
        return QMWebCustomFragment.newInstance(args);
    }
}
