package com.dralatix.qmactivity;

import android.os.Bundle;

import com.dralatix.servicenow.events2015.R;

/**
 * Shows the component's main fragment, built from this intent's extras, full screen.
 */
public class QPFragmentActivity extends QMActionBarFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_fragment_activity_basic);
        setupActivity();
        styleViews();
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            bindContents();
        }
    }

    @Override
    protected void bindContents() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, qpComponent.getMainFragment(getIntent().getExtras()))
                .commit();
    }

    @Override
    protected void styleViews() {
        findViewById(R.id.content).setBackgroundColor(styleSheet.getBackgroundColor());
    }
}
