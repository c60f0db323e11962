/* Working replacement for NoHttp's Request: URL, method, parameters, file parts and cancel sign. */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only the URL, the method, parameters, file parts and a cancel flag; unlike NoHttp's
 * Request, it has no request headers.
 */
public class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Binary> binaries = new LinkedHashMap<>();
    private Object cancelSign;
    private volatile boolean canceled;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    public void add(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void add(String key, byte value) {
        params.put(key, String.valueOf(value));
    }

    public void add(String key, Binary binary) {
        binaries.put(key, binary);
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    public Object getCancelSign() {
        return cancelSign;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, Binary> getBinaries() {
        return binaries;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
