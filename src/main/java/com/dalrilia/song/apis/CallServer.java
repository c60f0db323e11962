/*
 * Holds the one NoHttp request queue. getRequestInstance creates the singleton lazily under the
 * class lock, addStringReq queues a request with its what code and listener, and cancelBySign
 * cancels the requests that carry a given sign.
 */
package com.dalrilia.song.apis;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

/**
 * The app's one request queue.
 */
public class CallServer {
    private static CallServer instance;
    private final RequestQueue requestQueue = NoHttp.newRequestQueue();

    public static synchronized CallServer getRequestInstance() {
        if (instance == null) {
            instance = new CallServer();
        }
        return instance;
    }

    public <T> void addStringReq(int what, Request<T> request, OnResponseListener<T> listener) {
        requestQueue.add(what, request, listener);
    }

    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }
}
