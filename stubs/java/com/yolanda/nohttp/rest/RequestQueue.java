/*
 * Working replacement for NoHttp's RequestQueue: runs requests on worker threads and hands the
 * results to the listener on the main thread; a request cancelled by its sign reaches no listener.
 */
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike NoHttp's RequestQueue, it has no stop or cancelAll, and its worker threads are never shut
 * down.
 */
public class RequestQueue {
    private final ExecutorService workers;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Request<?>> pending = new ArrayList<>();

    public RequestQueue(int threads) {
        workers = Executors.newFixedThreadPool(threads);
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        synchronized (pending) {
            pending.add(request);
        }
        post(request, new Runnable() {
            public void run() {
                listener.onStart(what);
            }
        });
        workers.execute(new Runnable() {
            @SuppressWarnings("unchecked")
            public void run() {
                T body = null;
                Exception error = null;
                try {
                    Logger.d(request.getRequestMethod() + " " + request.url() + " " + request.getParams());
                    body = (T) NoHttp.getNetworkExecutor().execute(request, NoHttp.getConnectTimeout(), NoHttp.getReadTimeout());
                } catch (Exception e) {
                    error = e;
                }
                final Response<T> response = new Response<T>(request, body, error);
                post(request, new Runnable() {
                    public void run() {
                        synchronized (pending) {
                            pending.remove(request);
                        }
                        if (response.isSucceed()) listener.onSucceed(what, response);
                        else listener.onFailed(what, response);
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    /**
     * A cancelled request reaches no callback, not even onFinish, but its HTTP call still runs to
     * the end on the worker.
     */
    private void post(final Request<?> request, final Runnable runnable) {
        main.post(new Runnable() {
            public void run() {
                if (!request.isCanceled()) runnable.run();
            }
        });
    }

    public void cancelBySign(Object sign) {
        synchronized (pending) {
            for (Request<?> request : new ArrayList<>(pending)) {
                if (sign != null && sign.equals(request.getCancelSign())) {
                    request.cancel();
                    pending.remove(request);
                }
            }
        }
    }
}
