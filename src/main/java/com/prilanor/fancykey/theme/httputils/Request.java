/*
 * Base for HTTP requests run as an AsyncTask. doInBackground calls onStart, opens the connection
 * with the stored method, headers and timeouts, writes a POST body, accepts only 200 or 206, calls
 * onResponse, then passes each chunk of the body to onDataRead. Results travel as publishProgress
 * arrays whose first element is an update code. On the main thread, onProgressUpdate turns them
 * into listener calls and onComplete and tells the owning HTTPClient when the request ends.
 */
package com.prilanor.fancykey.theme.httputils;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Http request
 */
public abstract class Request<T> extends AsyncTask<Object, Object, Object> {

    /**
     * Payloads: START alone; PROGRESS with bytes read and content length as Long; FAILURE with an
     * int code (-1 for exceptions), a message and a Throwable or null; SUCCESS alone.
     */
    protected final static int UPDATE_START = 1;
    protected final static int UPDATE_PROGRESS = 2;
    protected final static int UPDATE_FAILURE = 3;
    protected final static int UPDATE_SUCCESS = 4;
    /**
     * Minimum gap between two onProgress calls.
     */
    protected final static int UPDATE_PROGRESS_RATE = 500;  // ms

    private String tag;
    private String requestURI;
    private int connectionTimeout = 10 * 1000;
    private int readTimeout = 20 * 1000;
    private String method = "GET";
    /**
     * Copied onto the connection in doInBackground after onStart returns, so headers added in
     * onStart are still sent.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    private HTTPClient client;
    private String data;

    protected RequestListener<T> listener;
    /**
     * Zero lets the next progress update pass the rate check.
     */
    private long lastUpdateProgressTime;

    public Request(String tag, String requestURI, RequestListener<T> listener) {
        this.tag = tag;
        this.requestURI = requestURI;
        this.listener = listener;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getTag() {
        return tag;
    }

    public String getRequestURI() {
        return requestURI;
    }

    public void setConnectionTimeout(int timeout) {
        this.connectionTimeout = timeout;
    }

    public void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    /**
     * 准备一下开始下载。在doInBackground的最前面调用了。主要用来初始化一些变量。
     * @return true-继续下载；false-不再下载
     */
    protected boolean onStart() {
        return true;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * 设置body，只有"POST"类型的请求能使用
     */
    public void setData(String data) {
        this.data = data;
        // The byte count uses the platform default charset, matching the getBytes call that writes
        // the body.
        addHeader("Content-Length", Integer.toString(this.data.getBytes().length));
    }

    void setClient(HTTPClient client) {
        this.client = client;
    }

    @Override
    protected Object doInBackground(Object... params) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            // Returning false ends the task with no listener callback, so the subclass reports any
            // failure itself.
            if (!onStart()) {
                return null;
            }

            publishProgress(UPDATE_START);
            URL url = new URL(getRequestURI());
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(readTimeout);

            // send the data
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(data.getBytes());
                out.flush();
            }

            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                publishProgress(UPDATE_FAILURE, connection.getResponseCode(), "responseCode != 200", null);
                return null;
            }
            onResponse(connection.getResponseCode());

            // -1 when the server sends no length; then no progress is published.
            long fileLength = connection.getContentLength();
            input = connection.getInputStream();
            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // Checked after each read of up to 4096 bytes, so a cancel stops the loop at the
                // next chunk.
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                if (fileLength > 0) {
                    publishProgress(UPDATE_PROGRESS, total, fileLength);
                }
                onDataRead(data, count);
            }

            publishProgress(UPDATE_SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            publishProgress(UPDATE_FAILURE, -1, e.getMessage(), e);
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * The answer is 200 or 206; called before its body is read.
     */
    protected void onResponse(int responseCode) throws IOException {
    }

    protected abstract void onDataRead(byte[] data, int length) throws IOException;

    @SuppressWarnings("unchecked")
    @Override
    protected void onProgressUpdate(Object... values) {
        int update = (Integer) values[0];
        switch (update) {
            case UPDATE_START:
                listener.onStart();
                break;
            case UPDATE_PROGRESS:
                // Progress update interval
                if (System.currentTimeMillis() - lastUpdateProgressTime > UPDATE_PROGRESS_RATE) {
                    // Example: after a reset, updates at t, t+200 and t+600 ms deliver the first
                    // and the third, because 200 is under 500 and 600 is over it.
                    listener.onProgress((Long)values[1], (Long)values[2]);
                    lastUpdateProgressTime = System.currentTimeMillis();
                }
                break;
            case UPDATE_FAILURE:
                // The client entry is dropped before the listener runs, so the listener already
                // sees the tag as not running.
                if (client != null) {
                    client.finishRequest(this);
                }
                listener.onFailure((Integer)values[1], (String)values[2], (Throwable)values[3]);
                break;
            case UPDATE_SUCCESS:
                if (client != null) {
                    client.finishRequest(this);
                }
                onComplete();
                break;
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (client != null) {
            client.finishRequest(this);
        }
        listener.onCancel();
    }

    /**
     * 请求完成，设置listener成功回调
     */
    protected abstract void onComplete();

    /**
     * Called by HTTPClient.isRequestRunning.
     */
    public void resetUpdateProgressTime(){
        lastUpdateProgressTime = 0;
    }
}
