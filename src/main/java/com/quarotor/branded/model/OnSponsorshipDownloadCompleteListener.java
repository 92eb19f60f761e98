/*
 * No-argument callback for a completed sponsorship download, carrying no data at all.
 */
package com.quarotor.branded.model;

public interface OnSponsorshipDownloadCompleteListener {
    void onSponsorshipDownloadComplete();
}
