/*
 * No-argument callback for a completed landing download; nothing is passed along.
 */
package com.quarotor.branded.model;

public interface OnLandingDownloadCompleteListener {
    void onLandingDownloadComplete();
}
