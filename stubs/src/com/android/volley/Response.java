// Stand-in for VolleyPlus's com.android.volley.Response: only the members this app calls.
package com.android.volley;

import com.android.volley.error.VolleyError;

/** Holds the callback types of a request. */
public final class Response {

    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
