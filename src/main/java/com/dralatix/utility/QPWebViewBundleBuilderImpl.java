package com.dralatix.utility;

import android.os.Bundle;

/**
 * Builds the arguments bundle that QMWebFragment reads, under the keys below. QMWebFragment has no
 * setting for the default browser, loading from the web or the title, so those calls store nothing.
 */
public class QPWebViewBundleBuilderImpl {

    public static final String KEY_URL = "url";
    public static final String KEY_ENABLE_JAVASCRIPT = "enableJavaScript";
    public static final String KEY_ENABLE_ZOOMING = "enableZooming";

    private final Bundle mBundle = new Bundle();

    public QPWebViewBundleBuilderImpl url(String url) {
        mBundle.putString(KEY_URL, url);
        return this;
    }

    public QPWebViewBundleBuilderImpl enableJavaScript(boolean enable) {
        mBundle.putBoolean(KEY_ENABLE_JAVASCRIPT, enable);
        return this;
    }

    public QPWebViewBundleBuilderImpl enableZooming(boolean enable) {
        mBundle.putBoolean(KEY_ENABLE_ZOOMING, enable);
        return this;
    }

    public QPWebViewBundleBuilderImpl launchInDefaultBrowser(boolean launch) {
        return this;
    }

    public QPWebViewBundleBuilderImpl loadFromWeb(boolean fromWeb) {
        return this;
    }

    public QPWebViewBundleBuilderImpl titleActivity(String title) {
        return this;
    }

    public Bundle build() {
        return mBundle;
    }
}
