package com.dralatix.conference.twitter.view;

import android.support.v4.app.Fragment;

/**
 * Holds the callback a host of the Twitter sign-in screen implements.
 */
public class TwitterOAuthFragment extends Fragment {

    public interface OnButtonSelectedListener {
        void onBackButtonClicked();
    }
}
