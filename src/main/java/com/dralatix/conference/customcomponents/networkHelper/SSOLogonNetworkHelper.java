/*
 * Declares two asynchronous calls, one fetching the SSO login URL and one logging on with an
 * attendee id, each answering through a callback.
 */
package com.dralatix.conference.customcomponents.networkHelper;

import com.dralatix.quickstart.configuration.QMCallback;

/**
 * Network helper for the SSO Login.
 */
public interface SSOLogonNetworkHelper {

    public void getSSOLogonUrl(final QMCallback<String> callback);

    public void logOn( final QMCallback<Boolean> callback, String attendeeId);

}
