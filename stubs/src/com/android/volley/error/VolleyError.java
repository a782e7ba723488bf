// Stand-in for VolleyPlus's com.android.volley.error.VolleyError: only the members this app calls.
package com.android.volley.error;

/** A failed request: an I/O failure or an answer outside 2xx; the message tells which. */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }
}
