/*
 * Streams an HTTP response body into a local file and, when resume is on, continues a partial
 * file. onStart opens the output stream and adds a byte-range header. onResponse empties the file
 * if the server sends the whole body. onDataRead appends each chunk, and onComplete closes the
 * stream and hands the file to the listener.
 */
package com.prilanor.fancykey.theme.httputils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Download data as a file. Support resume.
 */
public class FileDownloadRequest extends Request<File> {

    /**
     * Opened in onStart and closed in onComplete; every chunk of the body is written through it.
     */
    private FileOutputStream output;
    private String saveToFile;
    private boolean isResume = false;

    public FileDownloadRequest(String tag, String requestURI, String saveToFile, RequestListener<File> listener) {
        super(tag, requestURI, listener);
        this.saveToFile = saveToFile;
    }

    public FileDownloadRequest(String tag, String requestURI, String saveToFile, Boolean isResume, RequestListener<File> listener) {
        super(tag, requestURI, listener);
        this.saveToFile = saveToFile;
        this.isResume = isResume;
    }

    @Override
    protected boolean onStart() {
        try {
            File downloadFile = new File(saveToFile);
            if (!downloadFile.getParentFile().exists()) {
                downloadFile.getParentFile().mkdirs();
            }
            // Append mode when resuming keeps the bytes already on disk; otherwise opening the
            // stream empties the file.
            output = new FileOutputStream(saveToFile, isResume);
            // For example, 1000 bytes on disk gives "bytes=1000-"; the header is stored here,
            // before the base class copies headers onto the connection.
            if (isResume && downloadFile.exists() && downloadFile.length() > 0) {
                addHeader("RANGE", "bytes=" + downloadFile.length() + "-");
            }
        } catch(IOException e) {
            publishProgress(Request.UPDATE_FAILURE, -1, e.getLocalizedMessage(), e);
            return false;
        }
        return true;
    }

    @Override
    protected void onResponse(int responseCode) throws IOException {
        // the server sent the whole file, not the rest of it
        if (responseCode == HttpURLConnection.HTTP_OK) {
            output.getChannel().truncate(0);
        }
    }

    @Override
    protected void onDataRead(byte[] data, int length) throws IOException {
        output.write(data, 0, length);
    }

    @Override
    protected void onComplete() {
        try {
            output.flush();
            output.close();
            listener.onSuccess(new File(saveToFile));
        } catch(IOException e) {
            publishProgress(Request.UPDATE_FAILURE, -1, e.getLocalizedMessage(), e);
        }
    }
}
