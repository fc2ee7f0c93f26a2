package com.pribevan.xsb_core_net;

/**
 * Error codes of failed requests (no answer from the server). Each value is also the id of the
 * string resource that describes it, which XSBCoreApplication's exception transform hands to the
 * failure method as the message.
 */
public class XSBNetErrorCode {
    /** no network */
    public static final int NET_noNet = R.string.xsb_core_net_noNet;
    /** the connection failed */
    public static final int NET_connection = R.string.xsb_core_net_connection;
    /** a socket error */
    public static final int NET_socket = R.string.xsb_core_net_socket;
    /** the host is unknown */
    public static final int NET_Unknown = R.string.xsb_core_net_Unknown;
    /** the request timed out */
    public static final int NET_timeOut = R.string.xsb_core_net_timeOut;
    /** the request was interrupted */
    public static final int NET_intercept = R.string.xsb_core_net_intercept;
}
