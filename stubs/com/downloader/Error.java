// Replacement for PRDownloader's download error; not the real library.
package com.downloader;

public class Error extends Exception {
    public Error(Throwable cause) {
        super(cause);
    }
}
