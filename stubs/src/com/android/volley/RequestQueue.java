// Stand-in for VolleyPlus's com.android.volley.RequestQueue: only the members this app calls.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

/** Runs each added request on its own background thread and answers on the main thread. */
public class RequestQueue {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final T response = request.perform();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverResponse(response);
                        }
                    });
                } catch (final VolleyError error) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverError(error);
                        }
                    });
                }
            }
        }, "volley-" + request.getUrl());
        worker.setDaemon(true);
        worker.start();
        return request;
    }
}
