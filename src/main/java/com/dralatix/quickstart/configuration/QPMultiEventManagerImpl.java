package com.dralatix.quickstart.configuration;

import com.dralatix.application.QMApplication;
import com.dralatix.core.QPContext;
import com.dralatix.utility.QPSharedPreferenceUtility;
import com.dralatix.utility.QPSharedPreferenceUtilityCore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the settings read from globals.xml and one QPQuickEvent per app id. The first use reads
 * globals.xml itself when nothing was read yet.
 */
public class QPMultiEventManagerImpl implements QPMultiEventManager {

    private static final QPMultiEventManagerImpl sInstance = new QPMultiEventManagerImpl();

    private QMGlobalsXMLParser.Globals mGlobals;
    private final HashMap<String, QPQuickEvent> mEvents = new HashMap<>();
    private QPSharedPreferenceUtility mSharedPreferenceUtility;

    private QPMultiEventManagerImpl() {
    }

    public static QPMultiEventManagerImpl getInstance() {
        synchronized (sInstance) {
            if (sInstance.mGlobals == null) {
                new QMGlobalsXMLParser(QMApplication.context, new QPContext(null)).start(QMApplication.context);
            }
        }
        return sInstance;
    }

    /**
     * Replaces the settings; the events built so far are reset and dropped.
     */
    static void setGlobals(QMGlobalsXMLParser.Globals globals) {
        ArrayList<QPQuickEvent> dropped;
        synchronized (sInstance) {
            dropped = new ArrayList<>(sInstance.mEvents.values());
            sInstance.mEvents.clear();
            sInstance.mGlobals = globals;
            sInstance.mSharedPreferenceUtility = null;
        }
        for (QPQuickEvent event : dropped) {
            event.reset();
        }
    }

    @Override
    public synchronized String getAppId() {
        return mGlobals.appId;
    }

    /**
     * The app that hosts the events: the app itself, as the snap container is never configured
     * with an id of its own.
     */
    @Override
    public String getContainerAppId() {
        return getAppId();
    }

    @Override
    public synchronized boolean isSnapAppContainerEnabled() {
        return mGlobals.snapAppContainerEnabled;
    }

    /**
     * The event of the app id, built from the settings on first request and kept.
     */
    @Override
    public synchronized QPQuickEvent getSnapEventByAppId(String appId) {
        QPQuickEvent event = mEvents.get(appId);
        if (event == null) {
            event = new QPQuickEvent(appId, mGlobals);
            mEvents.put(appId, event);
        }
        return event;
    }

    @Override
    public QPEventLocaleManager getQPEventLocaleManager(String appId) {
        return getSnapEventByAppId(appId).getQPEventLocaleManager();
    }

    @Override
    public synchronized QPSharedPreferenceUtility getQPSharedPreferenceUtility() {
        if (mSharedPreferenceUtility == null) {
            mSharedPreferenceUtility = new QPSharedPreferenceUtilityCore(QMApplication.context);
        }
        return mSharedPreferenceUtility;
    }
}
