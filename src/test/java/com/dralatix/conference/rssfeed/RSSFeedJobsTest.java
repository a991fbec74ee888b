package com.dralatix.conference.rssfeed;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.conference.rssfeed.model.QPRSSFeed;
import com.dralatix.conference.rssfeed.view.details.RSSFeedDetailsActivity;
import com.dralatix.core.data.QPDBContext;
import com.dralatix.qmactivity.QPFragmentActivity;
import com.dralatix.quickstart.configuration.TestEvents;
import com.dralatix.servicenow.events2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RSS feed: the list of active rows and the tap to details. */
@RunWith(RobolectricTestRunner.class)
public class RSSFeedJobsTest {
    Activity activity;

    void row(String title, String pubDate, int sortOrder, int qmActive) {
        QPRSSFeed feed = new QPRSSFeed(new QPDBContext("4242", "en"));
        feed.setTitle(title);
        feed.setPubDate(pubDate);
        feed.setSortOrder(sortOrder);
        feed.setQmActive(qmActive);
        feed.save();
    }

    ListView open() {
        activity = Robolectric.buildActivity(QPFragmentActivity.class, TestEvents.fresh().getQPComponentsByName().get("RSS Feed")
                .getMainViewIntent(RuntimeEnvironment.getApplication())).setup().get();
        return (ListView) activity.findViewById(R.id.listFragmentList);
    }

    String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsActiveRowsInOrderAndOpensDetails() throws Exception {
        row("B", "2015-05-04", 1, 1);
        row("A", "2015-06-01", 1, 1);
        row("X", "2015-07-01", 0, 0);
        row("Z", "0000-00-00", 0, 1);
        ListView list = open();
        TestEvents.await(() -> list.getChildCount() == 3);
        String[] want = {"Z", "", "A", "Jun 1, 2015", "B", "May 4, 2015"};
        for (int i = 0; i < 3; i++) {
            assertEquals(want[2 * i], text(list.getChildAt(i), R.id.listSubtitleRowTitle));
            assertEquals(want[2 * i + 1], text(list.getChildAt(i), R.id.listSubtitleRowSubtitle));
        }
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Activity details = Robolectric.buildActivity(RSSFeedDetailsActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        assertEquals("Details", details.getTitle());
        assertEquals("A", text(details.getWindow().getDecorView(), R.id.rssFeedDetailsTitle));
    }

    @Test
    public void noActiveRowsShowsEmptyMessage() throws Exception {
        row("X", "2015-07-01", 0, 0);
        ListView list = open();
        TestEvents.await(() -> list.getEmptyView() != null);
        assertTrue(list.getEmptyView().isShown() && text(list.getEmptyView(), R.id.listFragmentEmpty).contains("News"));
    }
}
