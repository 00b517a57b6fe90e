// Replacement for the file downloader's error; not the real library.
package downloaderror;

public class DownloadError extends Exception {
    public DownloadError(Throwable cause) {
        super(cause);
    }
}
