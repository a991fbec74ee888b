/*
 * Adapts a list of FeedItem objects to a ListView. Each row is an activity_feed_row, and the item
 * at that position draws itself into it through updateView. The list is kept as given, not copied,
 * so its size and order stay the caller's.
 */
package com.dralatix.conference.activityfeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dralatix.conference.activityfeed.view.FeedItem;
import com.dralatix.servicenow.events2015.R;

import java.util.ArrayList;

/**
 * Shows feed items in the order of the list, each in one activity_feed_row that the item fills.
 */
public class FeedItemAdapter extends BaseAdapter {

    /**
     * Tells BlankFeedItem how tall the spacer row is, in pixels.
     */
    public interface BlankFeedItemSizingHelper {
        int getBlankFeedItemHeight();
    }

    private final LayoutInflater mInflater;
    private final ArrayList<FeedItem> mFeedItems;

    public FeedItemAdapter(Context context, ArrayList<FeedItem> feedItems) {
        mInflater = LayoutInflater.from(context);
        mFeedItems = feedItems;
    }

    @Override
    public int getCount() {
        return mFeedItems.size();
    }

    @Override
    public FeedItem getItem(int position) {
        return mFeedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names the same item only while the list's order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused as is, and it may still show the item it last held. updateView
        // therefore has to set every part of the row it depends on.
        if (row == null) {
            row = mInflater.inflate(R.layout.activity_feed_row, parent, false);
        }
        getItem(position).updateView(row);
        return row;
    }
}
