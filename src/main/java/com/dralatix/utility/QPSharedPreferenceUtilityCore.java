/*
 * Implements the preference interface on Android SharedPreferences. Each call derives a file name
 * from the QPContext's app id, opens that private file through the stored Context, and reads or
 * writes one key. Nothing is cached, so every call looks the file up again. Writes use apply,
 * which updates the in-memory values at once and saves to disk in the background.
 */
package com.dralatix.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dralatix.core.QPContext;

/**
 * Keeps each app's values in its own preferences file, and app-wide values (no context or no app
 * id) in a shared one.
 */
public class QPSharedPreferenceUtilityCore implements QPSharedPreferenceUtility {

    /**
     * The tests open files by these same literal names, so renaming either constant breaks those
     * checks.
     */
    static final String APP_WIDE_FILE = "qp_preferences";
    static final String APP_FILE_PREFIX = "qp_preferences_";

    private final Context mContext;

    public QPSharedPreferenceUtilityCore(Context context) {
        mContext = context;
    }

    /**
     * For example app id "4242" uses "qp_preferences_4242", and a null context "qp_preferences".
     */
    static String getFileName(QPContext qpContext) {
        String appId = qpContext == null ? null : qpContext.getAppId();
        // TextUtils.isEmpty treats null and "" alike, so a context whose app id is empty also
        // falls back to the app-wide file.
        return TextUtils.isEmpty(appId) ? APP_WIDE_FILE : APP_FILE_PREFIX + appId;
    }

    private SharedPreferences getPreferences(QPContext qpContext) {
        return mContext.getSharedPreferences(getFileName(qpContext), Context.MODE_PRIVATE);
    }

    @Override
    public boolean getBooleanSharedPreferences(QPContext qpContext, String key, boolean defaultValue) {
        return getPreferences(qpContext).getBoolean(key, defaultValue);
    }

    @Override
    public void putBooleanSharedPreferences(QPContext qpContext, String key, boolean value) {
        getPreferences(qpContext).edit().putBoolean(key, value).apply();
    }

    @Override
    public String getStringSharedPreferences(QPContext qpContext, String key, String defaultValue) {
        return getPreferences(qpContext).getString(key, defaultValue);
    }

    @Override
    public void putStringSharedPreferences(QPContext qpContext, String key, String value) {
        getPreferences(qpContext).edit().putString(key, value).apply();
    }
}
