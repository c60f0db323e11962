/* Working replacement for NoHttp's NetworkExecutor: sends one request and returns the body text. */
package com.yolanda.nohttp;

import com.yolanda.nohttp.rest.Request;

import java.io.IOException;

public interface NetworkExecutor {
    /** Returns the body of a 2xx reply; throws for no connection, a timeout or an HTTP error. */
    String execute(Request<?> request, int connectTimeout, int readTimeout) throws IOException;
}
