/*
 * Gives the activity feed one spacer card per call. Each call builds a new list that holds a fresh
 * BlankFeedItem, whose height ActivityFeedListFragment later supplies through a sizing helper.
 */
package com.dralatix.conference.activityfeed.dao;

import com.dralatix.conference.activityfeed.view.BlankFeedItem;
import com.dralatix.conference.activityfeed.view.FeedItem;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.util.ArrayList;

/**
 * Gives the event's one BlankFeedItem.
 */
public class BlankDataSource implements FeedItemDataSource {

    @Override
    public ArrayList<FeedItem> getFeedItems(QPQuickEvent qpSnapEvent, boolean isTransparencyOn) {
        ArrayList<FeedItem> feedItems = new ArrayList<FeedItem>();
        feedItems.add(new BlankFeedItem(qpSnapEvent, isTransparencyOn));
        return feedItems;
    }
}
