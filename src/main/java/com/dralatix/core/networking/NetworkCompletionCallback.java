package com.dralatix.core.networking;

/**
 * Gets the call's result as a string, or the exception when it failed.
 */
public interface NetworkCompletionCallback {

    void done(String result, NetworkManagerException e);
}
