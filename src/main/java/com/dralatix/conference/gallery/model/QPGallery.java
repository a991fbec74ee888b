/*
 * Models one gallery row. QPObject loads and binds the row, guided by getTableName and getDbName,
 * and getGalleryId reads the galleryId column from the data mapper.
 */
package com.dralatix.conference.gallery.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of Galleries in ConferenceDB.
 */
public class QPGallery extends QPObject {

    public static final String DB_NAME = "ConferenceDB";
    public static final String TABLE_NAME = "Galleries";

    /**
     * GalleryDAO's query uses these column names too. QPPhoto's galleryId column holds this
     * gallery's galleryId.
     */
    public static final String GalleryId = "galleryId";
    public static final String SortOrder = "sortOrder";
    public static final String QmActive = "qmActive";

    public QPGallery(QPDBContext dbContext) {
        super(dbContext);
    }

    public QPGallery(QPDBContext dbContext, Cursor cursor) {
        super(dbContext, cursor);
    }

    public QPGallery(QPDBContext dbContext, Cursor cursor, int position) {
        super(dbContext, cursor, position);
    }

    public QPGallery(QPDBContext dbContext, String objectId) {
        super(dbContext, objectId);
    }

    public QPGallery(QPDBContext dbContext, long _id) {
        super(dbContext, _id);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbName() {
        return DB_NAME;
    }

    public String getGalleryId() {
        return getDataMapper().getString(GalleryId);
    }
}
