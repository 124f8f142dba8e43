/*
 * Collects the whole response body in memory and hands it to the listener as one string once the
 * download succeeds.
 */
package com.prilanor.fancykey.theme.httputils;

import java.io.ByteArrayOutputStream;

/**
 * Download data as a string.
 */
public class StringRequest extends Request<String> {

    /**
     * toString decodes with the platform default charset.
     */
    private ByteArrayOutputStream output = new ByteArrayOutputStream();

    public StringRequest(String tag, String requestURI, RequestListener<String> listener) {
        super(tag, requestURI, listener);
    }

    @Override
    protected void onDataRead(byte[] data, int length) {
        output.write(data, 0, length);
    }

    @Override
    protected void onComplete() {
        listener.onSuccess(output.toString());
    }
}
