/*
 * No-argument callback for a finished weather location download; nothing is passed.
 */
package com.quarotor.branded.model;

public interface OnWeatherLocationDownloadCompleteListener {
    void onWeatherLocationDownloadComplete();
}
