/*
 * Creates QPGallery objects bound to this DAO's db context. There is one init overload per way of
 * loading a row: empty, from a cursor row, at a cursor position, by objectId or by _id.
 * getListingData lists the Galleries table for display.
 */
package com.dralatix.conference.gallery.dao;

import android.database.Cursor;

import com.dralatix.conference.gallery.model.QPGallery;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

/**
 * Galleries of the event's ConferenceDB.
 */
public class GalleryDAO extends QPBaseDAO<QPGallery> {

    public GalleryDAO(QPContext qpContext, QPLocaleAccessor qpLocaleAccessor) {
        super(qpContext, qpLocaleAccessor);
    }

    @Override
    public QPGallery init() {
        return new QPGallery(getDbContext());
    }

    @Override
    public QPGallery init(Cursor cursor) {
        return new QPGallery(getDbContext(), cursor);
    }

    @Override
    public QPGallery init(Cursor cursor, int position) {
        return new QPGallery(getDbContext(), cursor, position);
    }

    /**
     * A String argument is read as the objectId and a long as the row _id; the overloads differ
     * only by argument type.
     */
    @Override
    public QPGallery init(String objectId) {
        return new QPGallery(getDbContext(), objectId);
    }

    @Override
    public QPGallery init(long _id) {
        return new QPGallery(getDbContext(), _id);
    }

    /**
     * Active galleries by sortOrder.
     */
    @Override
    public Cursor getListingData() {
        // Rows whose qmActive is anything other than 1 are left out.
        return new QPDatabaseQuery(getDbContext(), QPGallery.DB_NAME)
                .setSelect("*")
                .setFrom(QPGallery.TABLE_NAME)
                .setWhereClause(QPGallery.QmActive, "1")
                .setOrderBy(QPGallery.SortOrder)
                .execute();
    }
}
