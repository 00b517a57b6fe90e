/*
 * Downloads a batch of image URLs into a folder on a background thread and reports the result on
 * the main thread. getInstance returns one shared manager. addTask starts a new thread per task,
 * which saves each URL in order through download. It then posts onSuccess with the saved paths, or
 * onFailure at the first error.
 */
package com.ixsara.banner.postermaker.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ImageDownloadManager {
    private static ImageDownloadManager instance;
    /**
     * Tied to the main looper, so both callbacks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ImageDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDownloadManager();
        }
        return instance;
    }

    public void addTask(final ImageDownloadTask task) {
        // Each task gets its own thread, so several tasks can run at the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> savedPaths = new ArrayList<>();
                for (String url : task.urls) {
                    // Each file is named after the URL's last path segment, so two URLs that end
                    // in the same name overwrite each other in the folder.
                    File file = new File(task.folder, Uri.parse(url).getLastPathSegment());
                    try {
                        download(url, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                task.callback.onFailure(ImageSaveFailureReason.DOWNLOAD_FAILED);
                            }
                        });
                        // The first failure stops the batch. Files already saved stay on disk, and
                        // no onSuccess follows.
                        return;
                    }
                    savedPaths.add(file.getPath());
                }
                // Paths are listed in URL order. An empty URL list still reports success, with an
                // empty path list.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.callback.onSuccess(task, savedPaths);
                    }
                });
            }
        }).start();
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 counts as a failure; for example, a 404 throws an
            // IOException carrying the code and URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // Both streams close when the copy ends or fails, and the finally block releases the
            // connection.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    public enum Task {
        DOWNLOAD
    }

    public enum ImageSaveFailureReason {
        DOWNLOAD_FAILED
    }

    public interface Callback {
        void onSuccess(ImageDownloadTask task, ArrayList<String> savedPaths);

        void onFailure(ImageSaveFailureReason reason);
    }

    public static class ImageDownloadTask {
        private Context context;
        private Task task;
        private ArrayList<String> urls;
        private String folder;
        private Callback callback;

        public ImageDownloadTask(Context context, Task task, ArrayList<String> urls, String folder, Callback callback) {
            this.context = context;
            this.task = task;
            this.urls = urls;
            this.folder = folder;
            this.callback = callback;
        }
    }
}
