/*
 * Hosts web pages inside the app and, when asked, carries a single sign-on session through WebView
 * cookies. The settings turn on JavaScript, DOM storage, databases and caching. A custom
 * WebViewClient sends every clicked link back through loadUrlInWebview, which fixes the scheme,
 * picks a user agent and loads only when online. When a page starts, saved SSO cookies can be
 * replayed into the cookie store. When a page finishes, the site and portal cookies are searched
 * for a member id, the site cookies and URL are saved to shared preferences, and on an SSO login
 * the id goes to the registered QMWebSSOInterface. The boolean fragment arguments useSSOWebview
 * and isSSOLogin steer this behaviour.
 */
package com.dralatix.conference.customcomponents;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralatix.qmactivity.QMWebFragment;
import com.dralatix.utility.ActivityUtility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class QMWebCustomFragment extends QMWebFragment{

    /**
     * Receives the member id found in cookies when a page finishes. onPageFinished calls it with
     * no null check whenever isSSOLogin is true, so it must be set before such a page loads.
     */
    private QMWebSSOInterface oracleInterface;

    /**
     * The Bundle becomes the fragment arguments, from which the web client later reads the boolean
     * keys useSSOWebview and isSSOLogin; each defaults to false when absent.
     */
    public static QMWebCustomFragment newInstance(Bundle args) {
        QMWebCustomFragment fragment = new QMWebCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOracleSsoInterface(QMWebSSOInterface oracleInterface) {
        this.oracleInterface = oracleInterface;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void bindContents() {
        // These settings are applied after the base binding, so they win over any values it set on
        // the same WebView.
        super.bindContents();
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        // The app cache, and the database below, both live in the "files" subdirectory of the
        // app's external files directory.
        webSettings.setAppCachePath(mContext.getExternalFilesDir("files").getPath());

        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setDatabasePath(mContext.getExternalFilesDir("files").getPath());

    }

    @Override
    protected void setWebviewClientToHandleUrlClicksToStayInApp() {
        // Every navigation, resource and page event of the WebView passes through this client.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                Log.i("##WEBVIEW OVERRIDE URL", url);
                loadUrlInWebview(webview, url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i("##WEBVIEW REQUEST", url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.i("##WEBVIEW RESOURCE", url);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                invalidateOptionsMenu();
                Log.i("##WEBVIEW START URL", url);

                // Flushes cookies to storage before any saved SSO cookies are replayed below.
                CookieSyncManager.getInstance().sync();

                // When useSSOWebview is true, the cookie string and page URL that onPageFinished
                // saved are written back into the cookie store before the page loads.
                boolean useWebViewSSO = getArguments().getBoolean("useSSOWebview", false);

                if (useWebViewSSO) {
                    Log.i("##WEBVIEW", "##Setting cookie");
                    // setCookie takes one cookie a call, so each stored name=value pair is set.
                    String ssoUrl = qpMultiEventManager.getQPSharedPreferenceUtility().getStringSharedPreferences(qpQuickEvent.getQPContext(), "ssoUrl", "");
                    // An empty stored string still splits into one empty entry, and that entry is
                    // passed to setCookie as is.
                    for (String cookie : qpMultiEventManager.getQPSharedPreferenceUtility().getStringSharedPreferences(qpQuickEvent.getQPContext(), "ssoWebView", "").split(";")) {
                        CookieManager.getInstance().setCookie(ssoUrl, cookie.trim());
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("##WEBVIEW FINISH URL", url);

                // Syncs first so cookies the page just set can be read through getCookie.
                CookieSyncManager.getInstance().sync();
                String cookies = CookieManager.getInstance().getCookie(url);

                // Cookies from two fixed portal addresses are read as well, so a member cookie set
                // there is found even when the finished page is on another host.
                String portalCookies = CookieManager.getInstance().getCookie("https://sso-portal.example/");
                String portalLoginCookies = CookieManager.getInstance().getCookie("https://sso-portal.example/ssologin/index/1421704288163443941720150119");

                if(cookies != null) {

                    String[] siteCookies = cookies.split(";");
                    // A host with no cookies gives null, which becomes an empty array so the merge
                    // below still works.
                    String[] portalSiteCookies = portalCookies != null ? portalCookies.split(";") : new String[0];
                    String[] portalLoginSiteCookies = portalLoginCookies != null ? portalLoginCookies.split(";") : new String[0];



                    // The three arrays are joined in the order site, portal, portal login, into
                    // one array sized to their total length.
                    String[] allCookies = new String[siteCookies.length+portalSiteCookies.length+portalLoginSiteCookies.length];
                    System.arraycopy(siteCookies, 0, allCookies, 0,
                            siteCookies.length);
                    System.arraycopy(portalSiteCookies, 0, allCookies, siteCookies.length,
                            portalSiteCookies.length);
                    System.arraycopy(portalLoginSiteCookies, 0, allCookies, siteCookies.length+portalSiteCookies.length,
                            portalLoginSiteCookies.length);


                    String qmemId = "";

                    for (int i = 0; i < allCookies.length; i++) {
                        // For example, the part " QMEM_ID=a%40b" splits into " QMEM_ID" and
                        // "a%40b". The lowercased name contains "qmem", so the value decodes to
                        // "a@b".
                        String[] cookieParts = allCookies[i].split("=");
                        // Only parts that split into exactly two pieces count, so a value
                        // containing "=" is skipped. Each later match overwrites qmemId, so the
                        // last matching cookie wins.
                        if (cookieParts.length == 2 && cookieParts[0].toLowerCase().contains("qmem")) {
                            qmemId = cookieParts[1];

                            try {
                                qmemId = URLDecoder.decode(qmemId, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            //Storing Cookies
                            qpMultiEventManager.getQPSharedPreferenceUtility().putStringSharedPreferences(qpQuickEvent.getQPContext(), "ssoWebView", cookies);
                            // Together with the cookie string saved just above, this URL is what
                            // onPageStarted replays when useSSOWebview is set. Both values are
                            // rewritten on every match.
                            qpMultiEventManager.getQPSharedPreferenceUtility().putStringSharedPreferences(qpQuickEvent.getQPContext(), "ssoUrl", url);

                        }

                    }

                    // The id goes to the SSO interface only when one was found and isSSOLogin is
                    // true; otherwise the page simply stays open.
                    if (!TextUtils.isEmpty(qmemId) && getArguments().getBoolean("isSSOLogin", false)) {
                        oracleInterface.doFinish(qmemId);
                    }
                }
            }
        });
    }

    @Override
    protected void loadUrlInWebview(WebView webview, String url) {

        if (Uri.parse(url).getScheme() == null)
            url = "http://"+url;

        // Twitter and LinkedIn URLs get a tablet browser agent plus DOM storage, and every other
        // URL gets a phone agent. The agent stays in the WebView settings until the next call here
        // changes it.
        if (url.toLowerCase().contains("twitter") || url.toLowerCase().contains("linkedin")) {
            webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 3.0; en-us; Xoom Build/HRI39) AppleWebKit/534.13 (KHTML, like Gecko) Version/4.0 Safari/534.13");
            webview.getSettings().setDomStorageEnabled(true);
        } else

            webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36");


        // Nothing loads while offline, but the page event below is reported either way.
        if (ActivityUtility.isOnlineForAction(mContext)) {
            mUrlToLoad = url;
            // Non-SSO pages get the download listener and a download check before loading; SSO
            // login pages skip both.
            if (!getArguments().getBoolean("isSSOLogin", false)) {
                Log.i("##WEBVIEW LOGIN", "Not SSO Login");
                webview.setDownloadListener(getFileDownloadListener());
                attemptToDownloadFile(url);
            }
            webview.loadUrl(url);
            mShowNavigation = true;
            invalidateOptionsMenu();
        }
        reportOnlineWebPageEvent(url);
    }

}
