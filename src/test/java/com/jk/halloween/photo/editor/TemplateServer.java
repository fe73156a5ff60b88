/*
 * Starts an HTTP server on a free local port that answers each path with the matching file under
 * ROOT, logs each requested path, and saves its address under server_url in the app's default
 * shared preferences. The static helpers drive Robolectric's main looper: waitFor steps it until a
 * condition holds, and tap sends a touch pair and then runs the queued work. Call stop when a test
 * ends.
 */
package com.jk.halloween.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Serves stubs/server on 127.0.0.1 and points the app's server_url setting at it.
 */
public class TemplateServer {
    private static final Path ROOT = Paths.get("stubs/server");
    /**
     * The server's handler thread appends while the test thread reads, so a copy-on-write list is
     * used; paths keep arrival order.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public TemplateServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back after binding.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            // The leading slash is dropped so the path resolves under ROOT: /a/b.json maps to
            // stubs/server/a/b.json, relative to the working directory.
            Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            // A missing file and an empty file both give 404 with length -1, meaning no body;
            // otherwise 200 with the exact byte count.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Gives Picasso its context before the app loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        setServerUrl(url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void setServerUrl(String url) {
        // commit writes synchronously, so the URL is stored before the constructor returns.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("server_url", url).commit();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Runs the main looper until the condition holds, for work that other threads hand to it.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advancing the main looper by 10 ms runs tasks that are due, such as stub callbacks;
            // the sleep gives other threads time to post.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A finger down and up on the middle of the child, sent to its parent as the screen would.
     */
    public static void tap(View parent, View child) {
        // Coordinates are in the parent's space: a child 100 wide at left 20 gives x = 70.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click work that the touch events queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
