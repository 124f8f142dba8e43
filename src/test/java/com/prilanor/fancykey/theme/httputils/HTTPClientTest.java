/*
 * Runs HTTPClient against a local HttpServer that serves the six-byte body "abcdef". The server
 * answers ranged requests with the remaining bytes, answers 404 for /missing, and holds /slow open
 * until the release latch opens. Events records every listener call as a semicolon-separated log.
 * await keeps idling the main looper until the log ends with the expected entry, so each assertion
 * checks the full sequence of start, progress, success, failure and cancel.
 */
package com.prilanor.fancykey.theme.httputils;

import com.prilanor.fancykey.theme.Host;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HTTPClientTest {

    private HttpServer server;
    private String url;
    private String range;
    /**
     * Keeps the /slow handler blocked until the cancel test or tearDown counts the latch down.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private final HTTPClient client = new HTTPClient(2);

    // what a request's listener was told, in order
    private static class Events<T> implements RequestListener<T> {
        final StringBuilder events = new StringBuilder();

        @Override
        public void onStart() {
            events.append("start;");
        }

        @Override
        public void onProgress(long current, long total) {
            events.append("progress:").append(current).append('/').append(total).append(';');
        }

        @Override
        public void onSuccess(T data) {
            // Writes "file" instead of the path, so the log stays the same whatever temp name the
            // file gets.
            events.append("success:").append(data instanceof File ? "file" : data).append(';');
        }

        @Override
        public void onFailure(int code, String msg, Throwable e) {
            events.append("failure:").append(code).append(';');
        }

        @Override
        public void onCancel() {
            events.append("cancel;");
        }

        /**
         * Returns when the log ends with last or after 10 seconds, whichever comes first. It never
         * fails by itself, and the caller's assertEquals then shows the whole log.
         */
        String await(final String last) throws Exception {
            Host.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return events.toString().endsWith(last);
                }
            }, 10000);
            return events.toString();
        }
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, which is read back when url is built.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                // Kept in a field so a test can read the Range header of the latest request. It is
                // null when none was sent.
                range = exchange.getRequestHeaders().getFirst("RANGE");
                String body = "abcdef";
                // /whole ignores the Range header and answers 200 with the full body, standing for
                // a server without range support.
                boolean partial = range != null && !path.equals("/whole");
                if (path.equals("/slow")) {
                    try {
                        release.await();
                    } catch (InterruptedException ignored) {
                    }
                } else if (partial) {
                    // Strips every non-digit to get the start offset, for example "bytes=3-" gives
                    // 3 and the body becomes "def".
                    body = body.substring(Integer.parseInt(range.replaceAll("\\D", "")));
                }
                // The declared length always matches the body actually written.
                exchange.sendResponseHeaders(path.equals("/missing") ? 404 : partial ? 206 : 200, body.length());
                exchange.getResponseBody().write(body.getBytes());
                exchange.close();
            }
        });
        // A thread pool lets a /slow handler block without holding up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        url = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Opens the latch before stopping, so no /slow handler is left blocked.
        release.countDown();
        server.stop(0);
    }

    private static File file(String content) throws IOException {
        File file = File.createTempFile("download", ".txt");
        FileOutputStream output = new FileOutputStream(file);
        output.write(content.getBytes());
        output.close();
        return file;
    }

    @Test
    public void requestsDeliverTheBodyAsTextOrAsAFile() throws Exception {
        Events<String> text = new Events<>();
        client.addRequest(new StringRequest("text", url + "/text", text));
        // Progress reads 6/6 because the whole body is six bytes.
        assertEquals("start;progress:6/6;success:abcdef;", text.await("success:abcdef;"));

        // The file starts with "old". A download that does not resume is expected to replace that
        // content with "abcdef".
        File file = file("old");
        Events<File> download = new Events<>();
        client.addRequest(new FileDownloadRequest("file", url + "/file", file.getPath(), download));
        assertEquals("start;progress:6/6;success:file;", download.await("success:file;"));
        assertEquals("abcdef", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void answerOtherThanOkOrAFileThatCannotOpenReachesOnFailureAndEndsTheRequest() throws Exception {
        Events<String> events = new Events<>();
        client.addRequest(new StringRequest("missing", url + "/missing", events));
        assertEquals("start;failure:404;", events.await("failure:404;"));

        Events<File> download = new Events<>();
        // The target path is the temp folder, which cannot be opened as a file. The expected log
        // is failure:-1 with no start, and the tag is no longer running.
        client.addRequest(new FileDownloadRequest("folder", url + "/file", file("").getParent(), download));
        assertEquals("failure:-1;", download.await("failure:-1;"));
        assertFalse(client.isRequestRunning("folder"));
    }

    @Test
    public void resumedDownloadAsksForTheRestAndAppends() throws Exception {
        File file = file("abc");
        Events<File> events = new Events<>();
        // With resume on and three bytes already present, the request is expected to ask for
        // "bytes=3-", receive "def", and append it to give "abcdef".
        client.addRequest(new FileDownloadRequest("resume", url + "/file", file.getPath(), true, events));
        events.await("success:file;");
        assertEquals("bytes=3-", range);
        assertEquals("abcdef", new String(Files.readAllBytes(file.toPath())));

        Events<File> again = new Events<>();
        // With resume off, no Range is sent and the full body overwrites the file, so it stays
        // "abcdef" rather than growing.
        client.addRequest(new FileDownloadRequest("again", url + "/file", file.getPath(), false, again));
        again.await("success:file;");
        assertEquals(null, range);
        assertEquals("abcdef", new String(Files.readAllBytes(file.toPath())));

        // a server that ignores the range sends the whole file, which replaces the part
        File part = file("abc");
        Events<File> whole = new Events<>();
        client.addRequest(new FileDownloadRequest("whole", url + "/whole", part.getPath(), true, whole));
        whole.await("success:file;");
        assertEquals("abcdef", new String(Files.readAllBytes(part.toPath())));
    }

    @Test
    public void cancelledRequestReachesOnCancelAndTheOneReplacingItRunsOn() throws Exception {
        Events<String> replaced = new Events<>();
        // Both requests use the tag "slow". Adding the second one is expected to cancel the first,
        // which gets onCancel.
        client.addRequest(new StringRequest("slow", url + "/text", replaced));
        Events<String> events = new Events<>();
        client.addRequest(new StringRequest("slow", url + "/slow", events));
        replaced.await("cancel;");
        events.await("start;");
        assertTrue(client.isRequestRunning("slow"));
        // After cancel the tag is expected to stop running at once, even while the server still
        // holds the response.
        client.cancel("slow");
        assertFalse(client.isRequestRunning("slow"));
        // Releases the held response. The listener is then expected to get onCancel instead of a
        // success.
        release.countDown();
        assertEquals("start;cancel;", events.await("cancel;"));
    }
}
