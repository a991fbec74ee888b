/*
 * Hosts a WebView whose settings and first URL come from the fragment arguments. onAttach prepares
 * the cookie manager. onCreateView inflates the layout and then runs setupFragment, styleViews and
 * bindContents in that order, so webView is found before bindContents configures it. Every URL,
 * whether loaded first or clicked, goes through loadUrlInWebview. That method does nothing when
 * offline, sends file URLs to an ACTION_VIEW intent, loads other URLs in place and reports each
 * online URL to analytics.
 */
package com.dralatix.qmactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.quickstart.configuration.QPMultiEventManager;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.QPWebViewBundleBuilderImpl;

import java.util.Locale;

/**
 * Shows the page of its QPWebViewBundleBuilderImpl arguments in a WebView, keeping link clicks in
 * the app and handing files to a viewer.
 */
public class QMWebFragment extends QMFragment {

    /**
     * These are matched against the lowercased end of the URL's path, so query strings and letter
     * case do not affect the match.
     */
    private static final String[] FILE_EXTENSIONS = {".pdf", ".doc", ".docx", ".xls", ".xlsx",
            ".ppt", ".pptx", ".zip", ".mp3", ".mp4", ".apk"};

    protected WebView webView;
    protected QPMultiEventManager qpMultiEventManager;
    protected String mUrlToLoad;
    protected boolean mShowNavigation;

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // As on a device, CookieSyncManager.getInstance() works only after this.
        CookieSyncManager.createInstance(context);
        qpMultiEventManager = QPMultiEventManagerImpl.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setupFragment(mView);
        styleViews();
        bindContents();
        return mView;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.qm_web_fragment;
    }

    @Override
    protected void setupFragment(View view) {
        webView = (WebView) view.findViewById(R.id.webView);
    }

    /**
     * Applies the JavaScript and zoom settings and loads the URL, in the browser when asked to.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void bindContents() {
        super.bindContents();
        // Without arguments every flag reads as false and the URL as null, so nothing loads.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(args.getBoolean(QPWebViewBundleBuilderImpl.KEY_ENABLE_JAVASCRIPT));
        boolean zoom = args.getBoolean(QPWebViewBundleBuilderImpl.KEY_ENABLE_ZOOMING);
        settings.setSupportZoom(zoom);
        settings.setBuiltInZoomControls(zoom);
        // Pinch zoom works when zooming is enabled, but the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);
        // The client is set before the first load, so links in that first page also stay here.
        setWebviewClientToHandleUrlClicksToStayInApp();

        String url = args.getString(QPWebViewBundleBuilderImpl.KEY_URL);
        // A null or empty URL leaves the WebView blank, though its settings are still applied.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (args.getBoolean(QPWebViewBundleBuilderImpl.KEY_LAUNCH_IN_DEFAULT_BROWSER)) {
            // The browser path skips both the online check and the analytics report that
            // loadUrlInWebview makes.
            viewUrl(url);
        } else {
            loadUrlInWebview(webView, url);
        }
    }

    /**
     * Loads clicked links in this WebView instead of the browser.
     */
    protected void setWebviewClientToHandleUrlClicksToStayInApp() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadUrlInWebview(view, url);
                // Returning true tells the WebView the click is handled, so its own navigation
                // does not also run.
                return true;
            }
        });
    }

    /**
     * When online, hands a file URL to a viewer and loads any other URL here.
     */
    protected void loadUrlInWebview(WebView webview, String url) {
        // When offline, nothing loads and nothing is reported.
        if (ActivityUtility.isOnlineForAction(mContext)) {
            // The listener is set on each call, so pages that start a download without a matching
            // extension also reach a viewer.
            webview.setDownloadListener(getFileDownloadListener());
            if (isFileUrl(url)) {
                attemptToDownloadFile(url);
            } else {
                webview.loadUrl(url);
                // Asks the host activity to rebuild its options menu after each in-place load.
                invalidateOptionsMenu();
            }
            // Reported for file URLs and page URLs alike.
            reportOnlineWebPageEvent(url);
        }
    }

    protected void invalidateOptionsMenu() {
        // Skipped when the fragment is not added to an activity.
        if (isAdded()) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Hands each download the page starts to a viewer.
     */
    protected DownloadListener getFileDownloadListener() {
        return new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                viewUrl(url);
            }
        };
    }

    /**
     * Opens the URL with ACTION_VIEW when it names a file (pdf, office, zip, media, apk).
     */
    protected void attemptToDownloadFile(String url) {
        if (isFileUrl(url)) {
            viewUrl(url);
        }
    }

    protected void reportOnlineWebPageEvent(String url) {
        // Logged under the component's name, or "Web" when there is no component, with the URL as
        // the value.
        QuickAnalytics.reportEvent(qpComponent != null ? qpComponent.getName() : "Web", "webpage:online", url);
    }

    private void viewUrl(String url) {
        // If no installed app handles the URL, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static boolean isFileUrl(String url) {
        String path = Uri.parse(url).getPath();
        if (path != null) {
            path = path.toLowerCase(Locale.US);
            for (String extension : FILE_EXTENSIONS) {
                if (path.endsWith(extension)) {
                    return true;
                }
            }
        }
        // Opaque URIs such as mailto: links have no path and count as pages, as does a path with
        // any other ending.
        return false;
    }
}
