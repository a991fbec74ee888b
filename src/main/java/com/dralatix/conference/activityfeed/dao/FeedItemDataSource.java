package com.dralatix.conference.activityfeed.dao;

import com.dralatix.conference.activityfeed.view.FeedItem;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.util.ArrayList;

/**
 * A source of activity feed cards; each DataSourceFeedItemLink.ComponentType names one.
 */
public interface FeedItemDataSource {

    ArrayList<FeedItem> getFeedItems(QPQuickEvent qpSnapEvent, boolean isTransparencyOn);
}
