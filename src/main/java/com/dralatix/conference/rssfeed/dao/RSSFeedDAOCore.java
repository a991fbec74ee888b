/*
 * Concrete RSSFeedDAO. Each init overload wraps the DAO's database context in a new QPRSSFeed,
 * which is either empty, read from the cursor's current row or a given position, or looked up by
 * string or numeric id. getListingData supplies the cursor behind the feed list screen.
 */
package com.dralatix.conference.rssfeed.dao;

import android.database.Cursor;

import com.dralatix.conference.rssfeed.model.QPRSSFeed;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

public class RSSFeedDAOCore extends RSSFeedDAO {

    public RSSFeedDAOCore(QPContext qpContext, QPLocaleAccessor qpLocaleAccessor) {
        super(qpContext, qpLocaleAccessor);
    }

    @Override
    public QPRSSFeed init() {
        return new QPRSSFeed(getDbContext());
    }

    @Override
    public QPRSSFeed init(Cursor cursor) {
        return new QPRSSFeed(getDbContext(), cursor);
    }

    @Override
    public QPRSSFeed init(Cursor cursor, int position) {
        return new QPRSSFeed(getDbContext(), cursor, position);
    }

    @Override
    public QPRSSFeed init(String id) {
        return new QPRSSFeed(getDbContext(), id);
    }

    @Override
    public QPRSSFeed init(long _id) {
        return new QPRSSFeed(getDbContext(), _id);
    }

    @Override
    public Cursor getListingData() {
        // Selects every column from the feed table in ConferenceDB and keeps only rows whose
        // qmActive is "1". Rows are ordered by sortOrder, then by pubDate descending, so among
        // rows with equal sortOrder the latest date comes first. The date comparison runs on the
        // stored pubDate strings.
        return new QPDatabaseQuery(getDbContext(), "ConferenceDB")
                .setSelect("*")
                .setFrom(QPRSSFeed.TABLE_NAME)
                .setWhereClause(QPRSSFeed.QmActive, "1")
                .setOrderBy(QPRSSFeed.SortOrder, QPRSSFeed.PubDate + " DESC")
                .execute();
    }

}
