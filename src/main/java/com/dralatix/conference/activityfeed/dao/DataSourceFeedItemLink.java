/*
 * Maps each kind of activity feed card to the data source class that supplies it, a default title,
 * whether that class's constructor takes a Context, an icon drawable and whether the kind appears
 * in the filter. The four content kinds carry icons and show in the filter. The blank, logo and
 * arrow layout kinds have icon 0 and are hidden. Only Twitter is marked as needing a Context.
 * FeedItem reads the icon through getComponentType.
 */
package com.dralatix.conference.activityfeed.dao;

import com.dralatix.conference.announcements.dao.AnnouncementsDataSource;
import com.dralatix.conference.events.dataSource.PopularEventsDataSource;
import com.dralatix.conference.gallery.dataSource.GalleryDataSource;
import com.dralatix.servicenow.events2015.R;

/**
 * This object contains a shared key that will link the data items and the data
 * sources
 * 
 * 
 */

  public class DataSourceFeedItemLink {

    public static enum ComponentType {

        /**
         * The constructor arguments come in this order: data source class, default title,
         * requires-context flag, icon resource id and display-in-filter flag. The Events title
         * "What's On" differs from the constant's name.
         */
        Announcements(AnnouncementsDataSource.class, "Announcements",
                false, R.drawable.icon_activity_announcement,
                true),
        Twitter(TwitterDataSource.class, "Twitter", true,
                R.drawable.icon_activity_twitter, true), 
        Events(PopularEventsDataSource.class, "What's On",
                false, R.drawable.icon_activity_time,
                true),
        Gallery(GalleryDataSource.class, "Gallery", false,
                R.drawable.icon_activity_gallery, true), 
        /**
         * Icon 0 is never applied, because ArrowFeedItem, BlankFeedItem and LogoFeedItem override
         * updateView without calling FeedItem's version, which is the only caller of
         * setCardIdentifierImage.
         */
        BlankFeedItem(BlankDataSource.class, "Blank", false, 0,false),
        LogoFeedItem(LogoDataSource.class, "Logo", false, 0,false),
        ArrowFeedItem(ArrowDataSource.class, "Arrows", false, 0,false);

        /**
         * A raw Class, so callers get no compile-time check on the data source type they build
         * from it.
         */
        private final Class mDataSourceClass;
        private final String mDefaultTitle;
        private final boolean mConstructorRequiresContext;
        private final int mIconResourceId;
        private final boolean mDisplayInFilter;

        ComponentType(Class dataSourceClass, String defaultTitle,
                boolean constructorRequiresContext, int iconResourceId,
                boolean displayInFilter) {
            this.mDataSourceClass = dataSourceClass;
            this.mDefaultTitle = defaultTitle;
            this.mConstructorRequiresContext = constructorRequiresContext;
            this.mIconResourceId = iconResourceId;
            this.mDisplayInFilter = displayInFilter;
        }

        public Class getDataSourceClass() {
            return mDataSourceClass;
        }

        public boolean getConstructorRequiresContext() {
            return mConstructorRequiresContext;
        }

        public int getIconResourceId() {
            return mIconResourceId;
        }

        public String getDefaultTitle() {
            return mDefaultTitle;
        }

        public boolean getDisplayInFilter() {
            return mDisplayInFilter;
        }
    }
    
}
