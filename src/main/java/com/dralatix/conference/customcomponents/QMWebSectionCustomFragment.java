/*
 * Adds a static factory to the web section fragment that creates an instance and attaches the
 * given Bundle as its arguments.
 */
package com.dralatix.conference.customcomponents;

import android.os.Bundle;

import com.dralatix.qmactivity.QMWebSectionFragment;

public class QMWebSectionCustomFragment extends QMWebSectionFragment {

    public static QMWebSectionCustomFragment newInstance(Bundle args) {
        QMWebSectionCustomFragment fragment = new QMWebSectionCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
