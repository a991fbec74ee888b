/*
 * Hosts the activity feed list. onCreate sets the basic list layout, and bindContents builds an
 * ActivityFeedListFragment from the component's position and name and puts it in R.id.content. The
 * activity asks for the determinate action bar progress bar and turns off analytics reporting. Its
 * onBackButtonClicked override does nothing. qpComponent comes from the base class.
 */
package com.dralatix.conference.activityfeed.view;

import android.os.Bundle;

import com.dralatix.conference.twitter.view.TwitterOAuthFragment;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.servicenow.events2015.R;

public class ActivityFeedFragmentActivity extends QMActionBarFragmentActivity implements TwitterOAuthFragment.OnButtonSelectedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_fragment_activity_basic);
        setupActivity();
        bindContents();
        styleViews();
        resetActionBarTitle();
    }

    @Override
    protected boolean shouldRequestActionBarDeterminateProgressBar() {
        return true;
    }

    @Override
    protected void styleViews() { }

    @Override
    protected void bindContents() {
        Bundle bundle = new Bundle();
        // The list fragment receives only the component's position and name. It replaces the
        // one restored after a configuration change.
        bundle.putInt("component_index", qpComponent.getPosition());
        bundle.putString("component_name", qpComponent.getName());
        ActivityFeedListFragment frag = ActivityFeedListFragment.newInstance(bundle);
        // commit() schedules the transaction, so the fragment is not necessarily attached when
        // onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, frag)
                .commit();
    }

    @Override
    public boolean shouldReportAnalytics() {
        return false;
    }

    @Override
    public void onBackButtonClicked() {
       
    }

}
