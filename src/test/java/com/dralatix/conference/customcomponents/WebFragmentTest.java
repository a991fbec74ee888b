/*
 * Tests the Web View component's page inside QPFragmentActivity. host builds the intent from
 * QPWebViewBundleBuilderImpl, two SSO flags and the component id. The tests check which URL the
 * WebView loads, when a file link is handed to another app, and how stored cookies are restored
 * for the SSO web view.
 */
package com.dralatix.conference.customcomponents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dralatix.qmactivity.QPFragmentActivity;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.quickstart.configuration.TestEvents;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.QPSharedPreferenceUtility;
import com.dralatix.utility.QPWebViewBundleBuilderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Web View component's page, hosted as the app hosts it. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {
    static final String SERVER_URL = "http://127.0.0.1:8089/";

    /**
     * The SSO flags are put straight into the bundle beside the builder's keys, because the
     * builder has no setters for them.
     */
    Activity host(String url, boolean sso, boolean ssoWebview) {
        Bundle bundle = new QPWebViewBundleBuilderImpl().url(url).enableJavaScript(true).build();
        bundle.putBoolean("isSSOLogin", sso);
        bundle.putBoolean("useSSOWebview", ssoWebview);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QPFragmentActivity.class).putExtras(bundle)
                .putExtra("component_id", TestEvents.fresh().getQPComponentsByName().get("Web View").getComponentId());
        return Robolectric.buildActivity(QPFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void loadsPageAndHandsFilesToViewerOutsideSSO() {
        Activity activity = host(SERVER_URL + "page", false, false);
        assertEquals(SERVER_URL + "page", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Outside SSO, a PDF URL is not loaded in the page but handed to a viewer through
        // ACTION_VIEW with the same URL. With isSSOLogin true, no activity is started at all.
        Intent viewIntent = shadowOf(host(SERVER_URL + "agenda.pdf", false, false)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewIntent.getAction());
        assertEquals(SERVER_URL + "agenda.pdf", viewIntent.getDataString());
        assertNull(shadowOf(host(SERVER_URL + "agenda.pdf", true, false)).getNextStartedActivity());
        // A mail link is still loaded in the WebView rather than handed off to another app.
        WebView mail = (WebView) host("mailto:info@example.org", false, false).findViewById(R.id.webView);
        assertEquals("mailto:info@example.org", shadowOf(mail).getLastLoadedUrl());
    }

    @Test
    public void ssoWebviewRestoresEveryStoredCookie() {
        WebView web = (WebView) host(SERVER_URL + "page", false, true).findViewById(R.id.webView);
        QPQuickEvent event = QPMultiEventManagerImpl.getInstance().getSnapEventByAppId("4242");
        QPSharedPreferenceUtility preferences = QPMultiEventManagerImpl.getInstance().getQPSharedPreferenceUtility();
        // The SSO URL and the cookie string are stored in the app's preferences after the page is
        // built but before onPageStarted, which is when they are read.
        preferences.putStringSharedPreferences(event.getQPContext(), "ssoUrl", SERVER_URL);
        preferences.putStringSharedPreferences(event.getQPContext(), "ssoWebView", "a=1; b=2");
        shadowOf(web).getWebViewClient().onPageStarted(web, SERVER_URL + "page", null);
        // Both cookies in the stored string, a=1 and b=2, must end up set on the SSO URL, not only
        // the first one.
        assertEquals("a=1; b=2", CookieManager.getInstance().getCookie(SERVER_URL));
    }
}
