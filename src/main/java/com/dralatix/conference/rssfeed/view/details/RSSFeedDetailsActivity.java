/*
 * Shows a single RSS item. setupActivity finds the views and loads the row named by the "ID"
 * extra. styleViews colors the title and date from the style sheet, and bindContents fills in the
 * texts and loads the item's link into the WebView. onCreate runs them in that order because the
 * other two use the views and the row that setupActivity sets.
 */
package com.dralatix.conference.rssfeed.view.details;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dralatix.conference.rssfeed.QPRSSFeedComponent;
import com.dralatix.conference.rssfeed.model.QPRSSFeed;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;

/**
 * Shows one feed row, the "ID" extra (its _id): title, publication date and its link in a web view.
 */
public class RSSFeedDetailsActivity extends QMActionBarFragmentActivity {

    private TextView mTitleTextView;
    private TextView mDateTextView;
    private WebView mWebView;
    private QPRSSFeed mRSSFeed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_feed_details);
        setupActivity();
        styleViews();
        bindContents();
    }

    @Override
    protected void setupActivity() {
        super.setupActivity();
        resetActionBarTitle();
        mTitleTextView = (TextView) findViewById(R.id.rssFeedDetailsTitle);
        mDateTextView = (TextView) findViewById(R.id.rssFeedDetailsDate);
        mWebView = (WebView) findViewById(R.id.rssFeedDetailsWebView);
        // Links followed inside the page stay in this web view.
        mWebView.setWebViewClient(new WebViewClient());
        // With no "ID" extra, -1 is passed to init.
        long id = getIntent().getLongExtra("ID", -1);
        mRSSFeed = ((QPRSSFeedComponent) qpComponent).getRSSFeedDAO().init(id);
    }

    @Override
    protected void bindContents() {
        // The null check must come before equalsIgnoreCase; both null and the placeholder become
        // "", which still goes through the date formatter.
        String pubDate = mRSSFeed.getPubDate();
        // "0000-00-00" means no date, as in the list.
        if (pubDate == null || pubDate.equalsIgnoreCase("0000-00-00")) {
            pubDate = "";
        }
        TextUtility.setText(mTitleTextView, mRSSFeed.getTitle());
        // The pattern gives an abbreviated month name, the day without a leading zero and a
        // four-digit year.
        TextUtility.setText(mDateTextView, DateTimeExtensions.formatDateString(pubDate, "MMM d, yyyy"));
        String link = mRSSFeed.getLink();
        // With no link the web view stays blank; the title and date are still shown.
        if (!TextUtility.isEmpty(link)) {
            mWebView.loadUrl(link);
        }
    }

    @Override
    protected void styleViews() {
        // Needs setupActivity to have found the views first, which is why onCreate calls it first.
        TextUtility.setTextColor(mTitleTextView, styleSheet.getPrimaryColor());
        TextUtility.setTextColor(mDateTextView, styleSheet.getSecondaryColor());
    }

}
