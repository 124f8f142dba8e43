/*
 * Runs requests on a fixed pool of worker threads and tracks them by tag so callers can cancel or
 * query them. Adding a request cancels any earlier one with the same tag. A request removes itself
 * through finishRequest when it succeeds, fails or is cancelled.
 */
package com.prilanor.fancykey.theme.httputils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Http client
 */
public class HTTPClient {

    /**
     * One entry per tag; a newer request replaces the older one.
     */
    private Map<String, Request> requests = new HashMap<>();
    private Executor executor;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpThread #" + mCount.getAndIncrement());
            // One below normal priority, so request threads yield to other threads.
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        }
    };

    public HTTPClient(int concurrent) {
        // Requests beyond concurrent wait in the pool's queue until a thread is free.
        executor = Executors.newFixedThreadPool(concurrent, sThreadFactory);
    }

    public void addRequest(Request request) {
        cancel(request.getTag());
        request.setClient(this);
        requests.put(request.getTag(), request);
        request.executeOnExecutor(executor);
    }

    public void cancel(String tag) {
        if (requests.containsKey(tag)) {
            // The entry stays until the request's onCancelled calls finishRequest.
            requests.get(tag).cancel(true);
        }
    }

    public void cancelAll() {
        for (Request request : requests.values()) {
            request.cancel(true);
        }
        requests.clear();
    }

    /**
     * don't use this method
     */
    void finishRequest(Request request) {
        // a request added later under the same tag stays
        if (requests.get(request.getTag()) == request) {
            requests.remove(request.getTag());
        }
    }

    public boolean isRequestRunning(String tag) {
        Request request = requests.get(tag);
        if (request != null) {
            // Lets a caller that has just attached receive the next progress update at once.
            request.resetUpdateProgressTime();
        }
        return request != null && !request.isCancelled();
    }
}
