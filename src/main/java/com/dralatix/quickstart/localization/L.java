package com.dralatix.quickstart.localization;

import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;

/**
 * Localized strings: the one configured in globals.xml for the app's selected locale, else the
 * caller's default.
 */
public class L {

    public static final String ALERT_LOGGING_IN_MESSAGE = "ALERT_LOGGING_IN_MESSAGE";
    public static final String ALERT_LOGIN_FAILED_TITLE = "ALERT_LOGIN_FAILED_TITLE";
    public static final String ALERT_LOGIN_INCORRECT_MESSAGE = "ALERT_LOGIN_INCORRECT_MESSAGE";
    public static final String ALERT_LOGIN_MISSING_FIELDS_MESSAGE = "ALERT_LOGIN_MISSING_FIELDS_MESSAGE";
    public static final String BUTTON_OK = "BUTTON_OK";
    public static final String LABEL_DETAILS = "LABEL_DETAILS";
    public static final String LABEL_EMPTY_ARTICLES = "LABEL_EMPTY_ARTICLES";
    public static final String LABEL_EMPTY_GALLERY_MESSAGE = "LABEL_EMPTY_GALLERY_MESSAGE";

    /**
     * The string for the key, formatted with the args when any are given. For example
     * getString(LABEL_EMPTY_ARTICLES, "No %s yet", "News") gives "No News yet" when nothing is
     * configured for the key.
     */
    public static String getString(String key, String defaultValue, Object... args) {
        QPMultiEventManagerImpl manager = QPMultiEventManagerImpl.getInstance();
        String value = manager.getQPEventLocaleManager(manager.getAppId()).getString(key);
        if (value == null) {
            value = defaultValue;
        }
        if (args.length > 0) {
            value = String.format(value, args);
        }
        return value;
    }
}
