package com.privebex.huajianghu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Test helper for the stand-in server (stubs/server/StandInServer.java): starts it once per test JVM as
 * its own process, unless something already listens on 127.0.0.1:443, and talks to its admin paths
 * over plain http on 127.0.0.1:80.
 */
public class StandIn {
    /** This machine's loopback address the stand-in listens on (the hosts file names the same). */
    private static final String HOST = System.getProperty("standin.host", "127.0.0.1");
    private static final String ADMIN = "http://" + HOST + ":80/__stand-in/";
    /**
     * The child started by this JVM, or null when none was started here. It is never cleared, so
     * after the child dies start returns at once and launches no second one.
     */
    private static Process process;

    /** Starts the stand-in if nothing listens on 443 yet, and waits until it does. */
    public static synchronized void start() {
        if (listening() || process != null) return;
        try {
            File log = new File("target/stand-in.log");
            log.getParentFile().mkdirs();
            // Uses the same java binary as the tests and passes the host on. The source path and
            // the log path are relative, so they resolve against the working directory.
            process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dstandin.host=" + HOST, "stubs/server/StandInServer.java")
                    .redirectErrorStream(true).redirectOutput(log).start();
            final Process p = process;
            Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                @Override
                public void run() {
                    p.destroy();
                }
            }));
            // Polls up to 300 times, 100 ms apart: about 30 s, plus up to 200 ms per connect
            // attempt. If the child exits first, the loop stops early and points at its log.
            for (int i = 0; i < 300 && !listening(); i++) {
                if (!p.isAlive()) throw new IllegalStateException("stand-in stopped, see " + log);
                Thread.sleep(100);
            }
            if (!listening()) throw new IllegalStateException("stand-in did not start, see " + log);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in answers path (on every host) with json. */
    public static void answer(String path, String json) {
        // The path goes URL-encoded into the query, so /api/feed becomes %2Fapi%2Ffeed; the json
        // goes as the body.
        call("POST", "answer?path=" + encode(path), json);
    }

    /** The JSON list of the requests and message-server frames the stand-in received. */
    public static String requests() {
        return call("GET", "requests", null);
    }

    /** Sends frame to every connected message-server client; returns how many got it. */
    public static int push(String frame) {
        // trim drops a trailing newline before the reply is parsed as a decimal count. A reply
        // that is not a number throws NumberFormatException.
        return Integer.parseInt(call("POST", "push", frame).trim());
    }

    /** Forgets the answers given and the records. */
    public static void reset() {
        // Only a null body skips the output stream, so this sends a POST with an empty body.
        call("POST", "reset", "");
    }

    /**
     * A 200 ms connect timeout; any failure, refused or timed out, counts as not listening. The
     * socket is closed at once.
     */
    private static boolean listening() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(HOST, 443), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends one admin request and returns the whole reply decoded as UTF-8. A null body sends no
     * request body, as GET needs, and any status other than 200 throws with the status and path.
     */
    private static String call(String method, String path, String body) {
        start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ADMIN + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            if (c.getResponseCode() != 200) throw new IllegalStateException("stand-in: " + c.getResponseCode() + " for " + path);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // Copies until read gives -1; 0 also ends the loop, though a blocking stream with
                // a non-empty buffer does not return it.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * UTF-8 is always supported, so the checked exception is only rewrapped.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
