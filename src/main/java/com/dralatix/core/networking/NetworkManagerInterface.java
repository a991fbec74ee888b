package com.dralatix.core.networking;

import com.dralatix.core.networking.retrofit.QPJsonRequestBody;

import java.util.Map;

/**
 * Calls a JSON-RPC method and hands its result to the callback.
 */
public interface NetworkManagerInterface {

    void callRPCMethodName(String url, NetworkContext networkContext, QPJsonRequestBody requestBody,
            Map<String, String> headers, NetworkCompletionCallback callback, Object tag);
}
