/*
 * Base class for a configurable event feature. QPQuickEvent creates subclasses by reflection
 * through the three-argument constructor and calls configure with the globals.xml entry. It then
 * calls setup on every component, and after that onPostSetup on every component. The base class
 * keeps the configured id, name, title, position, default flag and fields. Its lifecycle hooks do
 * nothing and its screen hooks return null until a subclass overrides them.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.core.database.QPObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QPListFragmentInterface;
import com.dralatix.quickstart.localization.L;

import java.util.HashMap;
import java.util.Map;

import dagger.ObjectGraph;

/**
 * A feature of an event, configured in globals.xml. Subclasses override the screens and jobs they
 * offer; the rest answer empty or null.
 */
public abstract class QPComponent {

    /**
     * L's getString is static, and L has no instance fields, so this instance holds no state.
     */
    protected L localer = new L();

    private final QPQuickEvent mQPQuickEvent;
    private final ObjectGraph mAppObjectGraph;
    private String mComponentId;
    private String mName;
    private String mTitle;
    private int mPosition;
    private boolean mIsDefault;
    private final HashMap<String, String> mFields = new HashMap<>();

    /**
     * Subclasses must keep this exact signature, because QPQuickEvent looks up this constructor by
     * reflection.
     */
    public QPComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
        mQPQuickEvent = qpQuickEvent;
        mAppObjectGraph = appObjectGraph;
    }

    /**
     * Applies the settings from globals.xml.
     */
    void configure(String id, String name, String title, int position, boolean isDefault, Map<String, String> fields) {
        mComponentId = id;
        mName = name;
        mTitle = title;
        mPosition = position;
        mIsDefault = isDefault;
        mFields.putAll(fields);
    }

    public QPQuickEvent getQPQuickEvent() {
        return mQPQuickEvent;
    }

    public ObjectGraph getAppObjectGraph() {
        return mAppObjectGraph;
    }

    public String getComponentId() {
        return mComponentId;
    }

    public String getName() {
        return mName;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getPosition() {
        return mPosition;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    /**
     * The configured field, or null when absent.
     */
    public String getFieldWithKey(String key) {
        return mFields.get(key);
    }

    /**
     * Setup runs on each component in order, so a component's setup may see later components not
     * yet set up.
     */
    public void setup(Context context) {
    }

    /**
     * This runs only after every component's setup has finished.
     */
    public void onPostSetup(Context context) {
    }

    /**
     * QPQuickEvent.reset calls this before the components are dropped.
     */
    public void tearDown() {
    }

    public void refresh() {
    }

    public void refresh(QMCallback callback) {
    }

    public Intent getDetailIntent(Context context, QPObject qpObject) {
        return null;
    }

    public QMFragment getDetailFragment(Context context, QPObject qpObject) {
        return null;
    }

    public Intent getMainViewIntent(Context context) {
        return null;
    }

    /**
     * QPFragmentActivity passes its intent extras here and shows the result as its content.
     */
    public QMFragment getMainFragment(Bundle args) {
        return null;
    }

    public Intent getSearchIntent(Context context) {
        return null;
    }

    /**
     * QPListFragment uses the result in onCreate without a null check, so any component shown by
     * it must override this.
     */
    public QPListFragmentInterface getListFragmentInterface() {
        return null;
    }
}
