/*
 * Callback pair that reports whether an operation succeeded or failed.
 */
package com.quarotor.branded.model;

public interface CompletionHandler {
    void onSuccess();
    void onFailure();
}
