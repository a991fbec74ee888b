/*
 * A feed card that shows the event's main logo in its own layout section. Its updateView replaces
 * FeedItem's template without calling super: it hides the main card, blank and arrow views, shows
 * the logo card and sets the image when one is found, so the abstract hooks stay empty. Its
 * priority of Long.MAX_VALUE - 2000 is the lowest of the three layout cards.
 */
package com.dralatix.conference.activityfeed.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.DrawableUtility;
import com.dralatix.utility.TextUtility;

public class LogoFeedItem extends FeedItem {

    public LogoFeedItem(QPQuickEvent qpSnapEvent, boolean isTransparencyOn) {
        super(qpSnapEvent, isTransparencyOn);
        // Under the descending comparator, this sorts after BlankFeedItem (MAX_VALUE) and
        // ArrowFeedItem (MAX_VALUE - 1000).
        setPriority(Long.MAX_VALUE - 2000);
    }

    @Override
    public void updateView(View parent) {
        LinearLayout cardItem = (LinearLayout) parent.findViewById(R.id.card_item);
        TextView blankCardView = (TextView) parent.findViewById(R.id.blank_card_item);
        ImageView arrowCardView = (ImageView) parent.findViewById(R.id.arrow_card_item);
        TextUtility.setViewVisibility(View.GONE, cardItem, blankCardView, arrowCardView);
        LinearLayout logoCard = (LinearLayout) parent.findViewById(R.id.logo_card);
        TextUtility.setViewVisibility(logoCard, View.VISIBLE);
        ImageView logoCardItem = (ImageView) parent.findViewById(R.id.logo_card_item);
        Drawable drawable = retrieveLogoDrawable(parent.getContext());
        // When no drawable is found, the ImageView keeps whatever image it already had, from the
        // layout or from an earlier bind.
        if (drawable != null){
            logoCardItem.setImageDrawable(drawable);
        }
    }

    @Override
    public void onItemClick(Context context) {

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
        return DataSourceFeedItemLink.ComponentType.LogoFeedItem;
    }

    @Override
    public void cleanupFeedItem() {
    }

    /**
     * Looks up the drawable named "image_main_logo" for this event. The caller checks the result
     * for null.
     */
    public Drawable retrieveLogoDrawable(Context context) {
        return DrawableUtility.getDrawable(context, "image_main_logo", mQPQuickEvent);
    }
}
