/*
 * No-argument callback for finished scavenger hunt settings; no result or error given.
 */
package com.quarotor.branded.model;

public interface OnScavengerHuntSettingsDownloadCompleteListener {
    void onScavengerHuntSettingsDownloadComplete();
}
