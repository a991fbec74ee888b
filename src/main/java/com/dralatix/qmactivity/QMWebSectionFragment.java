package com.dralatix.qmactivity;

/**
 * A web fragment shown as a section of a screen; it behaves as QMWebFragment.
 */
public class QMWebSectionFragment extends QMWebFragment {
}
