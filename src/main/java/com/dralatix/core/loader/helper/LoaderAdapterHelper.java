package com.dralatix.core.loader.helper;

import android.content.Context;
import android.support.v4.content.Loader;

import com.dralatix.qmactivity.QPListFragmentInterface;

/**
 * Loads a list's data of type D and puts it in an adapter of type A.
 */
public interface LoaderAdapterHelper<A, D> {

    /** A loader running listInterface.getListData off the main thread. */
    Loader<D> createLoader(Context context, QPListFragmentInterface<A, D> listInterface);

    /** The adapter showing data: the given one holding it now, or a new one when it is null. */
    A showData(Context context, QPListFragmentInterface<A, D> listInterface, A adapter, D data);

    /** Takes the loader's data out of the adapter once the loader lets go of it. */
    void release(A adapter);
}
