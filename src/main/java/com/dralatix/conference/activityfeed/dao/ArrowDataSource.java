/*
 * Gives the activity feed one arrow card per call. Each call builds a new list that holds a fresh
 * ArrowFeedItem for the given event and passes the transparency flag through unchanged.
 */
package com.dralatix.conference.activityfeed.dao;

import com.dralatix.conference.activityfeed.view.ArrowFeedItem;
import com.dralatix.conference.activityfeed.view.FeedItem;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.util.ArrayList;

/**
 * Gives the event's one ArrowFeedItem.
 */
public class ArrowDataSource implements FeedItemDataSource {

    @Override
    public ArrayList<FeedItem> getFeedItems(QPQuickEvent qpSnapEvent, boolean isTransparencyOn) {
        ArrayList<FeedItem> feedItems = new ArrayList<FeedItem>();
        feedItems.add(new ArrowFeedItem(qpSnapEvent, isTransparencyOn));
        return feedItems;
    }
}
