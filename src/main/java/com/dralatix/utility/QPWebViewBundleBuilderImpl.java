/*
 * A fluent builder. Each setter stores one value in a single Bundle under a public key and returns
 * the builder, so calls can be chained. A later call with the same key replaces the earlier value.
 */
package com.dralatix.utility;

import android.os.Bundle;

/**
 * Builds the arguments bundle that QMWebFragment reads, under the keys below.
 */
public class QPWebViewBundleBuilderImpl {

    /**
     * The keys are public so that code adding its own entries next to these can use the same
     * strings. WebFragmentTest, for example, puts its SSO flags beside them.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_ENABLE_JAVASCRIPT = "enableJavaScript";
    public static final String KEY_ENABLE_ZOOMING = "enableZooming";
    public static final String KEY_LAUNCH_IN_DEFAULT_BROWSER = "launchInDefaultBrowser";
    public static final String KEY_LOAD_FROM_WEB = "loadFromWeb";
    public static final String KEY_TITLE_ACTIVITY = "activity_title";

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
        mBundle.putBoolean(KEY_LAUNCH_IN_DEFAULT_BROWSER, launch);
        return this;
    }

    public QPWebViewBundleBuilderImpl loadFromWeb(boolean fromWeb) {
        mBundle.putBoolean(KEY_LOAD_FROM_WEB, fromWeb);
        return this;
    }

    public QPWebViewBundleBuilderImpl titleActivity(String title) {
        mBundle.putString(KEY_TITLE_ACTIVITY, title);
        return this;
    }

    /**
     * Returns the builder's own Bundle, not a copy, so further setter calls or puts on the result
     * change the same object.
     */
    public Bundle build() {
        return mBundle;
    }
}
