/*
 * No-argument callback for a completed landmarks download, with no result or error.
 */
package com.quarotor.branded.model;

public interface OnLandmarksDownloadCompleteListener {
    void onLandmarksDownloadComplete();
}
