/*
 * Stand-in for the app's servers: its HTTP API (notes, courses, products, payments ...) and the quote
 * servants' WUP-over-HTTP paths, which res/raw/initdata points at http://127.0.0.1:8080. The real servers can't
 * be had and no package serves them: this is a plain JDK HTTP server on that address. Nothing in the app names
 * it; the start (StartPathTest) and the tests run it beside the program.
 */
package com.jalvotec.dkwg.http;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's servers on this machine. A caller says what a path answers; a path no caller named is answered
 * with the file of that path under the folder given (e.g. {@code <folder>/api/index/reccontent.do}), else 404.
 * Every request (path, query and body) is kept for the caller to read. Text answers go out as JSON, others
 * (e.g. WUP packets) as bytes.
 */
public final class LocalServer implements AutoCloseable {

    public final List<String> requests = new CopyOnWriteArrayList<String>();
    private final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();
    private final HttpServer server;

    /** Answers only the paths a caller names. */
    public LocalServer() throws IOException {
        this(null);
    }

    /** Answers the paths a caller names, others with the files under this folder (null: none). */
    public LocalServer(File folder) throws IOException {
        server = bind();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + "?" + exchange.getRequestURI().getRawQuery() + " " + read(exchange.getRequestBody()));
            byte[] body = answers.get(path);
            if (body == null && folder != null) body = file(folder, path);
            byte[] bytes = body == null ? new byte[0] : body;
            exchange.getResponseHeaders().set("Content-Type", isText(bytes) ? "application/json; charset=utf-8" : "application/octet-stream");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /**
     * Several runs on this machine share the port: wait (up to three minutes) until the one holding it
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

    /** The file of the path under the folder, or null when there is none. */
    private static byte[] file(File folder, String path) throws IOException {
        File file = new File(folder, path);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /** UTF-8 text without control characters other than line breaks and tabs. */
    private static boolean isText(byte[] bytes) {
        try {
            String text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
            return text.chars().noneMatch(c -> c < 0x20 && c != '\n' && c != '\r' && c != '\t');
        } catch (CharacterCodingException e) {
            return false;
        }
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
