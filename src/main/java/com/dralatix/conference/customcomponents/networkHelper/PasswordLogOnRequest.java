package com.dralatix.conference.customcomponents.networkHelper;

import android.content.Context;

import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.util.Arrays;

import dagger.ObjectGraph;

/**
 * Sends the "login" RPC with a user name and password through the network manager of an injected
 * SSOLogonNetworkHelperImpl, whose log-on callback reads and stores the answer as for SSO.
 */
public class PasswordLogOnRequest {

    public static void logOn(Context ctx, QPQuickEvent qpSnapEvent, ObjectGraph appObjectGraph,
                             String userName, String password, QMCallback<Boolean> callback) {
        SSOLogonNetworkHelperImpl helper = new SSOLogonNetworkHelperImpl(qpSnapEvent, ctx);
        appObjectGraph.inject(helper);

        QPJsonRequestBody requestBody = new QPJsonRequestBody();
        requestBody.method = SSOLogonNetworkHelperImpl.SSO_LOGIN_RPC_METHOD_NAME;
        requestBody.id = SSOLogonNetworkHelperImpl.SSO_LOGIN_RPC_METHOD_ID;
        requestBody.params = Arrays.<Object>asList(userName, password);

        helper.networkManager.callRPCMethodName(qpSnapEvent.getRPCUrl(requestBody.method),
                new NetworkContext(), requestBody, null, helper.getLogOnCallback(callback), null);
    }
}
