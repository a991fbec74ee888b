/*
 * Runs a list's query on a loader thread and feeds the resulting Cursor to a QMCursorAdapter.
 * createLoader builds a ListCursorLoader that calls listInterface.getListData. showData builds the
 * adapter on the first result and swaps later cursors into it. release empties the adapter. The
 * loader keeps the latest delivered cursor in mCursor, and it closes any cursor it replaces, any
 * cursor from a canceled load and the held cursor on reset.
 */
package com.dralatix.core.loader.helper;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.qmactivity.QPListFragmentInterface;

/**
 * Loads a list's Cursor in the background and shows it in a QMCursorAdapter. The loader owns the
 * cursors: it closes each one once a newer one replaces it or it is reset.
 */
public class CursorLoaderHelperImpl implements LoaderAdapterHelper<QMCursorAdapter, Cursor> {

    @Override
    public Loader<Cursor> createLoader(Context context, QPListFragmentInterface<QMCursorAdapter, Cursor> listInterface) {
        return new ListCursorLoader(context, listInterface);
    }

    @Override
    public QMCursorAdapter showData(Context context, QPListFragmentInterface<QMCursorAdapter, Cursor> listInterface,
            QMCursorAdapter adapter, Cursor data) {
        // On the first result listInterface builds the adapter around the cursor; every later
        // result reuses that adapter.
        if (adapter == null) {
            return listInterface.getListAdapter(context, data);
        }
        adapter.swapCursor(data);
        return adapter;
    }

    @Override
    public void release(QMCursorAdapter adapter) {
        adapter.swapCursor(null);
    }

    private static class ListCursorLoader extends AsyncTaskLoader<Cursor> {
        private final QPListFragmentInterface<QMCursorAdapter, Cursor> mListInterface;
        /**
         * Holds the latest delivered cursor so that onStartLoading can hand it back at once after
         * a stop; it is closed when replaced or on reset.
         */
        private Cursor mCursor;

        ListCursorLoader(Context context, QPListFragmentInterface<QMCursorAdapter, Cursor> listInterface) {
            super(context);
            mListInterface = listInterface;
        }

        @Override
        public Cursor loadInBackground() {
            Cursor cursor = mListInterface.getListData(getContext());
            // Fills the cursor window here rather than on the main thread.
            cursor.getCount();
            return cursor;
        }

        @Override
        public void deliverResult(Cursor cursor) {
            // A load that finishes after reset has nothing to receive it, so its cursor is closed
            // here.
            if (isReset()) {
                close(cursor);
                return;
            }
            // The new cursor is stored and delivered before the old one is closed, so the adapter
            // has already swapped to it. While the loader is stopped, the cursor is only stored
            // and shows on the next start.
            Cursor old = mCursor;
            mCursor = cursor;
            if (isStarted()) {
                super.deliverResult(cursor);
            }
            // onStartLoading redelivers mCursor itself, and closing it then would close the cursor
            // that was just handed on.
            if (old != cursor) {
                close(old);
            }
        }

        @Override
        protected void onStartLoading() {
            // Shows the cached cursor right away, then reloads if the content changed while
            // stopped or if nothing is cached yet.
            if (mCursor != null) {
                deliverResult(mCursor);
            }
            if (takeContentChanged() || mCursor == null) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            cancelLoad();
        }

        @Override
        public void onCanceled(Cursor cursor) {
            // A canceled load's cursor is never delivered, so nothing else would close it.
            close(cursor);
        }

        @Override
        protected void onReset() {
            super.onReset();
            // Cancels any running load, then closes and clears the held cursor so that a later
            // start loads afresh.
            onStopLoading();
            close(mCursor);
            mCursor = null;
        }

        private static void close(Cursor cursor) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
