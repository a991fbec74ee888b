/*
 * The base class for activity feed cards that share one row layout. updateView runs a fixed
 * sequence: it hides every card variant, lets the subclass show its own, sets the icon from
 * getComponentType, formats the time from the subclass's time and date strings, then calls
 * bindContents and styleContents. A long priority orders the items: FeedItemComparator sorts in
 * descending order, and calculatePriorityBasedOnDisplayTime gives subclasses a unix timestamp
 * built from the same strings. The style sheet is read from the event once, in the constructor.
 */
package com.dralatix.conference.activityfeed.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;

import java.util.ArrayList;
import java.util.Comparator;

public abstract class FeedItem {

    /**
     * Passed to the style sheet to choose the secondary text color for the time label.
     */
    protected boolean mIsTransparencyOn;
    protected QPQuickEvent mQPQuickEvent;
    protected QPStyleSheet styleSheet;
    private long mPriority;

    public FeedItem(QPQuickEvent qpSnapEvent, boolean isTransparencyOn){
        mQPQuickEvent = qpSnapEvent;
        // The constructor dereferences the event at once, so a null event throws a
        // NullPointerException here.
        styleSheet = mQPQuickEvent.getStyleSheet();
        mIsTransparencyOn = isTransparencyOn;
    }

    public abstract void onItemClick(Context context);
    
    /**
     * Hiding comes first so that showCurrentView can re-show the subclass's own section.
     * styleContents runs last, after the contents are bound.
     */
    public void updateView(View parent) {
        hideAllCardItems(parent);
        showCurrentView(parent);
        setCardIdentifierImage(parent, getCardIdentifierImage());
        setCardDisplayTime(parent, getTimeDisplayValue(), getDateDisplayValue());
        bindContents(parent);
        styleContents();
    }

    public long getPriority() {
        return mPriority;
    }

    public void setPriority(long priority) {
        this.mPriority = priority;
    }
    
    public abstract DataSourceFeedItemLink.ComponentType getComponentType();

    protected abstract void showCurrentView(View parent);

    protected abstract String getTimeDisplayValue();

    protected abstract String getDateDisplayValue();

    protected abstract void bindContents(View parent);

    protected abstract void styleContents();

    public abstract void cleanupFeedItem();

    private int getCardIdentifierImage() {
        return getComponentType().getIconResourceId();
    }


    /**
     * Makes the card_item container visible while setting its four content sections and the blank,
     * logo and arrow views to GONE. This undoes whatever a layout card or an earlier bind left
     * visible in a reused row.
     */
    protected void hideAllCardItems(View parent) {
        LinearLayout cardItem = (LinearLayout) parent.findViewById(R.id.card_item);
        TextUtility.setViewVisibility(cardItem, View.VISIBLE);
        TextView blankCardView = (TextView) parent.findViewById(R.id.blank_card_item);
        LinearLayout logoCardView = (LinearLayout) parent.findViewById(R.id.logo_card);
        ImageView arrowCardView = (ImageView) parent.findViewById(R.id.arrow_card_item);
        LinearLayout cardItemAnnouncement = (LinearLayout) parent.findViewById(R.id.cardItemAnnouncement);
        LinearLayout cardItemPopEvents = (LinearLayout) parent.findViewById(R.id.cardItemPopEvents);
        LinearLayout cardItemTwitter = (LinearLayout) parent.findViewById(R.id.cardItemTwitter);
        LinearLayout cardItemGallery = (LinearLayout) parent.findViewById(R.id.cardItemGallery);
        TextUtility.setViewVisibility(
                View.GONE,
                cardItemAnnouncement,
                cardItemPopEvents,
                cardItemTwitter,
                cardItemGallery,
                blankCardView,
                logoCardView,
                arrowCardView
        );
    }

    
    /**
     * Parses the time string with the "H:mm:ss" pattern, together with the date string, into a
     * unix timestamp. It passes that timestamp with the pattern "MMM d" to the activity-feed
     * formatter, then styles the label.
     */
    protected void setCardDisplayTime(View parent, String timeDisplay, String dateDisplay) {
        String hour = DateTimeExtensions.showDelayedTimeFromDateTimeForActivityFeed(DateTimeExtensions.convertToUnixTimestamp(timeDisplay, dateDisplay, "H:mm:ss"), "MMM d");
        TextView cardDisplayTime = (TextView) parent.findViewById(R.id.cardDisplayTime);
        TextUtility.setText(cardDisplayTime, hour);
        TextUtility.setTextColor(cardDisplayTime, styleSheet.getActivityFeedSecondaryColor(mIsTransparencyOn));
        TextUtility.setTextSize(cardDisplayTime, styleSheet.getCardTimeTextSize());
        cardDisplayTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    
    private void setCardIdentifierImage(View parent, int resourceId) {
        ImageView cardIdentifierImage = (ImageView) parent.findViewById(R.id.cardIdentifierImage);
        cardIdentifierImage.setImageResource(resourceId);
    }

    
    /**
     * Uses the same strings and pattern as setCardDisplayTime, so the sort order matches the
     * displayed time. A later time gives a larger value, which the comparator lists first.
     */
    protected long calculatePriorityBasedOnDisplayTime() {
        return DateTimeExtensions.convertToUnixTimestamp(getTimeDisplayValue(), getDateDisplayValue(), "H:mm:ss");
    }

    /**
     * Calls cleanupFeedItem on each item in order. The list itself is not cleared.
     */
    public static void cleanupFeedItemList(ArrayList<FeedItem> feedItems){
        for(FeedItem feedItem : feedItems){
            feedItem.cleanupFeedItem();
        }
    }

    public static class FeedItemComparator implements Comparator<FeedItem>  {

        @Override
        public int compare(FeedItem lhs, FeedItem rhs) {
            int returnValue = 0;
            if (lhs.getPriority() < rhs.getPriority()) {
                returnValue = 1;
            } else if (lhs.getPriority() > rhs.getPriority()) {
                returnValue = -1;
            } else {
                returnValue = 0;
            }
            return returnValue;
        }
    }
    
	public QPStyleSheet getStyleSheet() {
		return styleSheet;
	}

}
