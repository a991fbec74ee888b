package com.dralatix.conference.rssfeed;

import android.app.Activity;
import android.view.View;
import android.widget.*;

import com.dralatix.conference.rssfeed.model.QPRSSFeed;
import com.dralatix.conference.rssfeed.view.details.RSSFeedDetailsActivity;
import com.dralatix.core.data.QPDBContext;
import com.dralatix.qmactivity.QPFragmentActivity;
import com.dralatix.quickstart.configuration.TestEvents;
import com.dralatix.servicenow.events2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** RSS feed: the list of active rows and the tap to details. */
@RunWith(RobolectricTestRunner.class)
public class RSSFeedJobsTest {
    Activity a;

    void row(String t, String d, int s, int on) {
        QPRSSFeed f = new QPRSSFeed(new QPDBContext("4242", "en"));
        f.setTitle(t); f.setPubDate(d); f.setSortOrder(s); f.setQmActive(on); f.save();
    }

    ListView open() {
        a = Robolectric.buildActivity(QPFragmentActivity.class, TestEvents.fresh().getQPComponentsByName().get("RSS Feed")
                .getMainViewIntent(RuntimeEnvironment.getApplication())).setup().get();
        return (ListView) a.findViewById(R.id.listFragmentList);
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsActiveRowsInOrderAndOpensDetails() throws Exception {
        row("B", "2015-05-04", 1, 1); row("A", "2015-06-01", 1, 1); row("X", "2015-07-01", 0, 0); row("Z", "0000-00-00", 0, 1);
        ListView l = open();
        TestEvents.await(() -> l.getChildCount() == 3);
        String[] want = {"Z", "", "A", "Jun 1, 2015", "B", "May 4, 2015"};
        for (int i = 0; i < 3; i++) {
            assertEquals(want[2 * i], text(l.getChildAt(i), R.id.listSubtitleRowTitle));
            assertEquals(want[2 * i + 1], text(l.getChildAt(i), R.id.listSubtitleRowSubtitle));
        }
        l.performItemClick(l.getChildAt(1), 1, l.getItemIdAtPosition(1));
        Activity d = Robolectric.buildActivity(RSSFeedDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("Details", d.getTitle());
        assertEquals("A", text(d.getWindow().getDecorView(), R.id.rssFeedDetailsTitle));
    }

    @Test
    public void noActiveRowsShowsEmptyMessage() throws Exception {
        row("X", "2015-07-01", 0, 0);
        ListView l = open();
        TestEvents.await(() -> l.getEmptyView() != null);
        assertTrue(l.getEmptyView().isShown() && text(l.getEmptyView(), R.id.listFragmentEmpty).contains("News"));
    }
}
