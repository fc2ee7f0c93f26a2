/*
 * Turns a download's IOException into a string resource for the user: a timeout message, a
 * no-network message, or 0 for anything else.
 */
package com.pribevan.utils;

import com.pribevan.view.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Maps a failed download to the message to show; 0 when there is none.
 */
public class HttpErrorUtils {

    public static int getErrorMessageRes(IOException e) {
        // Timeouts are checked first. A SocketTimeoutException is never also one of the no-network
        // types.
        if (e instanceof SocketTimeoutException) {
            return R.string.xsb_view_http_error_timeout;
        }
        // A host that cannot be resolved and a refused connection both count as having no network.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return R.string.xsb_view_http_error_no_net;
        }
        // Any other IOException, and a null argument, give 0.
        return 0;
    }
}
