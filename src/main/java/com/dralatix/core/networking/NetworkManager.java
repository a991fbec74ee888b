/*
 * post builds the {method, id, params} body and sends it. It then checks the HTTP status, the
 * response's error member and finally its result member; read collects the response bytes. Each
 * failure path ends as a NetworkManagerException, so callRPCMethodName only has to catch that one
 * type before calling done.
 */
package com.dralatix.core.networking;

import com.dralatix.core.networking.retrofit.QPJsonRequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * POSTs JSON-RPC calls on a background thread and calls back on that thread with the
 * response's result as a string (JSON text for objects and arrays). Every caller passes null
 * headers and tag, and both are left unused.
 */
public class NetworkManager implements NetworkManagerInterface {

    /**
     * Applies separately to connecting and to each read, so a slow response can take longer than
     * 30 seconds in total.
     */
    private static final int TIMEOUT_MS = 30000;

    @Override
    public void callRPCMethodName(final String url, NetworkContext networkContext, final QPJsonRequestBody requestBody,
            Map<String, String> headers, final NetworkCompletionCallback callback, Object tag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only one of result and error is set when done runs, except that a missing or
                // null result member gives result null with no error.
                String result = null;
                NetworkManagerException error = null;
                try {
                    result = post(url, requestBody);
                } catch (NetworkManagerException e) {
                    error = e;
                }
                callback.done(result, error);
            }
        }).start();
    }

    private String post(String url, QPJsonRequestBody requestBody) throws NetworkManagerException {
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("method", requestBody.method);
            body.put("id", requestBody.id);
            // params becomes a JSON array in list order; a list of "a" and 3 gives ["a",3].
            body.put("params", new JSONArray(requestBody.params));

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            // setDoOutput allows the body to be written; getResponseCode below waits for the
            // reply.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }

            int status = connection.getResponseCode();
            // Any status outside 200-299, such as 404 or 500, fails before the body is read, with
            // the status and URL in the message.
            if (status < 200 || status > 299) {
                throw new NetworkManagerException("HTTP " + status + " from " + url);
            }
            JSONObject response = new JSONObject(read(connection.getInputStream()));
            // A present, non-null error member wins over any result, while an error of JSON null
            // counts as success.
            if (response.has("error") && !response.isNull("error")) {
                throw new NetworkManagerException(response.get("error").toString());
            }
            // A string result comes back as its plain text, an object or array as JSON text and a
            // number as its digits. A missing or JSON-null result gives null.
            return response.isNull("result") ? null : response.get("result").toString();
        } catch (IOException | JSONException e) {
            // I/O failures and JSON parse failures are both wrapped, and only the original
            // exception's toString is kept as the message.
            throw new NetworkManagerException(e.toString());
        } finally {
            if (connection != null) {
                // Runs on every path, including the ones that throw.
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            // The bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes intact.
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
