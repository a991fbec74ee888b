package com.dralatix.core.networking;

/**
 * The event a network call is made for, and how its result is handled.
 */
public class NetworkContext {

    public String callbackKey;
    public boolean cacheRequired;
    private String mAppId;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }
}
