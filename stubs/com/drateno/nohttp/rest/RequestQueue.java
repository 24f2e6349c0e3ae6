package com.drateno.nohttp.rest;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for NoHttp's queue: each request runs on a background thread and its listener is
 * called on the main thread.
 */
public class RequestQueue {

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onStart(what));
        // NoHttp runs its queue on a fixed set of dispatcher threads, while this one starts a new
        // thread for each request.
        new Thread(() -> {
            Response<T> response = request.execute();
            main.post(() -> {
                if (response.exception == null) {
                    listener.onSucceed(what, response);
                } else {
                    Log.w("NoHttp", "request failed: " + response.exception);
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            });
        }, "NoHttp").start();
    }
}
