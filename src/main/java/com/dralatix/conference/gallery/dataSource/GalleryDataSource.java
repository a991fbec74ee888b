package com.dralatix.conference.gallery.dataSource;

import com.dralatix.conference.activityfeed.dao.FeedItemDataSource;
import com.dralatix.conference.activityfeed.view.FeedItem;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.util.ArrayList;

/**
 * Gallery source of the activity feed. This project has no photo cards, so it gives no items.
 */
public class GalleryDataSource implements FeedItemDataSource {

    @Override
    public ArrayList<FeedItem> getFeedItems(QPQuickEvent qpSnapEvent, boolean isTransparencyOn) {
        return new ArrayList<FeedItem>();
    }
}
