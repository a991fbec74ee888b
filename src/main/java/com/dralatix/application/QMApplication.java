package com.dralatix.application;

import android.app.Application;
import android.content.Context;

import dagger.ObjectGraph;

/**
 * The application. It publishes itself as the app-wide context and owns the Dagger object graph.
 */
public class QMApplication extends Application {

    public static Context context;

    private ObjectGraph mApplicationGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        mApplicationGraph = ObjectGraph.create(new QMApplicationModule());
    }

    public ObjectGraph getApplicationGraph() {
        return mApplicationGraph;
    }
}
