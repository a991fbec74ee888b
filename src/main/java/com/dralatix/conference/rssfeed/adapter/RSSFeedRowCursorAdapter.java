/*
 * Fills each list row with a feed item's title and its publication date, formatted as "MMM d,
 * yyyy". bindContents turns the current cursor row into a QPRSSFeed through the DAO and stores the
 * row's two TextViews in fields. styleContents then colours whichever views bindContents last
 * stored there.
 */
package com.dralatix.conference.rssfeed.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.conference.rssfeed.dao.RSSFeedDAO;
import com.dralatix.conference.rssfeed.model.QPRSSFeed;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;

public class RSSFeedRowCursorAdapter extends QMCursorAdapter {


    /**
     * These hold the views of the most recently bound row and are overwritten on each bind.
     */
    protected TextView qTitleTextView;
    protected TextView qSubtitleTextView;
    private RSSFeedDAO mRSSFeedDAO;
    
    public RSSFeedRowCursorAdapter(Context context, RSSFeedDAO articleDAO,  QPStyleSheet styleSheet, Cursor c, int rowLayout) {
        super(context, styleSheet, c, rowLayout, true);
        mRSSFeedDAO = articleDAO;
    }

    @Override
    protected void bindContents(View view, Context context, Cursor cursor) {

        // Reads whichever row the cursor is currently positioned on.
        QPRSSFeed qprssFeed = mRSSFeedDAO.init(cursor);

        
        qTitleTextView = (TextView) view.findViewById(R.id.listSubtitleRowTitle);
        qSubtitleTextView = (TextView) view.findViewById(R.id.listSubtitleRowSubtitle);
        String title = qprssFeed.getTitle();
        String pubdate = qprssFeed.getPubDate();
        // The all-zero date string is turned into an empty string before formatting.
        if(pubdate.equalsIgnoreCase("0000-00-00")){
            pubdate = "";
        }
        TextUtility.setText(qTitleTextView, title);
        TextUtility.setText(qSubtitleTextView, DateTimeExtensions.formatDateString(pubdate, "MMM d, yyyy"));
        
        
    }

    @Override
    protected void styleContents() {
        TextUtility.setTextColor(qTitleTextView, styleSheet.getPrimaryColor());
        TextUtility.setTextColor(qSubtitleTextView, styleSheet.getSecondaryColor());
    } 

}
