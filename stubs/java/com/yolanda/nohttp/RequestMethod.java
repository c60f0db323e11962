/* Stand-in replacement for NoHttp's RequestMethod (no registry serves NoHttp in the form the app calls). */
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
