package com.dralatix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.dralatix.qmstylesheet.QPStyleSheet;

/**
 * A CursorAdapter whose rows are the given row layout; subclasses fill and style each row.
 */
public abstract class QMCursorAdapter extends CursorAdapter {

    protected QPStyleSheet styleSheet;
    private final int mRowLayout;

    public QMCursorAdapter(Context context, QPStyleSheet styleSheet, Cursor c, int rowLayout, boolean autoRequery) {
        super(context, c, autoRequery);
        this.styleSheet = styleSheet;
        mRowLayout = rowLayout;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(mRowLayout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        bindContents(view, context, cursor);
        styleContents();
    }

    /** Fills the row view from the cursor's current row. */
    protected abstract void bindContents(View view, Context context, Cursor cursor);

    /** Styles the views bound last. */
    protected abstract void styleContents();
}
