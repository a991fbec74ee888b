package com.dralatix.core.tools.download;

import com.dralatix.quickstart.configuration.QMCallback;

import java.io.File;

/**
 * Downloads a URL to a file.
 */
public interface FileDownloader {

    /**
     * Saves the URL to folder/fileName and calls back on the main thread with the file, or
     * with the exception.
     */
    void downloadFile(QMCallback<File> callback, String url, String folder, String fileName);
}
