/*
 * No-argument callback for a finished saved-articles download; it carries no data.
 */
package com.quarotor.branded.model;

public interface OnSavedArticlesDownloadCompleteListener {
    void onSavedArticlesDownloadComplete();
}
