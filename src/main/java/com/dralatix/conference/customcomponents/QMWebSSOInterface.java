/*
 * Callback that receives the attendee id once a web sign-on completes.
 */
package com.dralatix.conference.customcomponents;

public interface QMWebSSOInterface {
    public void doFinish(String attendeeID);
}
