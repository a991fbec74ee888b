/*
 * Creates QPPhoto objects bound to this DAO's db context and queries the Photos table in two ways.
 * Every active photo comes through the query builder; one gallery's active photos come from a raw
 * SQL query on the database that QPDatabaseManagerImpl gives for the same db context.
 */
package com.dralatix.conference.gallery.dao;

import android.database.Cursor;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.gallery.model.QPPhoto;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.core.database.QPDatabaseManagerImpl;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

/**
 * Photos of the event's ConferenceDB, all of them or one gallery's.
 */
public class PhotoDAO extends QPBaseDAO<QPPhoto> {

    public PhotoDAO(QPContext qpContext, QPLocaleAccessor qpLocaleAccessor) {
        super(qpContext, qpLocaleAccessor);
    }

    @Override
    public QPPhoto init() {
        return new QPPhoto(getDbContext());
    }

    @Override
    public QPPhoto init(Cursor cursor) {
        return new QPPhoto(getDbContext(), cursor);
    }

    @Override
    public QPPhoto init(Cursor cursor, int position) {
        return new QPPhoto(getDbContext(), cursor, position);
    }

    /**
     * A String argument is read as the objectId and a long as the row _id.
     */
    @Override
    public QPPhoto init(String objectId) {
        return new QPPhoto(getDbContext(), objectId);
    }

    @Override
    public QPPhoto init(long _id) {
        return new QPPhoto(getDbContext(), _id);
    }

    /**
     * Active photos of every gallery by sortOrder.
     */
    @Override
    public Cursor getListingData() {
        return new QPDatabaseQuery(getDbContext(), QPPhoto.DB_NAME)
                .setSelect("*")
                .setFrom(QPPhoto.TABLE_NAME)
                .setWhereClause(QPPhoto.QmActive, "1")
                .setOrderBy(QPPhoto.SortOrder)
                .execute();
    }

    /**
     * Active photos of one gallery (its galleryId) by sortOrder.
     */
    public Cursor getListingData(String galleryId) {
        // galleryId is bound to the ? placeholder, so its value never becomes part of the SQL
        // text. Example: "g7" returns the active photos whose galleryId is g7, ordered by
        // sortOrder. The caller owns the returned cursor and must close it.
        return QPDatabaseManagerImpl.getInstance(QMApplication.context)
                .getQPDatabase(getDbContext(), QPPhoto.DB_NAME)
                .rawQuery("SELECT * FROM " + QPPhoto.TABLE_NAME + " WHERE " + QPPhoto.QmActive
                        + " = 1 AND " + QPPhoto.GalleryId + " = ? ORDER BY " + QPPhoto.SortOrder,
                        new String[] { galleryId });
    }
}
