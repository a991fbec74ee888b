package com.dralatix.conference.activityfeed.dao;

import android.content.Context;

import com.dralatix.conference.activityfeed.view.FeedItem;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.util.ArrayList;

/**
 * Twitter source of the feed. This project has no tweet cards, so it gives no items.
 */
public class TwitterDataSource implements FeedItemDataSource {

    /**
     * DataSourceFeedItemLink constructs this source with a Context.
     */
    public TwitterDataSource(Context context) {
    }

    @Override
    public ArrayList<FeedItem> getFeedItems(QPQuickEvent qpSnapEvent, boolean isTransparencyOn) {
        return new ArrayList<FeedItem>();
    }
}
