/*
 * No-argument callback for a finished deep-link button download, carrying no data.
 */
package com.quarotor.branded.model;

public interface OnDeepLinkButtonDownloadCompleteListener {
    void onDeepLinkButtonDownloadComplete();
}
