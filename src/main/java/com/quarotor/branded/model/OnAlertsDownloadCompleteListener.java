/*
 * No-argument callback for a finished alerts download; it passes no result or error.
 */
package com.quarotor.branded.model;

public interface OnAlertsDownloadCompleteListener {
    void onAlertsDownloadComplete();
}
