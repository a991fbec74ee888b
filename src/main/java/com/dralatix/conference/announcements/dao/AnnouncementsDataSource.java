package com.dralatix.conference.announcements.dao;

import com.dralatix.conference.activityfeed.dao.FeedItemDataSource;
import com.dralatix.conference.activityfeed.view.FeedItem;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.util.ArrayList;

/**
 * Announcements source of the activity feed. This project has no announcement cards, so it gives no items.
 */
public class AnnouncementsDataSource implements FeedItemDataSource {

    @Override
    public ArrayList<FeedItem> getFeedItems(QPQuickEvent qpSnapEvent, boolean isTransparencyOn) {
        return new ArrayList<FeedItem>();
    }
}
