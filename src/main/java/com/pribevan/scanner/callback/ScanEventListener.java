/*
 * A one-method listener for events of the scanning screen; no data is passed with the event.
 */
package com.pribevan.scanner.callback;

/**
 * Events of the scanning screen: onCancel when a scan is given up and scanning should start again.
 */
public interface ScanEventListener {
    void onCancel();
}
