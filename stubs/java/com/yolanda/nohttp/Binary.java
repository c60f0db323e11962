/* Working replacement for NoHttp's Binary: a file part of a multipart request. */
package com.yolanda.nohttp;

public interface Binary {
    String getFileName();

    byte[] getBytes() throws java.io.IOException;
}
