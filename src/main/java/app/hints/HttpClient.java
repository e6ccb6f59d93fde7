/*
 * Sends a request with headers and body fields, reporting the outcome to a Callback.
 */
package app.hints;

import java.util.HashMap;

public interface HttpClient {
    void send(String url, HashMap headers, HashMap postBody, Callback callback);

    public interface Callback {
        void onError(Exception e);

        void onSuccess(Object result);
    }
}
