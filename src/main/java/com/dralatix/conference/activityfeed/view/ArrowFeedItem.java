/*
 * A feed card that shows only an animated up-arrow, tinted with the event's bar tint color. Its
 * updateView replaces FeedItem's template without calling super: it hides the main card, blank and
 * logo views, shows the arrow view and starts its frame animation, so the abstract hooks stay
 * empty.
 */
package com.dralatix.conference.activityfeed.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.BitmapDrawableUtility;
import com.dralatix.utility.TextUtility;

public class ArrowFeedItem extends FeedItem {

    public ArrowFeedItem(QPQuickEvent qpSnapEvent, boolean isTransparencyOn) {
        super(qpSnapEvent, isTransparencyOn);
        // Under FeedItemComparator's descending order, Long.MAX_VALUE - 1000 places this card
        // after BlankFeedItem (MAX_VALUE) and before LogoFeedItem (MAX_VALUE - 2000).
        setPriority(Long.MAX_VALUE - 1000);
    }

    @Override
    public void updateView(View parent) {
        LinearLayout cardItem = (LinearLayout) parent.findViewById(R.id.card_item);
        TextView blankCardView = (TextView) parent.findViewById(R.id.blank_card_item);
        LinearLayout logoCardView = (LinearLayout) parent.findViewById(R.id.logo_card);
        TextUtility.setViewVisibility(View.GONE, cardItem, blankCardView, logoCardView);
        ImageView arrowCard = (ImageView) parent.findViewById(R.id.arrow_card_item);
        TextUtility.setViewVisibility(arrowCard, View.VISIBLE);

        Drawable frameArrow = parent.getContext().getResources().getDrawable(R.drawable.activity_feed_up_arrow_animation);
        // The drawable is tinted before it becomes the background, so the tint is in place when
        // the view is drawn.
        BitmapDrawableUtility.styleDrawable(frameArrow, mQPQuickEvent.getStyleSheet().getBarTintColor());
        arrowCard.setBackgroundDrawable(frameArrow);

        // The cast depends on activity_feed_up_arrow_animation being an animation drawable.
        // getBackground returns the drawable set just above, and the animation restarts on every
        // updateView.
        AnimationDrawable frameArrowAnimation = (AnimationDrawable)arrowCard.getBackground();
        frameArrowAnimation.start();
    }

    @Override
    public void onItemClick(Context context) { }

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
        return DataSourceFeedItemLink.ComponentType.ArrowFeedItem;
    }

    @Override
    public void cleanupFeedItem() {
    }
}
