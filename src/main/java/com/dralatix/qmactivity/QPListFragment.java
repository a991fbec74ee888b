/*
 * On creation the fragment takes its component's list interface and that interface's loader
 * helper. The superclass builds the view, after which the list, empty and title views are found,
 * wired and coloured. Once the activity is created, bindContents sets the texts and starts loader
 * 0 with this fragment as its callbacks, and onLoadFinished stores the data and lets the helper
 * build or refill the adapter. The latest data is passed to every tap, options-menu and
 * context-menu call on the interface, so those calls see null before the first load and after a
 * reset.
 */
package com.dralatix.qmactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.core.loader.helper.LoaderAdapterHelper;
import com.dralatix.servicenow.events2015.R;

/**
 * Lists the data of its component's QPListFragmentInterface, loaded off the main thread through
 * the interface's loader helper. Taps, menus and texts come from the interface.
 */
public class QPListFragment<A extends ListAdapter, D> extends QMFragment implements LoaderManager.LoaderCallbacks<D> {

    /**
     * Set in onCreate from qpComponent. The view, loader and menu callbacks all read it, so none
     * of them work before onCreate.
     */
    private QPListFragmentInterface<A, D> mListInterface;
    private LoaderAdapterHelper<A, D> mLoaderHelper;
    private ListView mListView;
    private TextView mEmptyView;
    private TextView mTitleView;
    /**
     * Null until the first load finishes. The helper may return the same adapter or a new one each
     * time.
     */
    private A mAdapter;
    /**
     * The latest loaded data, handed to the interface on taps and menus. It is null before the
     * first load and after onLoaderReset.
     */
    private D mData;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListInterface = qpComponent.getListFragmentInterface();
        mLoaderHelper = mListInterface.getLoaderHelper();
        // This is decided once, at creation, and sets whether the options menu callbacks below are
        // used at all.
        setHasOptionsMenu(mListInterface.providesOptionsMenu());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The superclass's onCreateView fills mView, so it must run first. setupFragment must run
        // before styleViews, which uses the title and empty views found there.
        setupFragment(mView);
        styleViews();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Texts are set and loading is started only once the host activity has been created.
        bindContents();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.qp_list_fragment;
    }

    @Override
    protected void setupFragment(View view) {
        mListView = (ListView) view.findViewById(R.id.listFragmentList);
        mEmptyView = (TextView) view.findViewById(R.id.listFragmentEmpty);
        mTitleView = (TextView) view.findViewById(R.id.listFragmentTitle);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The interface maps the tapped row to an intent, and a null intent makes the tap
                // do nothing.
                Intent intent = mListInterface.getOnListItemClickedIntent(mContext, position, id, mData);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        // Context menus appear only on a registered list, and onContextItemSelected checks the
        // same flag.
        if (mListInterface.getRegisterForContextMenu()) {
            registerForContextMenu(mListView);
        }
    }

    @Override
    protected void styleViews() {
        // 0 means no resource, so the layout's own background stays.
        if (mListInterface.getListBackgroundResource() != 0) {
            mView.setBackgroundResource(mListInterface.getListBackgroundResource());
        }
        mTitleView.setTextColor(styleSheet.getPrimaryColor());
        mEmptyView.setTextColor(styleSheet.getSecondaryColor());
    }

    /**
     * Sets the title and empty texts and starts loading the data.
     */
    @Override
    protected void bindContents() {
        super.bindContents();
        String title = mListInterface.getListTitle(mContext);
        // A null title leaves the title view as the layout sets it. Only a real title makes it
        // visible.
        if (title != null) {
            mTitleView.setText(title);
            mTitleView.setVisibility(View.VISIBLE);
        }
        mEmptyView.setText(mListInterface.getListHeaderMessage(mContext));
        // This uses loader id 0 with no args. On recreation, initLoader reuses an existing loader
        // and redelivers its last data instead of creating a new loader.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<D> onCreateLoader(int id, Bundle args) {
        // The helper builds the loader from the interface, whose getListData is meant to run off
        // the main thread.
        return mLoaderHelper.createLoader(mContext, mListInterface);
    }

    @Override
    public void onLoadFinished(Loader<D> loader, D data) {
        mData = data;
        // The helper gets the current adapter, which is null on the first load, and returns the
        // one to show.
        mAdapter = mLoaderHelper.showData(mContext, mListInterface, mAdapter, data);
        // Setting the same adapter again is skipped, so the list is rebound only when the helper
        // returned a new adapter.
        if (mListView.getAdapter() != mAdapter) {
            mListView.setAdapter(mAdapter);
        }
        // Only now is an empty list known to be empty.
        mListView.setEmptyView(mEmptyView);
    }

    @Override
    public void onLoaderReset(Loader<D> loader) {
        // The data is dropped so menus and taps no longer see it. The adapter is released through
        // the helper, but the field still holds it for the next showData.
        mData = null;
        if (mAdapter != null) {
            mLoaderHelper.release(mAdapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mListInterface.getOnCreateOptionsMenu(menu, inflater, mData);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The interface handles the item first. If it returns false, the default handling answers.
        return mListInterface.getOnOptionsItemSelected(mContext, item, mData) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        mListInterface.getOnCreateContextMenu(mContext, menu, v, menuInfo, mData);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // On an unregistered list the interface is never asked, and the default handling answers.
        return (mListInterface.getRegisterForContextMenu()
                && mListInterface.getOnContextItemSelected(mContext, item, mData)) || super.onContextItemSelected(item);
    }
}
