/*
 * Tests the activity feed screen and FeedItem.FeedItemComparator. The first test opens the feed
 * through the Activity Feed component's main intent and checks the three layout cards, both on
 * screen and after recreation. The second test shuffles a known list and expects sorting to
 * restore it.
 */
package com.dralatix.conference.activityfeed;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dralatix.conference.activityfeed.view.ActivityFeedFragmentActivity;
import com.dralatix.conference.activityfeed.view.ArrowFeedItem;
import com.dralatix.conference.activityfeed.view.BlankFeedItem;
import com.dralatix.conference.activityfeed.view.FeedItem;
import com.dralatix.conference.activityfeed.view.LogoFeedItem;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.quickstart.configuration.TestEvents;
import com.dralatix.servicenow.events2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity feed screen and the order of its cards. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedJobsTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own event.
     */
    QPQuickEvent event = TestEvents.fresh();

    @Test
    public void feedShowsSpacerArrowAndLogoFillingTheScreen() throws Exception {
        ActivityController<ActivityFeedFragmentActivity> controller = Robolectric.buildActivity(ActivityFeedFragmentActivity.class,
                event.getQPComponentsByName().get("Activity Feed").getMainViewIntent(RuntimeEnvironment.getApplication())).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.activity_feed_list);
        // Waits until all three cards are laid out as children of the list before checking their
        // views.
        TestEvents.await(() -> list.getChildCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.blank_card_item).isShown() && list.getChildAt(0).getHeight() > 0);
        // The logo card's bottom must meet the list's bottom, so the three cards fill the visible
        // height exactly.
        assertEquals(list.getHeight(), list.getChildAt(2).getBottom());
        ImageView arrow = (ImageView) list.getChildAt(1).findViewById(R.id.arrow_card_item);
        assertTrue(arrow.isShown() && ((AnimationDrawable) arrow.getBackground()).isRunning());
        ImageView logo = (ImageView) list.getChildAt(2).findViewById(R.id.logo_card_item);
        assertTrue(logo.isShown());
        assertEquals(R.drawable.image_main_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // After recreate, the content container must hold exactly one child, so recreating does
        // not add a second view to it.
        controller.recreate();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.content)).getChildCount());
    }

    /**
     * A BlankFeedItem serves only to carry the priority that the comparator reads.
     */
    FeedItem feedItemWithPriority(long priority) {
        FeedItem feedItem = new BlankFeedItem(event, false);
        feedItem.setPriority(priority);
        return feedItem;
    }

    @Test
    public void comparatorPutsLayoutCardsFirstThenNewestWithoutOverflow() {
        // Layout cards come first in blank, arrow, logo order, then the others by priority from
        // high to low. Priorities run from Long.MAX_VALUE - 2001 down to Long.MIN_VALUE.
        // Subtracting Long.MIN_VALUE from 0 already overflows a long, so the order must come from
        // comparing values, not from their difference.
        List<FeedItem> want = Arrays.asList(new BlankFeedItem(event, false), new ArrowFeedItem(event, false),
                new LogoFeedItem(event, false), feedItemWithPriority(Long.MAX_VALUE - 2001), feedItemWithPriority(0),
                feedItemWithPriority(Long.MIN_VALUE + 1), feedItemWithPriority(Long.MIN_VALUE));
        List<FeedItem> items = new ArrayList<>();
        // These are indices into want, giving a fixed shuffle so the sort has real work to do.
        for (int i : new int[] {6, 0, 4, 1, 5, 3, 2}) {
            items.add(want.get(i));
        }
        Collections.sort(items, new FeedItem.FeedItemComparator());
        assertEquals(want, items);
    }
}
