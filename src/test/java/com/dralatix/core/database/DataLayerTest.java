package com.dralatix.core.database;

import android.database.Cursor;

import com.dralatix.conference.rssfeed.model.QPRSSFeed;
import com.dralatix.core.data.QPDBContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Query building, parameter binding and QPObject load/save. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    QPDBContext db = new QPDBContext("4242", "en");

    QPRSSFeed row(String t, int s) {
        QPRSSFeed f = new QPRSSFeed(db);
        f.setTitle(t); f.setSortOrder(s); f.setQmActive(1); f.save();
        return f;
    }

    String titles(Cursor c) {
        String s = "";
        while (c.moveToNext()) s += new QPRSSFeed(db, c).getTitle() + ";";
        c.close();
        return s;
    }

    QPDatabaseQuery q() {
        return new QPDatabaseQuery(db, "ConferenceDB").setFrom("Substances");
    }

    @Test
    public void whereValueIsBoundAndOrderTermsApplyInOrder() {
        row("a", 1); row("b", 2); row("c", 1); row("O'Brien", 3); row("O", 3);
        assertEquals("O'Brien;", titles(q().setWhereClause("title", "O'Brien").execute()));
        assertEquals("c;a;b;O'Brien;O;", titles(q().setOrderBy("sortOrder", "title DESC").execute()));
    }

    @Test
    public void objectLoadsByIdAndObjectIdAndSaveUpdates() {
        QPRSSFeed f = new QPRSSFeed(db);
        assertFalse(f.exists());
        f.getDataMapper().setValue("objectId", "o1");
        f.setTitle("T"); f.save();
        assertTrue(f.exists());
        assertEquals("o1", new QPRSSFeed(db, f.getId()).getObjectId());
        QPRSSFeed byObj = new QPRSSFeed(db, "o1");
        assertEquals(f.getId(), byObj.getId());
        assertFalse(new QPRSSFeed(db, "o2").exists());
        assertFalse(new QPRSSFeed(db, f.getId() + 1).exists());
        byObj.setTitle("U"); byObj.save();
        assertEquals("U;", titles(q().execute()));
    }
}
