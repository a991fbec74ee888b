package com.dralatix.conference.activityfeed;

import android.graphics.drawable.AnimationDrawable;
import android.widget.*;

import com.dralatix.conference.activityfeed.view.*;
import com.dralatix.quickstart.configuration.*;
import com.dralatix.servicenow.events2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The activity feed screen and the order of its cards. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedJobsTest {
    QPQuickEvent ev = TestEvents.fresh();

    @Test
    public void feedShowsSpacerArrowAndLogoFillingTheScreen() throws Exception {
        ListView l = (ListView) Robolectric.buildActivity(ActivityFeedFragmentActivity.class, ev.getQPComponentsByName()
                .get("Activity Feed").getMainViewIntent(RuntimeEnvironment.getApplication())).setup().get()
                .findViewById(R.id.activity_feed_list);
        TestEvents.await(() -> l.getChildCount() == 3);
        assertEquals(3, l.getAdapter().getCount());
        assertTrue(l.getChildAt(0).findViewById(R.id.blank_card_item).isShown() && l.getChildAt(0).getHeight() > 0);
        assertEquals(l.getHeight(), l.getChildAt(2).getBottom());
        ImageView arrow = (ImageView) l.getChildAt(1).findViewById(R.id.arrow_card_item);
        assertTrue(arrow.isShown() && ((AnimationDrawable) arrow.getBackground()).isRunning());
        ImageView logo = (ImageView) l.getChildAt(2).findViewById(R.id.logo_card_item);
        assertTrue(logo.isShown());
        assertEquals(R.drawable.image_main_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    FeedItem at(long p) {
        FeedItem f = new BlankFeedItem(ev, false);
        f.setPriority(p);
        return f;
    }

    @Test
    public void comparatorPutsLayoutCardsFirstThenNewestWithoutOverflow() {
        List<FeedItem> want = Arrays.asList(new BlankFeedItem(ev, false), new ArrowFeedItem(ev, false),
                new LogoFeedItem(ev, false), at(Long.MAX_VALUE - 2001), at(0), at(Long.MIN_VALUE + 1), at(Long.MIN_VALUE));
        List<FeedItem> items = new ArrayList<>();
        for (int i : new int[] {6, 0, 4, 1, 5, 3, 2}) items.add(want.get(i));
        Collections.sort(items, new FeedItem.FeedItemComparator());
        assertEquals(want, items);
    }
}
