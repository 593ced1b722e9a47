package com.jalvotec.dkwg.http;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: the app's servers on this machine (res/raw/initdata points them at http://127.0.0.1:8080).
 * A test says what a path answers; every request (path, query and body) is kept for the test to read.
 * Paths nobody answered get 404.
 */
public final class LocalServer implements AutoCloseable {

    public final List<String> requests = new CopyOnWriteArrayList<String>();
    private final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        server = bind();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + "?" + exchange.getRequestURI().getRawQuery() + " " + read(exchange.getRequestBody()));
            byte[] body = answers.get(path);
            byte[] bytes = body == null ? new byte[0] : body;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /**
     * Several test runs on this machine share the port: wait (up to three minutes) until the one holding it
     * has closed its server.
     */
    private static HttpServer bind() throws IOException {
        long giveUp = System.currentTimeMillis() + 180000;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > giveUp) throw e;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    /** Answers the path (e.g. "/api/note/list.do") with this body from now on. */
    public LocalServer answer(String path, String body) {
        return answer(path, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers the path with these bytes (e.g. an encoded WUP packet) from now on. */
    public LocalServer answer(String path, byte[] body) {
        answers.put(path, body);
        return this;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
