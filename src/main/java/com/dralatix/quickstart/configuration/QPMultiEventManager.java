/*
 * Gives access to the configured app id, the container settings, the per-app events with their
 * locale managers, and the shared preferences.
 */
package com.dralatix.quickstart.configuration;

import com.dralatix.utility.QPSharedPreferenceUtility;

/**
 * The configured app and its events.
 */
public interface QPMultiEventManager {

    String getAppId();

    String getContainerAppId();

    boolean isSnapAppContainerEnabled();

    QPQuickEvent getSnapEventByAppId(String appId);

    QPEventLocaleManager getQPEventLocaleManager(String appId);

    QPSharedPreferenceUtility getQPSharedPreferenceUtility();
}
