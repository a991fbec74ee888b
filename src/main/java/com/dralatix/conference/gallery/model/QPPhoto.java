/*
 * Models one photo row. QPObject loads and binds it, guided by getTableName and getDbName. The
 * getters read the owning gallery's id, the image URLs in three sizes and the comment out of the
 * data mapper by column name.
 */
package com.dralatix.conference.gallery.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of Photos in ConferenceDB; galleryId links it to its QPGallery.
 */
public class QPPhoto extends QPObject {

    public static final String DB_NAME = "ConferenceDB";
    public static final String TABLE_NAME = "Photos";

    /**
     * This holds the owning gallery's galleryId, and PhotoDAO.getListingData(String) matches on it
     * to pick one gallery's photos.
     */
    public static final String GalleryId = "galleryId";
    public static final String SmallImageUrl = "smallImageUrl";
    public static final String MediumImageUrl = "mediumImageUrl";
    public static final String LargeImageUrl = "largeImageUrl";
    public static final String Comment = "comment";
    /**
     * sortOrder and qmActive have no getters; PhotoDAO uses them only in its queries.
     */
    public static final String SortOrder = "sortOrder";
    public static final String QmActive = "qmActive";

    public QPPhoto(QPDBContext dbContext) {
        super(dbContext);
    }

    public QPPhoto(QPDBContext dbContext, Cursor cursor) {
        super(dbContext, cursor);
    }

    public QPPhoto(QPDBContext dbContext, Cursor cursor, int position) {
        super(dbContext, cursor, position);
    }

    public QPPhoto(QPDBContext dbContext, String objectId) {
        super(dbContext, objectId);
    }

    public QPPhoto(QPDBContext dbContext, long _id) {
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

    /**
     * Each URL getter reads its column as a string; which size to load is left to the caller.
     */
    public String getSmallImageUrl() {
        return getDataMapper().getString(SmallImageUrl);
    }

    public String getMediumImageUrl() {
        return getDataMapper().getString(MediumImageUrl);
    }

    public String getLargeImageUrl() {
        return getDataMapper().getString(LargeImageUrl);
    }

    public String getComment() {
        return getDataMapper().getString(Comment);
    }
}
