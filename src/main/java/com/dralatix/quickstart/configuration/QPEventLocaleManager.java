package com.dralatix.quickstart.configuration;

import java.util.Map;

/**
 * An event's selected locale and the strings configured for it in globals.xml.
 */
public class QPEventLocaleManager implements QPLocaleAccessor {

    private final String mLocale;
    private final Map<String, String> mStrings;

    QPEventLocaleManager(String locale, Map<String, String> strings) {
        mLocale = locale;
        mStrings = strings;
    }

    @Override
    public String getSelectedLocale() {
        return mLocale;
    }

    /**
     * The configured string for the key in the selected locale, or null.
     */
    public String getString(String key) {
        return mStrings == null ? null : mStrings.get(key);
    }
}
