/*
 * Declares boolean and string preference reads and writes, each scoped by a QPContext; every read
 * takes a fallback value and every write takes the new value.
 */
package com.dralatix.utility;

import com.dralatix.core.QPContext;

/**
 * Preference values, kept per app by the given context.
 */
public interface QPSharedPreferenceUtility {

    boolean getBooleanSharedPreferences(QPContext qpContext, String key, boolean defaultValue);

    void putBooleanSharedPreferences(QPContext qpContext, String key, boolean value);

    String getStringSharedPreferences(QPContext qpContext, String key, String defaultValue);

    void putStringSharedPreferences(QPContext qpContext, String key, String value);
}
