/*
 * Home screen for the event whose app id QPMultiEventManager holds. If that event needs a global
 * login and no user is logged in, it starts the user manager's log-on view for a result and shows
 * an empty list until that returns. Otherwise, or after any result except a cancel, showComponents
 * fills a ListView with the titles of the components that supply a main-view Intent, ordered by
 * position. A tap starts that component's Intent; the click handler relies on mComponents and the
 * adapter's titles sharing indices.
 */
package com.dralatix.conference.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPMultiEventManager;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The home screen. It asks for a log-on first when the event needs one, then lists the
 * components that have a main view, by position; a tap opens that view.
 */
public class ApplicationStart extends ActionBarActivity {

    /**
     * Compared only in onActivityResult to recognize the log-on screen's result.
     */
    private static final int REQUEST_LOG_ON = 1;

    private QPQuickEvent mQPQuickEvent;
    private ListView mListView;
    private final List<QPComponent> mComponents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        setContentView(mListView);
        QPMultiEventManager manager = QPMultiEventManagerImpl.getInstance();
        mQPQuickEvent = manager.getSnapEventByAppId(manager.getAppId());
        if (mQPQuickEvent.isGlobalLogin() && !mQPQuickEvent.getQPUserManager().getUserLoggedIn()) {
            // after a restart the log-on screen is still on top and its result still comes here
            if (savedInstanceState == null) {
                startActivityForResult(mQPQuickEvent.getQPUserManager().getLogOnView(), REQUEST_LOG_ON);
            }
        } else {
            showComponents();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOG_ON) {
            // Leaving the log-on screen without a result also closes the home screen; any other
            // result code shows the list.
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else {
                showComponents();
            }
        }
    }

    private void showComponents() {
        // Cleared so a repeated call does not list components twice.
        mComponents.clear();
        for (QPComponent component : mQPQuickEvent.getQPComponentsByName().values()) {
            // Components whose getMainViewIntent returns null are left out. The Intent built here
            // is discarded, and a new one is built on tap.
            if (component.getMainViewIntent(this) != null) {
                mComponents.add(component);
            }
        }
        // Integer.compare avoids the overflow a subtraction could hit; positions 3, 1, 2 sort to
        // 1, 2, 3. The sort is stable, so equal positions keep the map's value order.
        Collections.sort(mComponents, new Comparator<QPComponent>() {
            @Override
            public int compare(QPComponent a, QPComponent b) {
                return Integer.compare(a.getPosition(), b.getPosition());
            }
        });
        List<String> titles = new ArrayList<>();
        for (QPComponent component : mComponents) {
            titles.add(component.getTitle());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mComponents, which is in the same order as the titles given to
                // the adapter.
                startActivity(mComponents.get(position).getMainViewIntent(ApplicationStart.this));
            }
        });
    }
}
