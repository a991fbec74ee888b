package com.dralatix.qmactivity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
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
 * the interface's loader helper. Taps, the background and the empty text come from the interface;
 * its only implementation (the RSS feed) gives no title and no menus, so none are shown.
 */
public class QPListFragment<A extends ListAdapter, D> extends QMFragment implements LoaderManager.LoaderCallbacks<D> {

    private QPListFragmentInterface<A, D> mListInterface;
    private LoaderAdapterHelper<A, D> mLoaderHelper;
    private ListView mListView;
    private TextView mEmptyView;
    private A mAdapter;
    private D mData;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListInterface = qpComponent.getListFragmentInterface();
        mLoaderHelper = mListInterface.getLoaderHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setupFragment(mView);
        styleViews();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                startActivity(mListInterface.getOnListItemClickedIntent(mContext, position, id, mData));
            }
        });
    }

    @Override
    protected void styleViews() {
        mView.setBackgroundResource(mListInterface.getListBackgroundResource());
        mEmptyView.setTextColor(styleSheet.getSecondaryColor());
    }

    /**
     * Sets the empty text and starts loading the data.
     */
    @Override
    protected void bindContents() {
        super.bindContents();
        mEmptyView.setText(mListInterface.getListHeaderMessage(mContext));
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<D> onCreateLoader(int id, Bundle args) {
        return mLoaderHelper.createLoader(mContext, mListInterface);
    }

    @Override
    public void onLoadFinished(Loader<D> loader, D data) {
        mData = data;
        mAdapter = mLoaderHelper.showData(mContext, mListInterface, mAdapter, data);
        if (mListView.getAdapter() != mAdapter) {
            mListView.setAdapter(mAdapter);
        }
        // Only now is an empty list known to be empty.
        mListView.setEmptyView(mEmptyView);
    }

    @Override
    public void onLoaderReset(Loader<D> loader) {
        mData = null;
        if (mAdapter != null) {
            mLoaderHelper.release(mAdapter);
        }
    }
}
