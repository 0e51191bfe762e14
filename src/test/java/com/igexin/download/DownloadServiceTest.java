/*
 * Tests DownloadService against a local HTTP server. Rows inserted through Downloads.a are fetched
 * into their _data files; a 404 ends as a completed status; deleting a finished row deletes its
 * file; with SdkDownLoader.a slow rows under way, one more waits at 190; and getRetryDelay is
 * checked on fixed rows. The server answers /missing with 404, holds /slow until gate opens, and
 * serves BODY for any other path. Downloads run on other threads, so the tests poll the provider
 * rows and the service's mDownloads and mMonitorThread.
 */
package com.igexin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * The bytes every found path serves; tests compare file contents and both byte columns against
     * it.
     */
    private static final byte[] BODY = "served bytes".getBytes();

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * A count of one, so a single countDown releases every held /slow request at once; the 20 s
     * await still bounds a request if the gate never opens.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    private HttpServer server;
    private DownloadService service;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, and insert reads it back to build each row's
        // uri.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try {
                if (path.equals("/slow")) {
                    gate.await(20, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and still answers, so the request completes instead of
                // hanging.
                Thread.currentThread().interrupt();
            }
            boolean found = !path.equals("/missing");
            // A length of -1 sends the 404 with no body, which is why nothing is written in that
            // case.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? BODY.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(BODY);
                }
            }
        });
        // A cached pool lets several /slow requests wait at the same time; a single thread would
        // hold the rest behind the first one.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void stop() {
        // Opening the gate first lets held requests finish so the monitor thread can end. Waiting
        // for mMonitorThread to become null before stopping the server keeps one test's downloads
        // from running into the next test.
        gate.countDown();
        if (service != null) {
            waitFor(() -> service.mMonitorThread == null);
        }
        server.stop(0);
    }

    private void startService() {
        // startCommand after create is what sets the downloads going; retryDelayRule builds the
        // service with create only and feeds it rows by hand.
        service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).get();
    }

    private Uri insert(String path, File file) {
        ContentValues row = new ContentValues();
        row.put("uri", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        row.put("_data", file.getPath());
        row.put("destination", 1);
        return resolver.insert(Downloads.a, row);
    }

    private int column(Uri row, String name) {
        try (Cursor cursor = resolver.query(row, new String[] {name}, null, null, null)) {
            // Gives -1 when the query finds no row, a value that no status check in these tests
            // accepts.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    private int status(Uri row) {
        return column(row, "status");
    }

    /**
     * Polls every 20 ms for up to 10 s and fails with "timed out" after that; an interrupt also
     * fails the test.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private File file(String name) throws Exception {
        return File.createTempFile(name, ".bin");
    }

    @Test
    public void addedRowIsDownloadedIntoItsFile() throws Exception {
        startService();
        File file = file("done");
        Uri row = insert("/file", file);
        // Once the row shows 200, the file holds exactly BODY and both byte columns equal its
        // length.
        waitFor(() -> status(row) == 200);
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertEquals(BODY.length, column(row, "current_bytes"));
        assertEquals(BODY.length, column(row, "total_bytes"));
    }

    @Test
    public void missingUriEndsInAnError() throws Exception {
        startService();
        Uri row = insert("/missing", file("missing"));
        // Waits on isStatusCompleted rather than on a code, so the assertion shows that the
        // server's 404 becomes the final status.
        waitFor(() -> Downloads.isStatusCompleted(status(row)));
        assertEquals(404, status(row));
    }

    @Test
    public void removedRowDeletesItsFile() throws Exception {
        startService();
        File file = file("removed");
        Uri row = insert("/file", file);
        // The service must have seen the download end; a running entry is only marked cancelled.
        waitFor(() -> status(row) == 200 && service.mDownloads.size() == 1
                && ((DownloadInfo) service.mDownloads.get(0)).mStatus == 200);
        // The file disappears some time after the row is deleted, not during this call, hence the
        // wait.
        resolver.delete(row, null, null);
        waitFor(() -> !file.exists());
    }

    @Test
    public void rowBeyondTheLimitWaitsPendingUntilOneEnds() throws Exception {
        startService();
        // One row per count of SdkDownLoader.a, each held at /slow until it shows 192, so all of
        // them are under way before the extra row is inserted.
        Uri[] running = new Uri[SdkDownLoader.a];
        for (int i = 0; i < running.length; i++) {
            Uri row = insert("/slow", file("slow"));
            waitFor(() -> status(row) == 192);
            running[i] = row;
        }
        File file = file("waiting");
        Uri waiting = insert("/file", file);
        // Waiting until the service lists the extra row and its monitor thread has stopped makes
        // sure 190 is where that row settled, not a state it had before the service looked.
        waitFor(() -> service.mDownloads.size() == running.length + 1);
        waitFor(() -> service.mMonitorThread == null);
        assertEquals(190, status(waiting));
        // Opening the gate lets the held rows end at 200, and after that the waiting row is
        // fetched as well.
        gate.countDown();
        waitFor(() -> status(waiting) == 200);
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        for (Uri row : running) {
            assertEquals(200, status(row));
        }
    }

    @Test
    public void retryDelayRule() {
        // One instant serves both as lastmod and as the time passed to the service, so every delay
        // is measured from the same point.
        long now = System.currentTimeMillis();
        // status, numfailed, method, lastmod, and the delay each row must get
        long[][] rows = {
            {200, 0, 0, now, -1}, {190, 0, 0, now, 0}, {193, 0, 0, now, 0},
            {193, 1, 0, now - 60000, 0}, {193, 1, 0, now, 30000}, {193, 1, (3 << 28) | 5000, now, 5000},
        };
        // Traced row by row: 200 gives -1 and 190 gives 0. A 193 row with no failures gives 0;
        // with one failure the delay runs 30000 ms from lastmod, so a lastmod one minute back
        // gives 0 and a lastmod of now gives 30000. The last row packs 3 above bit 28 and 5000
        // below, and gets 5000 in place of 30000.
        for (long[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("status", row[0]);
            values.put("numfailed", row[1]);
            values.put("method", row[2]);
            values.put("lastmod", row[3]);
            resolver.insert(Downloads.a, values);
        }
        service = Robolectric.buildService(DownloadService.class).create().get();
        try (Cursor cursor = resolver.query(Downloads.a, null, null, null, "_id")) {
            for (int i = 0; cursor.moveToNext(); i++) {
                // The cursor is read in _id order, so position i in mDownloads lines up with
                // rows[i].
                service.addDownloadFromCursor(cursor, i, false, false, now);
                assertEquals("row " + i, rows[i][4], service.getRetryDelay(i, now));
            }
        }
        // Every row is kept in mDownloads, finished ones included.
        assertEquals(rows.length, service.mDownloads.size());
    }
}
