// Stand-in for VolleyPlus's com.android.volley.Request: only the members this app calls.
package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * A request that a {@link RequestQueue} performs on a worker thread. The queue hands the answer
 * to {@link #deliverResponse} or the failure to {@link #deliverError} on the main thread.
 */
public abstract class Request<T> {

    /** HTTP methods; this app only posts. */
    public interface Method {
        int POST = 1;
    }

    private final String url;
    private final Response.ErrorListener errorListener;

    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    /** Runs the request over the network (called off the main thread). */
    protected abstract T perform() throws VolleyError;

    protected abstract void deliverResponse(T response);

    protected void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
