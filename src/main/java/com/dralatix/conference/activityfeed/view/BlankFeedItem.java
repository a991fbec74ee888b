/*
 * A spacer card that hides the logo, main card and arrow views and shows an empty text view. Its
 * updateView replaces FeedItem's template without calling super, so the abstract hooks stay empty.
 * An optional sizing helper from FeedItemAdapter sets the spacer's height. Its priority of
 * Long.MAX_VALUE puts it first under FeedItemComparator.
 */
package com.dralatix.conference.activityfeed.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.conference.activityfeed.adapter.FeedItemAdapter;
import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.TextUtility;

public class BlankFeedItem extends FeedItem {

    /**
     * Stays null until setBlankFeedItemSizingHelper is called. While it is null, updateView leaves
     * the text view's height unchanged.
     */
    private FeedItemAdapter.BlankFeedItemSizingHelper mBlankFeedItemSizingHelper = null;

    public BlankFeedItem(QPQuickEvent qpSnapEvent, boolean isTransparencyOn) {
        super(qpSnapEvent, isTransparencyOn);
        // The highest possible priority, so the descending comparator sorts this card ahead of
        // everything else. Another item at MAX_VALUE would compare equal to it.
        setPriority(Long.MAX_VALUE);
    }

    @Override
    public void updateView(View parent) {
        LinearLayout logoCard = (LinearLayout) parent.findViewById(R.id.logo_card);
        LinearLayout cardItem = (LinearLayout) parent.findViewById(R.id.card_item);
        ImageView arrowCard = (ImageView) parent.findViewById(R.id.arrow_card_item);
        TextUtility.setViewVisibility(View.GONE, logoCard, cardItem, arrowCard);
        TextView blankCardItem = (TextView) parent.findViewById(R.id.blank_card_item);
        if(mBlankFeedItemSizingHelper != null) {
            // The height is read again on each updateView, so a helper whose value changes takes
            // effect at the next bind.
            blankCardItem.setHeight(mBlankFeedItemSizingHelper.getBlankFeedItemHeight());
        }
        TextUtility.setViewVisibility(blankCardItem, View.VISIBLE);
    }

    @Override
    public void onItemClick(Context context) { }

    public void setBlankFeedItemSizingHelper(FeedItemAdapter.BlankFeedItemSizingHelper blankFeedItemSizingHelper){
        mBlankFeedItemSizingHelper = blankFeedItemSizingHelper;
    }

    @Override
    protected void showCurrentView(View parent) { }

    @Override
    protected String getTimeDisplayValue() { return null; }

    @Override
    protected String getDateDisplayValue() { return null; }

    @Override
    protected void bindContents(View parent) { }

    @Override
    protected void styleContents()  { }

    @Override
    public DataSourceFeedItemLink.ComponentType getComponentType() {
        return DataSourceFeedItemLink.ComponentType.BlankFeedItem;
    }

    @Override
    public void cleanupFeedItem() {
    }
}
