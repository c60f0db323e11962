/* Working replacement for NoHttp's Response: the body text or the failure of one request. */
package com.yolanda.nohttp.rest;

public class Response<T> {
    private final T result;
    private final Exception exception;

    public Response(Request<T> request, T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public boolean isSucceed() {
        return exception == null;
    }
}
