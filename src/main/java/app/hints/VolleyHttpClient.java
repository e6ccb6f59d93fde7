/*
 * Sends form POST requests through Volley, and each instance owns its own request queue. send
 * wraps the headers and body maps in a StringRequest, whose reply string or VolleyError is passed
 * to the caller's Callback.
 */
package app.hints;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class VolleyHttpClient implements HttpClient {
    private final RequestQueue queue;

    public VolleyHttpClient(Context context) {
        this.queue = Volley.newRequestQueue(context);
    }

    @Override
    public void send(final String url, final HashMap headers, final HashMap postBody, final Callback callback) {
        logRequest("POST url: " + url + " headers: " + headers + " postBody: " + postBody);
        // Method 1 is Volley's POST. The overrides make Volley send the given headers and
        // form-encode postBody as the request body.
        Request request = new StringRequest(
                1,
                url,
                result -> deliverSuccess(url, callback, result),
                error -> deliverError(url, callback, error)
        ) {

            @Override
            public Map getHeaders() {
                return headers;
            }

            @Override
            protected Map getParams() {
                return postBody;
            }
        };
        // Sets a ten-second timeout, one retry and a backoff multiplier of 1, so the retry gets
        // 10000 + 10000 * 1 = 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        queue.add(request);
    }

    private void deliverSuccess(String url, Callback callback, String result) {
        logRequest("POST done url: " + url + " " + result);
        callback.onSuccess(result);
    }

    // Request logging is disabled.
    private void logRequest(String message) {
    }

    private void deliverError(String url, Callback callback, VolleyError error) {
        logError("POST", url, error);
        callback.onError(error);
    }

    private void logError(String method, String url, VolleyError e) {
        NetworkResponse networkResponse = e.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            // Includes the server's response body, decoded with the platform default charset, when
            // the error carries one.
            final String body = new String(networkResponse.data);
            Log.d("HttpClient", method + " error url: " + url + " error: " + e + " " + body);
        } else {
            Log.d("HttpClient", method + " error url: " + url + " error: " + e);
        }
    }
}
