/*
 * Plugs an SSO login screen into the component framework. getMainViewIntent opens
 * LoginSSOCustomActivity, tagged with this component's id and the event's app id. The detail,
 * fragment and search hooks return null, and setup, tearDown and both refresh methods do nothing.
 * onPostSetup creates the network helper and injects it through the app object graph, and logOn
 * passes straight to that helper, so onPostSetup must run before logOn. getSSOUrl builds the login
 * URL from the component's configuration fields.
 */
package com.dralatix.conference.activenetworksso;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.conference.customcomponents.LoginSSOCustomActivity;
import com.dralatix.conference.customcomponents.networkHelper.SSOLogonNetworkHelper;
import com.dralatix.conference.customcomponents.networkHelper.SSOLogonNetworkHelperImpl;
import com.dralatix.core.database.QPObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

public class QPActiveNetworkSSOComponent extends QPComponent {

    /**
     * Null until onPostSetup creates it, and it is used only by logOn.
     */
    private SSOLogonNetworkHelper mSSONetworkHelper;

    public static String getComponentName(){
        return "ActiveNetwork SSO";
    }

    public QPActiveNetworkSSOComponent(Context context, QPQuickEvent qpSnapEvent, ObjectGraph appObjectGraph) {
        super(context, qpSnapEvent, appObjectGraph);

    }

    @Override
    public void setup(Context context) {

    }

    @Override
    public void onPostSetup(Context context) {
        super.onPostSetup(context);
        mSSONetworkHelper = new SSOLogonNetworkHelperImpl(getQPQuickEvent(), context);
        // Injection fills the helper's dependencies after it is constructed, so the helper is
        // ready only once this line has run.
        getAppObjectGraph().inject(mSSONetworkHelper);
    }

    @Override
    public void tearDown() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void refresh(final QMCallback callback) {

    }

    @Override
    public Intent getDetailIntent(Context context, QPObject qpObject) {
        return null;
    }

    @Override
    public QMFragment getDetailFragment(Context context, QPObject qpObject) {
        return null;
    }

    @Override
    public Intent getMainViewIntent(Context context) {
        Intent intent = new Intent(context, LoginSSOCustomActivity.class);
        intent.putExtra("component_id", getComponentId());
        intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return intent;
    }

    @Override
    public QMFragment getMainFragment(Bundle extras) {
        return null;
    }

    @Override
    public Intent getSearchIntent(Context context) {
        return null;
    }

    public void getSSOUrl(QMCallback<String> completionCallback){

        // String.replace swaps every "%appkey" in the configured ssoLoginUrl for the app id. For
        // example, "login?k=%appkey" with app id "A1" becomes "login?k=A1".
        String url = getFieldWithKey("ssoLoginUrl");
        String replacement = url.replace("%appkey", getQPQuickEvent().getAppId());

        // The callback runs on the calling thread before getSSOUrl returns, with null as its
        // second argument.
        completionCallback.done(replacement, null);
    }

    public void logOn(QMCallback<Boolean> completionCallback, String tokenExtras){
        mSSONetworkHelper.logOn(completionCallback, tokenExtras);
    }

}
