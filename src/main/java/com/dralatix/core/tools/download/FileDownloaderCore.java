/*
 * Fetches a URL into folder/fileName on a new thread and posts the outcome to the main looper.
 * downloadFile captures a main-thread Handler, runs download and passes the callback either the
 * file or the caught exception. download creates the folder, checks the HTTP status, copies the
 * body and deletes the target file on any I/O failure.
 */
package com.dralatix.core.tools.download;

import android.os.Handler;
import android.os.Looper;

import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import dagger.ObjectGraph;

/**
 * Downloads with HttpURLConnection on a background thread, creating the folder when missing.
 * A plain download needs neither the graph nor the event; the constructor takes them so
 * callers stay as they are.
 */
public class FileDownloaderCore implements FileDownloader {

    private static final int TIMEOUT_MS = 30000;

    public FileDownloaderCore(ObjectGraph applicationGraph, QPQuickEvent qpQuickEvent) {
    }

    @Override
    public void downloadFile(final QMCallback<File> callback, final String url, final String folder, final String fileName) {
        // The Handler is built from the main looper rather than the calling thread's, so the
        // callback lands on the main thread whichever thread called.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                Exception error = null;
                try {
                    file = download(url, folder, fileName);
                } catch (Exception e) {
                    error = e;
                }
                final File result = file;
                final Exception exception = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(result, exception);
                    }
                });
            }
        }).start();
    }

    private File download(String url, String folder, String fileName) throws IOException {
        File dir = new File(folder);
        // An existing folder is used as it is, and mkdirs also creates missing parents. If that
        // fails, the download stops before any connection is opened.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File file = new File(dir, fileName);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status outside 200-299 fails before the file is opened for writing.
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                // Copies in 8192-byte chunks, so memory use does not grow with the size of the
                // file.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } catch (IOException e) {
            // Removes a partly written file so that a failed download does not leave a partial
            // file behind.
            file.delete();
            throw e;
        } finally {
            // Runs after the delete, on success and on failure alike.
            connection.disconnect();
        }
    }
}
