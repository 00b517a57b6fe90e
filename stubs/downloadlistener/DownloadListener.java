// Replacement for the file downloader's callback; not the real library.
package downloadlistener;

import downloaderror.DownloadError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
