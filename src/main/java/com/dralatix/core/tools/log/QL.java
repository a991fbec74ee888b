package com.dralatix.core.tools.log;

import android.util.Log;

/**
 * Logs to android.util.Log, tagged with the caller's class name.
 */
public class QL {

    private final String mTag;

    private QL(String tag) {
        mTag = tag;
    }

    public static QL with(Object caller) {
        Class<?> type = caller.getClass();
        String tag = type.getSimpleName();
        if (tag.length() == 0) {
            // anonymous classes have no simple name, e.g. "Outer$1" instead
            tag = type.getName().substring(type.getName().lastIndexOf('.') + 1);
        }
        return new QL(tag);
    }

    public void d(String message) {
        Log.d(mTag, message);
    }

    public void w(String message) {
        Log.w(mTag, message);
    }

    public void e(String message, Throwable throwable) {
        Log.e(mTag, message, throwable);
    }
}
