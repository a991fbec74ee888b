package com.dralatix.core.networking;

/**
 * The event a network call is made for, and how its result is handled. NetworkManager reads none
 * of it.
 */
public class NetworkContext {

    public String callbackKey;
    public boolean cacheRequired;

    public void setAppId(String appId) {
    }
}
