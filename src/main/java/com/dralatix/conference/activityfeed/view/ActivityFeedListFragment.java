/*
 * Builds the activity feed screen. onCreate makes each ComponentType's data source by reflection,
 * gathers all their cards into one list, sorts it and gives the blank cards a sizing helper.
 * onCreateView then finds the list view, wires item clicks and attaches an adapter over that same
 * list. The helper measures rows through the adapter, so it works only after bindContents has run
 * and the list has been laid out.
 */
package com.dralatix.conference.activityfeed.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dralatix.conference.activityfeed.adapter.FeedItemAdapter;
import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.conference.activityfeed.dao.FeedItemDataSource;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.servicenow.events2015.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Collects the cards of every data source in DataSourceFeedItemLink, sorts them with
 * FeedItemComparator and shows them in one list. The spacer card is sized so that the arrow and
 * the logo sit at the bottom of the first screen.
 */
public class ActivityFeedListFragment extends QMFragment {

    /**
     * This one list is shared by the adapter and the sizing helper; onCreate fills it once, in
     * sorted order.
     */
    private final ArrayList<FeedItem> mFeedItems = new ArrayList<FeedItem>();
    private ListView mListView;
    private FeedItemAdapter mAdapter;

    private final FeedItemAdapter.BlankFeedItemSizingHelper mBlankFeedItemSizingHelper = new FeedItemAdapter.BlankFeedItemSizingHelper() {
        @Override
        public int getBlankFeedItemHeight() {
            // Example: a 1200 px list with a 150 px arrow row and a 250 px logo row gives an 800
            // px spacer. A list shorter than the two rows gets 0, not a negative height.
            int height = mListView.getHeight()
                    - measureRowHeight(DataSourceFeedItemLink.ComponentType.ArrowFeedItem)
                    - measureRowHeight(DataSourceFeedItemLink.ComponentType.LogoFeedItem);
            return Math.max(height, 0);
        }
    };

    public static ActivityFeedListFragment newInstance(Bundle args) {
        ActivityFeedListFragment frag = new ActivityFeedListFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every enum constant is asked, so a new ComponentType adds its cards here with no other
        // code. Sources that have no cards add nothing.
        for (DataSourceFeedItemLink.ComponentType type : DataSourceFeedItemLink.ComponentType.values()) {
            // This project has no transparent feed background.
            mFeedItems.addAll(createDataSource(type).getFeedItems(qpQuickEvent, false));
        }
        // Sorting only after all sources are gathered is what interleaves cards from different
        // sources into one order.
        Collections.sort(mFeedItems, new FeedItem.FeedItemComparator());
        // Each BlankFeedItem in the list gets the same helper object.
        for (FeedItem feedItem : mFeedItems) {
            if (feedItem instanceof BlankFeedItem) {
                ((BlankFeedItem) feedItem).setBlankFeedItemSizingHelper(mBlankFeedItemSizingHelper);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupFragment must come before bindContents, because bindContents sets the adapter on
        // the mListView that setupFragment looks up.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        setupFragment(mView);
        bindContents();
        return mView;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_feed_list;
    }

    @Override
    protected void setupFragment(View view) {
        mListView = (ListView) view.findViewById(R.id.activity_feed_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.getItem(position).onItemClick(mContext);
            }
        });
    }

    @Override
    protected void bindContents() {
        mAdapter = new FeedItemAdapter(mContext, mFeedItems);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        FeedItem.cleanupFeedItemList(mFeedItems);
        super.onDestroy();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private FeedItemDataSource createDataSource(DataSourceFeedItemLink.ComponentType type) {
        // getConstructorRequiresContext picks the constructor: true calls the one taking a
        // Context, as TwitterDataSource has, and false calls the no-argument one.
        Class dataSourceClass = type.getDataSourceClass();
        try {
            if (type.getConstructorRequiresContext()) {
                return (FeedItemDataSource) dataSourceClass.getConstructor(Context.class).newInstance(mContext);
            }
            return (FeedItemDataSource) dataSourceClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the data source of " + type, e);
        }
    }

    /**
     * Height of the row the adapter makes for the first item of that type, at the list's width.
     */
    private int measureRowHeight(DataSourceFeedItemLink.ComponentType type) {
        // Only the first item of the type is measured, so if several items share a type, only one
        // row's height is subtracted.
        for (int i = 0; i < mFeedItems.size(); i++) {
            if (mFeedItems.get(i).getComponentType() == type) {
                // A null convertView makes the adapter build a fresh row, so measuring doesn't
                // touch rows the list is showing.
                View row = mAdapter.getView(i, null, mListView);
                int width = mListView.getWidth();
                // With a known width, the row is measured at exactly that width so wrapped text
                // gives its real height; before layout, a width of 0 leaves it unconstrained. The
                // height spec is always unconstrained, so the row reports its natural height.
                row.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                return row.getMeasuredHeight();
            }
        }
        // If no item has the type, the result is 0, and the spacer keeps that height.
        return 0;
    }
}
