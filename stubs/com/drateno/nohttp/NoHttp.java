package com.drateno.nohttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.RequestQueue;

/**
 * Stand-in for the NoHttp client that the ad SDK bundles: a small HTTP client over
 * HttpURLConnection. The system property nohttp.base, when set (for example
 * http://127.0.0.1:8080), takes the place of each URL's scheme and host.
 */
public class NoHttp {

    public static RequestQueue newRequestQueue() {
        // Real NoHttp must be set up with NoHttp.initialize before a queue is made, while this
        // stub needs no setup.
        return new RequestQueue();
    }

    public static Request<Bitmap> createImageRequest(String url, RequestMethod method) {
        return new Request<>(url, method, bytes -> BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
