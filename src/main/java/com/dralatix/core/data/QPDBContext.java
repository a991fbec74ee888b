package com.dralatix.core.data;

/**
 * Picks a database: each app id and locale has its own set of database files.
 */
public class QPDBContext {

    private final String mAppId;
    private final String mLocale;

    public QPDBContext(String appId, String locale) {
        mAppId = appId;
        mLocale = locale;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getLocale() {
        return mLocale;
    }
}
