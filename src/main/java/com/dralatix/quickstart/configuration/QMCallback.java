package com.dralatix.quickstart.configuration;

/**
 * Receives the result of an asynchronous job, or the exception it failed with.
 */
public interface QMCallback<T> {

    void done(T result, Exception e);
}
