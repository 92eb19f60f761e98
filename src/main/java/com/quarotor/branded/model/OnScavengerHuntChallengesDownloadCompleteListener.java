/*
 * No-argument callback for completed scavenger hunt challenges; nothing is passed along.
 */
package com.quarotor.branded.model;

public interface OnScavengerHuntChallengesDownloadCompleteListener {
    void onScavengerHuntChallengesDownloadComplete();
}
