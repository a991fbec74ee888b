package com.dralatix.qmactivity;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dralatix.core.loader.helper.LoaderAdapterHelper;

/**
 * What a component gives QPListFragment: its data D, the adapter A showing it, texts, row tap
 * intents and menus.
 */
public interface QPListFragmentInterface<A, D> {

    /** Loads the list's data; called off the main thread. */
    D getListData(Context ctx);

    A getListAdapter(Context ctx, D data);

    Intent getOnListItemClickedIntent(Context context, int position, long id, D data);

    int getListRowLayout();

    /** The text shown when the list is empty. */
    String getListHeaderMessage(Context ctx);

    LoaderAdapterHelper<A, D> getLoaderHelper();

    /** A title above the list, or null for none. */
    String getListTitle(Context ctx);

    int getListBackgroundResource();

    boolean providesOptionsMenu();

    boolean getRegisterForContextMenu();

    boolean getOnContextItemSelected(Context ctx, MenuItem item, D data);

    void getOnCreateContextMenu(Context ctx, ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo, D data);

    void getOnCreateOptionsMenu(Menu menu, MenuInflater inflater, D data);

    boolean getOnOptionsItemSelected(Context ctx, MenuItem item, D data);
}
