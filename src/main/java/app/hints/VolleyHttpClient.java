package app.hints;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import p0.e_2;
import p0.k_2;
import p0.m_2;
import p0.n_2;
import p0.t_2;

import q0.l_2;

public class VolleyHttpClient implements HttpClient {
    private final n_2 queue;

    public VolleyHttpClient(Context context) {
        this.queue = l_2.a(context);
    }

    @Override
    public void send(final String url, final HashMap headers, final HashMap postBody, final Callback callback) {
        logRequest("POST url: " + url + " headers: " + headers + " postBody: " + postBody);
        m_2 request = new q0.k_2(
                1,
                url,
                result -> deliverSuccess(url, callback, (String) result),
                error -> deliverError(url, callback, error)
        ) {

            // These overrides hand back the same headers and postBody maps that were given to
            // send, not copies.
            @Override
            public Map m() {
                return headers;
            }

            @Override
            public Map o() {
                return postBody;
            }
        };
        request.J(new e_2(10000, 1, 1f));
        queue.a(request);
    }

    /**
     * Success bodies reach the callback as a String, which HintRequester casts back.
     */
    private void deliverSuccess(String url, Callback callback, String result) {
        logRequest("POST done url: " + url + " " + result);
        callback.onSuccess(result);
    }

    // Request logging is disabled.
    private void logRequest(String message) {
    }

    /**
     * The error is logged first, then passed to the callback unchanged.
     */
    private void deliverError(String url, Callback callback, t_2 error) {
        logError("POST", url, error);
        callback.onError(error);
    }

    private void logError(String method, String url, t_2 e) {
        k_2 networkResponse = e.c;
        if (networkResponse != null && networkResponse.b != null) {
            // The error body is decoded with the platform default charset.
            final String body = new String(networkResponse.b);
            Log.d("HttpClient", method + " error url: " + url + " error: " + e + " " + body);
        } else {
            Log.d("HttpClient", method + " error url: " + url + " error: " + e);
        }
    }
}
