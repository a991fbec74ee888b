package com.dralatix.core;

/**
 * Names the app (event) that data and preferences belong to; a null app id means app-wide.
 */
public class QPContext {

    private String mAppId;

    public QPContext(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }
}
