// Stand-in for the HTTP library com.core.network (not served): how a task sends its parameters.
package com.core.network.api;

public enum ApiType {
    /** parameters in the query string */
    GET,
    /** parameters in a form body */
    POST,
    /** parameters and files in a multipart body */
    POST_UPLOAD
}
