/*
 * Wires an RSS feed list screen into the QP component framework. setup creates the DAO.
 * getListData queries that DAO for active rows, and getListAdapter wraps the resulting cursor in a
 * row adapter that reads each row through the same DAO. A row click reuses the detail intent and
 * adds the row id. setup or setRSSFeedDAO must run before getListData or getListAdapter, because
 * rssFeedDAO starts out null. The component also serves as its own list fragment interface, and
 * every intent or argument bundle it builds carries the component id and the event's app id.
 */
package com.dralatix.conference.rssfeed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.conference.rssfeed.adapter.RSSFeedRowCursorAdapter;
import com.dralatix.conference.rssfeed.dao.RSSFeedDAO;
import com.dralatix.conference.rssfeed.dao.RSSFeedDAOCore;
import com.dralatix.conference.rssfeed.view.details.RSSFeedDetailsActivity;
import com.dralatix.core.database.QPObject;
import com.dralatix.core.loader.helper.CursorLoaderHelperImpl;
import com.dralatix.core.loader.helper.LoaderAdapterHelper;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QPFragmentActivity;
import com.dralatix.qmactivity.QPListFragment;
import com.dralatix.qmactivity.QPListFragmentInterface;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.quickstart.localization.L;
import com.dralatix.servicenow.events2015.R;

import dagger.ObjectGraph;

public class QPRSSFeedComponent extends QPComponent implements QPListFragmentInterface<QMCursorAdapter, Cursor> {
    
    /**
     * One DAO is shared by the list query and by every row adapter this component creates. It
     * stays null until setup or setRSSFeedDAO assigns it.
     */
    private RSSFeedDAO rssFeedDAO;
    
    public QPRSSFeedComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph objectMap) {
        super(context, qpQuickEvent, objectMap);
    }

    @Override
    public void setup(Context context) {
        // Built from the event's database context and locale manager. A later call to
        // setRSSFeedDAO can replace it with any other RSSFeedDAO subclass.
        rssFeedDAO = new RSSFeedDAOCore(getQPQuickEvent().getQPContext(), getQPQuickEvent().getQPEventLocaleManager());
    }

    @Override
    public void onPostSetup(Context context) {
        super.onPostSetup(context);
    }

    @Override
    public void tearDown() {
        
    }

    @Override
    public void refresh() {

    }

    @Override
    public void refresh(QMCallback callback) {

    }

    @Override
    public Intent getDetailIntent(Context context, QPObject qpObject) {
        // qpObject is not read here. The row id is added afterwards by getOnListItemClickedIntent,
        // so this intent alone names no record.
        Intent intent = new Intent(context, RSSFeedDetailsActivity.class);
        intent.putExtra("component_id", getComponentId());
        // The title extra passes the bundled LABEL_DETAILS resource string alongside the
        // localization key.
        intent.putExtra("activity_title",
                localer.getString(L.LABEL_DETAILS, context.getString(R.string.LABEL_DETAILS)));
        intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return intent;
    }

    @Override
    public QMFragment getDetailFragment(Context context, QPObject qpObject) {
        return null;
    }
    
    @Override
    public Intent getMainViewIntent(Context context) {
        // Opens the generic fragment activity, with the component id and the app id as extras.
        Intent i = new Intent(context, QPFragmentActivity.class);
        i.putExtra("component_id", getComponentId());
        i.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return i;
    }

    @Override
    public QMFragment getMainFragment(Bundle args) {
        // A null bundle is replaced, so callers may pass none. A non-null bundle is changed in
        // place and gains the two keys below.
        if (args == null) {
            args = new Bundle();
        }
        args.putString("component_id", getComponentId());
        args.putString("snapEventAppId", getQPQuickEvent().getAppId());
        QMFragment frag = new QPListFragment<>();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Intent getSearchIntent(Context context) {
        return null;
    }

    public void setRSSFeedDAO(RSSFeedDAO rssFeedDAO) {
        this.rssFeedDAO = rssFeedDAO;
    }

    public static String getComponentName() {
        return "RSS Feed";
    }

    @Override
    public Cursor getListData(Context ctx) {
        // Returns active rows ordered by sort order and then newest publication date (see
        // RSSFeedDAOCore.getListingData). It requires setup or setRSSFeedDAO to have run first.
        return rssFeedDAO.getListingData();
    }

    @Override
    public QMCursorAdapter getListAdapter(Context ctx, Cursor data) {
        QPStyleSheet styleSheet = getQPQuickEvent().getStyleSheet();
        // The adapter receives this component's DAO, which it uses to turn each cursor row into a
        // QPRSSFeed, along with the row layout from getListRowLayout.
        return new RSSFeedRowCursorAdapter(ctx, getRSSFeedDAO(), styleSheet,
                data, getListRowLayout());
    }

    @Override
    public Intent getOnListItemClickedIntent(Context context, int position, long id, Cursor data) {
        // For a click on a row whose _id is 42, the returned intent carries the detail extras plus
        // the long extra "ID" = 42. The position and data arguments are ignored.
        Intent intent = getDetailIntent(context, null);
        Bundle extras = new Bundle();
        extras.putLong("ID", id);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public int getListRowLayout() {
        return R.layout.list_subtitle_row;
    }

    @Override
    public String getListHeaderMessage(Context ctx) {
       // The empty-list message passes the LABEL_EMPTY_ARTICLES key, the bundled resource string
       // and this component's title to the localizer.
       return localer.getString(L.LABEL_EMPTY_ARTICLES, ctx.getResources()
               .getString(R.string.LABEL_EMPTY_ARTICLES), getTitle());
        
    }

    @Override
    public LoaderAdapterHelper<QMCursorAdapter, Cursor> getLoaderHelper() {
        // A new cursor loader helper is created on each call.
        return new CursorLoaderHelperImpl();
    }

    @Override
    public String getListTitle(Context ctx) {
        return null;
    }

    @Override
    public int getListBackgroundResource() {
        return R.drawable.bg_articles;
    }

    /**
     * Options and context menus are both turned off, so the menu callbacks below do nothing or
     * return false.
     */
    @Override
    public boolean providesOptionsMenu() {
        return false;
    }

    @Override
    public boolean getRegisterForContextMenu() {
        return false;
    }

    @Override
    public boolean getOnContextItemSelected(Context ctx, MenuItem item, Cursor data) {
       return false;
    }

    @Override
    public void getOnCreateContextMenu(Context ctx, ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo, Cursor data) {

    }

    @Override
    public void getOnCreateOptionsMenu(Menu menu, MenuInflater inflater, Cursor data) {

    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean getOnOptionsItemSelected(Context ctx, MenuItem item, Cursor data) {
        return false;
    }

    /**
     * Returns this instance, since the component itself implements QPListFragmentInterface.
     */
    @Override
    public QPListFragmentInterface getListFragmentInterface() {
        return this;
    }

    public RSSFeedDAO getRSSFeedDAO() {
        return rssFeedDAO;
    }

}
