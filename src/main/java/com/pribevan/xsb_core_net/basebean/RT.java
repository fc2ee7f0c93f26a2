/*
 * Generic answer envelope. CreateTaskFactory.send delivers data when code equals successCode, and
 * otherwise sends message and code to the failure method.
 */
package com.pribevan.xsb_core_net.basebean;

import java.io.Serializable;

/**
 * The envelope of every API answer: code (CreateTaskFactory.successCode on success), message and
 * the data.
 */
public class RT<T> implements Serializable {
    public int code;
    public String message;
    public T data;

    @Override
    public String toString() {
        return "RT{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
