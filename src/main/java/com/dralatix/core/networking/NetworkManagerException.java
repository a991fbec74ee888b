package com.dralatix.core.networking;

/**
 * A network call that failed or whose response carried an error.
 */
public class NetworkManagerException extends Exception {

    public NetworkManagerException(String message) {
        super(message);
    }
}
