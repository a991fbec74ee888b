/*
 * Runs a web-based single sign-on flow for the current event and reports the outcome to the caller
 * through setResult. If the user is already logged in, onCreate returns RESULT_OK at once.
 * Otherwise it asks the ActiveNetwork SSO component, or else the SSO security component, for a
 * login URL and loads it in a web fragment with cookies cleared. When the page reports a username,
 * that component's logOn runs; the outcome closes the activity with RESULT_OK or shows a failure
 * dialog whose button closes it with RESULT_CANCELED. Back presses cancel, and for a global login
 * they may also reset the event or send the task to the background.
 */
package com.dralatix.conference.customcomponents;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;

import com.dralatix.conference.activenetworksso.QPActiveNetworkSSOComponent;
import com.dralatix.conference.logon.QPLogonComponent;
import com.dralatix.conference.ssosecurity.QPSSOSecurityComponent;
import com.dralatix.conference.webview.QPWebViewComponent;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.quickstart.localization.L;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.QPWebViewBundleBuilderImpl;

public class LoginSSOCustomActivity extends QMActionBarFragmentActivity {
    /**
     * Kept so the caller's own intent, with its extras, is handed back with RESULT_OK and by
     * cancelLogin.
     */
    private Intent originalIntent;

    /**
     * Legacy managed-dialog ids passed to showDialog and built in onCreateDialog.
     */
    private static final int DIALOG_INVALID_LOGIN_FORM = 4;
    private static final int DIALOG_LOGIN_PROGRESS = 5;
    private static final int DIALOG_LOGIN_FAIL = 6;

    public static final String WEBVIEW_SHOULD_CLEAR_COOKIES = "webViewShouldClearCookies";
    /**
     * Set by updateUICallback just before showSSOLogin runs; showSSOLogin is its only reader.
     */
    private String SSOUrl;
    public static String SSO_URL = "loginSSOUrl";
    public static String IS_FOR_SSO_URL = "loginSSOUrl";
    /**
     * Both components are resolved in getSSOUrl and tested again in doFinish with the same
     * condition, so the URL and the logOn call come from the same component.
     */
    private QPActiveNetworkSSOComponent logOnComp;
    private QPSSOSecurityComponent ssoSecurityComp;
    /**
     * Assigned only when the progress dialog is built in onCreateDialog, so the success path can
     * dismiss it directly.
     */
    ProgressDialog dialog = null;

    @Override
    protected void styleViews() {

    }

    @Override
    protected void bindContents() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        originalIntent = this.getIntent();
        // finish() does not end onCreate, so the title and action bar setup below run in both
        // branches.
        if (!qpQuickEvent.getQPUserManager().getUserLoggedIn()) {
            setContentView(R.layout.list_fragment_activity_basic);
            getSSOUrl();
        } else {
            setResult(RESULT_OK, originalIntent);
            finish();
        }
        // The title comes from the plain logon component even though login goes through an SSO
        // component, so that component must exist in the event.
        QPComponent loginComponent = qpQuickEvent.getQPComponentsByName().get(QPLogonComponent.getComponentName());
        setTitle(loginComponent.getTitle());
        setupActivity();

        // The single extra "setDisplayShowHomeEnabled" sets both the home icon and the up arrow to
        // the same value.
        if (originalIntent != null && originalIntent.getExtras() != null) {
            if (originalIntent.getExtras().containsKey("setDisplayShowHomeEnabled")) {
                getSupportActionBar().setDisplayShowHomeEnabled(originalIntent.getExtras().getBoolean("setDisplayShowHomeEnabled"));
                getSupportActionBar().setDisplayHomeAsUpEnabled(originalIntent.getExtras().getBoolean("setDisplayShowHomeEnabled"));
            }
        }
    }

    /**
     * Clears the logged-in flag for the current app id and finishes with RESULT_CANCELED. For a
     * global login, a snap app container resets the event; outside a container the whole task is
     * moved to the background instead.
     */
    private void cancelLogin() {
        qpQuickEvent.getQPUserManager().setUserLoggedIn(false, "");
        setResult(RESULT_CANCELED, originalIntent);
        this.finish();
        if (QPMultiEventManagerImpl.getInstance().isSnapAppContainerEnabled()) {
            if (qpQuickEvent.isGlobalLogin()) {
                qpQuickEvent.reset();
            }
        } else {
            if (qpQuickEvent.isGlobalLogin()) {
                this.moveTaskToBack(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        cancelLogin();
    }


    /**
     * Uses the same order as the user manager's getLogOnView. It takes the ActiveNetwork SSO
     * component when present and not default, otherwise the SSO security component, which is then
     * used without a null check. The URL arrives later through the callback.
     */
    private void getSSOUrl() {
        logOnComp = ((QPActiveNetworkSSOComponent) qpQuickEvent.getQPComponentsByName().get(QPActiveNetworkSSOComponent.getComponentName()));
        ssoSecurityComp = ((QPSSOSecurityComponent) qpQuickEvent.getQPComponentsByName().get(QPSSOSecurityComponent.getComponentName()));

        if (logOnComp != null && !logOnComp.isDefault()) {
            logOnComp.getSSOUrl(updateUICallback());
        } else {
            ssoSecurityComp.getSSOUrl(updateUICallback());
        }
    }

    /**
     * Both branches post their UI work with runOnUiThread, so the callback can be invoked from any
     * thread. Success stores the URL before posting, so showSSOLogin finds it set; an error shows
     * the failure dialog instead.
     */
    private QMCallback<String> updateUICallback() {
        return new QMCallback<String>() {
            @Override
            public void done(String result, Exception e) {
                if (e == null) {
                    SSOUrl = result;
                    Log.e("URL IS", result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSSOLogin();
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginSSOCustomActivity.this.showDialog(DIALOG_LOGIN_FAIL);
                        }
                    });
                }
            }
        };
    }

    /**
     * The invalid-form dialog's button only closes it, and the progress dialog is indeterminate.
     * The failure dialog's button ends the activity with RESULT_CANCELED and no result intent.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog result;
        switch (id) {
            case DIALOG_INVALID_LOGIN_FORM:
                result = new AlertDialog.Builder(this)
                        .setMessage(L.getString(L.ALERT_LOGIN_MISSING_FIELDS_MESSAGE, getString(R.string.ALERT_LOGIN_MISSING_FIELDS_MESSAGE)))
                        .setPositiveButton(L.getString(L.BUTTON_OK, getString(R.string.BUTTON_OK)), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                break;
            case DIALOG_LOGIN_PROGRESS:
                dialog = new ProgressDialog(this);
                dialog.setMessage(L.getString(L.ALERT_LOGGING_IN_MESSAGE, getString(R.string.LABEL_ACTIVITY_INDICATOR_AUTHORIZE)));
                dialog.setIndeterminate(true);
                result = dialog;
                break;
            case DIALOG_LOGIN_FAIL:
                result = new AlertDialog.Builder(this).setTitle(L.getString(L.ALERT_LOGIN_FAILED_TITLE, getString(R.string.ALERT_LOGIN_FAILED_TITLE)))
                        .setMessage(L.getString(L.ALERT_LOGIN_INCORRECT_MESSAGE, getString(R.string.ALERT_LOGIN_INCORRECT_MESSAGE)))
                        .setPositiveButton(L.getString(L.BUTTON_OK, getString(R.string.BUTTON_OK)), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LoginSSOCustomActivity.this.setResult(RESULT_CANCELED);
                                LoginSSOCustomActivity.this.finish();
                            }
                        }).create();
                break;
            default:
                result = super.onCreateDialog(id);
                break;
        }
        return result;
    }

    private void showSSOLogin() {
        QPWebViewComponent component = ((QPWebViewComponent) qpQuickEvent.getQPComponentsByName().get(QPWebViewComponent.getComponentName()));
        final String activityTitle = QPActiveNetworkSSOComponent.getComponentName();
        // All cookies are cleared before loading, so the SSO page starts without cookies from an
        // earlier session.
        CookieManager.getInstance().removeAllCookie();
        // The page runs in-app with JavaScript and zoom enabled and is fetched from the network;
        // its title is the SSO component's name, not a display title.
        QMWebCustomFragment fragment = (QMWebCustomFragment) component.getMainFragment(new QPWebViewBundleBuilderImpl()
                .url(SSOUrl).enableJavaScript(true).enableZooming(true).launchInDefaultBrowser(false).loadFromWeb(true).titleActivity(activityTitle).build());
        // Handler given to the web fragment; doFinish hides the page and shows the progress
        // dialog, where any exception is only printed. It then logs on with the component chosen
        // by the same test as getSSOUrl.
        fragment.setOracleSsoInterface(new QMWebSSOInterface() {
            @Override
            public void doFinish(String username) {
                findViewById(R.id.content).setVisibility(View.INVISIBLE);
                try {
                    LoginSSOCustomActivity.this.showDialog(DIALOG_LOGIN_PROGRESS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (logOnComp != null && !logOnComp.isDefault()) {
                    logOnComp.logOn(loginUpdateUICallback(), username);
                } else {
                    ssoSecurityComp.logOn(loginUpdateUICallback(), username);
                }
            }
        });
        // These flags are written into the fragment's arguments before the transaction commits, so
        // they are in place when the fragment is attached.
        fragment.getArguments().putBoolean("useSSOWebview", false);
        fragment.getArguments().putBoolean("isSSOLogin", true);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }


    /**
     * result is unboxed, so it must be non-null. Success stops and reports analytics with the
     * attendee id, then dismisses the progress dialog through its field on the UI thread and
     * returns RESULT_OK. Failure reports analytics and swaps the progress dialog for the failure
     * dialog.
     */
    private QMCallback<Boolean> loginUpdateUICallback() {
        return new QMCallback<Boolean>() {
            @Override
            public void done(Boolean result, Exception e) {
                if (result) {
                    stopAnalytics();
                    reportAnalytics("success:primary", qpQuickEvent.getQPUserManager().getUserAttendeeId());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            setResult(RESULT_OK, originalIntent);
                            finish();
                        }
                    });
                } else {
                    reportAnalytics("failure:primary");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginSSOCustomActivity.this.dismissDialog(DIALOG_LOGIN_PROGRESS);
                            LoginSSOCustomActivity.this.showDialog(DIALOG_LOGIN_FAIL);
                        }
                    });
                }
            }
        };
    }
}
