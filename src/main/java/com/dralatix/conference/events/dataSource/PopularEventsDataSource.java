package com.dralatix.conference.events.dataSource;

import com.dralatix.conference.activityfeed.dao.FeedItemDataSource;
import com.dralatix.conference.activityfeed.view.FeedItem;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.util.ArrayList;

/**
 * Popular events source of the activity feed. This project has no event cards, so it gives no items.
 */
public class PopularEventsDataSource implements FeedItemDataSource {

    @Override
    public ArrayList<FeedItem> getFeedItems(QPQuickEvent qpSnapEvent, boolean isTransparencyOn) {
        return new ArrayList<FeedItem>();
    }
}
