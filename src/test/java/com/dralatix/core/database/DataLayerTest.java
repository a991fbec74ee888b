package com.dralatix.core.database;

import android.database.Cursor;

import com.dralatix.conference.rssfeed.model.QPRSSFeed;
import com.dralatix.core.data.QPDBContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Query building, parameter binding and QPObject load/save. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    QPDBContext dbContext = new QPDBContext("4242", "en");

    QPRSSFeed row(String title, int sortOrder) {
        QPRSSFeed feed = new QPRSSFeed(dbContext);
        feed.setTitle(title);
        feed.setSortOrder(sortOrder);
        feed.setQmActive(1);
        feed.save();
        return feed;
    }

    String titles(Cursor cursor) {
        String titles = "";
        while (cursor.moveToNext()) {
            titles += new QPRSSFeed(dbContext, cursor).getTitle() + ";";
        }
        cursor.close();
        return titles;
    }

    QPDatabaseQuery substancesQuery() {
        return new QPDatabaseQuery(dbContext, "ConferenceDB").setFrom("Substances");
    }

    @Test
    public void whereValueIsBoundAndOrderTermsApplyInOrder() {
        row("a", 1);
        row("b", 2);
        row("c", 1);
        row("O'Brien", 3);
        row("O", 3);
        assertEquals("O'Brien;", titles(substancesQuery().setWhereClause("title", "O'Brien").execute()));
        assertEquals("c;a;b;O'Brien;O;", titles(substancesQuery().setOrderBy("sortOrder", "title DESC").execute()));
    }

    @Test
    public void objectLoadsByIdAndObjectIdAndSaveUpdates() {
        QPRSSFeed feed = new QPRSSFeed(dbContext);
        assertFalse(feed.exists());
        feed.getDataMapper().setValue("objectId", "o1");
        feed.setTitle("T");
        feed.save();
        assertTrue(feed.exists());
        assertEquals("o1", new QPRSSFeed(dbContext, feed.getId()).getObjectId());
        QPRSSFeed byObjectId = new QPRSSFeed(dbContext, "o1");
        assertEquals(feed.getId(), byObjectId.getId());
        assertFalse(new QPRSSFeed(dbContext, "o2").exists());
        assertFalse(new QPRSSFeed(dbContext, feed.getId() + 1).exists());
        byObjectId.setTitle("U");
        byObjectId.save();
        assertEquals("U;", titles(substancesQuery().execute()));
    }
}
