// Stand-in for VolleyPlus's com.android.volley.toolbox.Volley: only the members this app calls.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public final class Volley {

    private Volley() {
    }

    /** A new queue; this stand-in keeps no disk cache, so the context is not used. */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
