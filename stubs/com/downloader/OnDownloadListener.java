// Replacement for PRDownloader's download callback; not the real library.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
