package com.dralatix.common;

/**
 * Keys of extras shared between screens.
 */
public class QMBundleKeys {

    public static final String PHOTO_RECORD_ID = "photo_record_id";
}
