package com.dralatix.quickstart.configuration;

/**
 * Tells which locale's data to use.
 */
public interface QPLocaleAccessor {

    String getSelectedLocale();
}
