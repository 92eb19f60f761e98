/*
 * Package-private callback with no arguments, meant to fire when a beacon alert download
 * completes.
 */
package com.quarotor.branded.helper;

interface OnBeaconAlertDownloadCompleteListener {
    void onBeaconAlertDownloadComplete();
}
