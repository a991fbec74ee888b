package com.dralatix.qmactivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

/**
 * Base fragment. Resolves the event, component and style sheet from its arguments
 * ("snapEventAppId", "component_id"), else from the host activity's intent, when attached.
 */
public abstract class QMFragment extends Fragment {

    protected View mView;
    protected Context mContext;
    protected QPQuickEvent qpQuickEvent;
    protected QPComponent qpComponent;
    protected QPStyleSheet styleSheet;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
        Bundle extras = getActivity().getIntent().getExtras();
        qpQuickEvent = QMActionBarFragmentActivity.findEvent(QMActionBarFragmentActivity.firstValue(
                QMActionBarFragmentActivity.SNAP_EVENT_APP_ID, getArguments(), extras));
        qpComponent = QMActionBarFragmentActivity.findComponent(qpQuickEvent, QMActionBarFragmentActivity.firstValue(
                QMActionBarFragmentActivity.COMPONENT_ID, getArguments(), extras));
        styleSheet = qpQuickEvent.getStyleSheet();
    }

    /**
     * Inflates getFragmentLayout() into mView; subclasses set it up afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getFragmentLayout(), container, false);
        return mView;
    }

    /** The layout of this fragment; every subclass gives one. */
    protected int getFragmentLayout() {
        return 0;
    }

    protected void setupFragment(View view) {
    }

    protected void bindContents() {
    }

    protected void styleViews() {
    }
}
