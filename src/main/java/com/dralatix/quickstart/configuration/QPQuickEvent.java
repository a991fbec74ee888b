/*
 * One app id built from the shared Globals. It owns a QPContext and a locale manager fixed at
 * construction, and it creates the style sheet and the components lazily. Components are created
 * once, on first request, in globals.xml order through reflection, and are kept until reset tears
 * them down. QPMultiEventManagerImpl creates and caches these objects and calls reset when the
 * settings are replaced.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.core.user.QPUserManagerCore;
import com.dralatix.conference.core.user.QPUserManagerInterface;
import com.dralatix.core.QPContext;
import com.dralatix.qmstylesheet.QPStyleSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import dagger.ObjectGraph;

/**
 * One event (app id) with the configured settings and components.
 */
public class QPQuickEvent {

    private final String mAppId;
    /**
     * This is the Globals object passed in, not a copy, and it is shared with the manager.
     */
    final QMGlobalsXMLParser.Globals mGlobals;
    private final QPContext mQPContext;
    private final QPEventLocaleManager mLocaleManager;
    private QPStyleSheet mStyleSheet;
    private HashMap<String, QPComponent> mComponents;

    QPQuickEvent(String appId, QMGlobalsXMLParser.Globals globals) {
        mAppId = appId;
        mGlobals = globals;
        mQPContext = new QPContext(appId);
        // There is no strings map for a locale without a strings block in globals.xml. In that
        // case the locale manager answers null for every key.
        mLocaleManager = new QPEventLocaleManager(globals.locale, globals.strings.get(globals.locale));
    }

    public String getAppId() {
        return mAppId;
    }

    public QPContext getQPContext() {
        return mQPContext;
    }

    public QPEventLocaleManager getQPEventLocaleManager() {
        return mLocaleManager;
    }

    public synchronized QPStyleSheet getStyleSheet() {
        if (mStyleSheet == null) {
            // Built once on the application context and then reused.
            mStyleSheet = new QPStyleSheet(QMApplication.context);
        }
        return mStyleSheet;
    }

    /**
     * A user manager of its own context, as QPUserManagerCore.logOut(appId) changes that.
     */
    public QPUserManagerInterface getQPUserManager() {
        // Each call returns a new manager with a new context.
        return new QPUserManagerCore(new QPContext(mAppId));
    }

    /**
     * The live map of component name to component. On first use every configured component is
     * created by class name, then all get setup and after that all get onPostSetup (setup code may
     * already look up the others).
     */
    public synchronized HashMap<String, QPComponent> getQPComponentsByName() {
        if (mComponents == null) {
            // A linked map keeps globals.xml order, both for the setup passes and for callers that
            // iterate the map.
            mComponents = new LinkedHashMap<>();
            Context context = QMApplication.context;
            ObjectGraph graph = ((QMApplication) context).getApplicationGraph();
            for (QMGlobalsXMLParser.ComponentEntry entry : mGlobals.components) {
                QPComponent component = createComponent(entry.className, context, graph);
                component.configure(entry.id, entry.name, entry.title, entry.position, entry.isDefault, entry.fields);
                // Components are keyed by name. A duplicate name replaces the earlier component in
                // the map, and the replaced component then gets no setup.
                mComponents.put(entry.name, component);
            }
            // The passes iterate a copy, so a setup call that changes the live map does not break
            // the loop.
            ArrayList<QPComponent> components = new ArrayList<>(mComponents.values());
            for (QPComponent component : components) {
                component.setup(context);
            }
            for (QPComponent component : components) {
                component.onPostSetup(context);
            }
        }
        return mComponents;
    }

    private QPComponent createComponent(String className, Context context, ObjectGraph graph) {
        try {
            return (QPComponent) Class.forName(className)
                    .getConstructor(Context.class, QPQuickEvent.class, ObjectGraph.class)
                    .newInstance(context, this, graph);
        } catch (ReflectiveOperationException e) {
            // Each reflective failure surfaces here as an unchecked exception: a missing class, a
            // missing matching constructor or a constructor that throws.
            throw new IllegalStateException("Cannot create component " + className, e);
        }
    }

    public String getRPCUrl(String method) {
        // The strings are plainly concatenated: base "x/" with method "y" gives "x/y". No
        // separator is added.
        return mGlobals.rpcBaseUrl + method;
    }

    public boolean isGlobalLogin() {
        return mGlobals.globalLogin;
    }

    /**
     * Tears the components down and drops them; the next getQPComponentsByName builds them anew.
     */
    public synchronized void reset() {
        if (mComponents != null) {
            for (QPComponent component : mComponents.values()) {
                // Every component is torn down before the map is dropped. A later
                // getQPComponentsByName then creates new instances.
                component.tearDown();
            }
            mComponents = null;
        }
    }
}
