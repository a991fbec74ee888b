package com.dralatix.conference.ssosecurity;

import android.content.Context;
import android.content.Intent;

import com.dralatix.conference.customcomponents.LoginSSOCustomActivity;
import com.dralatix.conference.customcomponents.networkHelper.SSOLogonNetworkHelper;
import com.dralatix.conference.customcomponents.networkHelper.SSOLogonNetworkHelperImpl;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * SSO login component whose log-in page URL comes from the server's "ssoLoginUrl" RPC. Its only
 * screen is LoginSSOCustomActivity.
 */
public class QPSSOSecurityComponent extends QPComponent {

    private SSOLogonNetworkHelper mSSONetworkHelper;

    public static String getComponentName() {
        return "SSO Security";
    }

    public QPSSOSecurityComponent(Context context, QPQuickEvent qpSnapEvent, ObjectGraph appObjectGraph) {
        super(context, qpSnapEvent, appObjectGraph);
    }

    @Override
    public void onPostSetup(Context context) {
        super.onPostSetup(context);
        // The helper exists only after onPostSetup, so getSSOUrl and logOn must not run before it.
        mSSONetworkHelper = new SSOLogonNetworkHelperImpl(getQPQuickEvent(), context);
        getAppObjectGraph().inject(mSSONetworkHelper);
    }

    @Override
    public Intent getMainViewIntent(Context context) {
        Intent intent = new Intent(context, LoginSSOCustomActivity.class);
        intent.putExtra("component_id", getComponentId());
        intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return intent;
    }

    /**
     * Asks the server for the log-in page URL; the callback may run off the main thread.
     */
    public void getSSOUrl(QMCallback<String> completionCallback) {
        mSSONetworkHelper.getSSOLogonUrl(completionCallback);
    }

    public void logOn(QMCallback<Boolean> completionCallback, String attendeeId) {
        mSSONetworkHelper.logOn(completionCallback, attendeeId);
    }
}
