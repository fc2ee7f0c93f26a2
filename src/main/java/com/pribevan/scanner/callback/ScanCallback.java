/*
 * Callback that a scan attempt reports to: either a decoded ZXing Result or a failure with no
 * further detail.
 */
package com.pribevan.scanner.callback;

import com.google.zxing.Result;

/**
 * Result of a scan: onSuccess with what was decoded, onFail when a picture holds no code.
 */
public interface ScanCallback {
    void onSuccess(Result rawResult);

    void onFail();
}
