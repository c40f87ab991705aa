/*
 * A plain stand-in for the audit, selfie-match and AML back-end services, used because tests and
 * local runs cannot reach the real services. JDK only. Run alone from the repository root:
 *   java stubs/com/lorverel/stubs/BackendStubServer.java 8089 [stubs/aml-watchlist.csv]
 */
package com.lorverel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class BackendStubServer {

    /** One posted audit event: the id it was given, its headers and its JSON body. */
    public static class Event {
        public final long id;
        public final String authorization, tenantId, body;

        Event(long id, String authorization, String tenantId, String body) {
            this.id = id;
            this.authorization = authorization;
            this.tenantId = tenantId;
            this.body = body;
        }
    }

    /** Grid size the images are reduced to, and the largest mean grey difference (0-255) that still matches. */
    static final int GRID = 16;
    static final double MATCH_THRESHOLD = 25;

    public final List<Event> auditEvents = Collections.synchronizedList(new ArrayList<>());
    private final List<String[]> watchList = new ArrayList<>();
    private final HttpServer server;

    public BackendStubServer(int port) throws IOException {
        this(port, "stubs/aml-watchlist.csv");
    }

    public BackendStubServer(int port, String watchListFile) throws IOException {
        // Lines starting with # are comments; the header line starts with "firstName,".
        for (String line : Files.readAllLines(Paths.get(watchListFile), StandardCharsets.UTF_8))
            if (!line.isBlank() && !line.startsWith("#") && !line.startsWith("firstName,"))
                watchList.add(line.split(",", -1));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/audit", this::audit);
        server.createContext("/selfie", this::selfie);
        server.createContext("/aml", this::aml);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        if (args.length > 1) new BackendStubServer(port, args[1]);
        else new BackendStubServer(port);
        System.out.println("Stand-in services on http://127.0.0.1:" + port + "/{audit,selfie,aml}");
    }

    /** Keeps the event and answers {"eventId": n}, ids counting from 1. */
    private void audit(HttpExchange ex) throws IOException {
        String body = read(ex);
        long id;
        synchronized (auditEvents) {
            id = auditEvents.size() + 1;
            auditEvents.add(new Event(id, ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("tenantid"), body));
        }
        send(ex, 200, "{\"eventId\":" + id + "}");
    }

    /**
     * Decodes idDocBase64String and selfieBase64String, reduces both to a GRID x GRID grey grid and
     * answers {"isMatching": true} when their mean absolute difference is under MATCH_THRESHOLD.
     * An image that does not decode gets a 400 answer.
     */
    private void selfie(HttpExchange ex) throws IOException {
        String body = read(ex);
        double[] a = grid(decode(field(body, "idDocBase64String")));
        double[] b = grid(decode(field(body, "selfieBase64String")));
        if (a == null || b == null) {
            send(ex, 400, "{\"error\":\"image could not be decoded\"}");
            return;
        }
        double diff = 0;
        for (int i = 0; i < a.length; i++)
            diff += Math.abs(a[i] - b[i]);
        diff /= a.length;
        send(ex, 200, "{\"isMatching\":" + (diff < MATCH_THRESHOLD) + "}");
    }

    /**
     * Answers {"matches": [...]} with the watch-list entries whose first and last name equal the
     * request's (ignoring case and extra spaces) and whose country equals countryCode; an empty
     * countryCode matches any country.
     */
    private void aml(HttpExchange ex) throws IOException {
        String body = read(ex);
        String first = norm(field(body, "firstName")), last = norm(field(body, "lastName")), country = norm(field(body, "countryCode"));
        StringBuilder out = new StringBuilder("{\"matches\":[");
        for (String[] e : watchList) {
            if (norm(e[0]).equals(first) && norm(e[1]).equals(last) && (country.isEmpty() || norm(e[2]).equals(country))) {
                if (out.charAt(out.length() - 1) != '[') out.append(',');
                out.append(String.format("{\"firstName\":\"%s\",\"lastName\":\"%s\",\"countryCode\":\"%s\",\"list\":\"%s\"}", e[0], e[1], e[2], e[3]));
            }
        }
        send(ex, 200, out.append("]}").toString());
    }

    private static String norm(String s) {
        return s == null ? "" : s.trim().replaceAll("\\s+", " ").toUpperCase();
    }

    /** The string value of key in a flat JSON object, with \/ \" \\ unescaped; null when absent. */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]++|\\\\.)*+)\"").matcher(json);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
    }

    private static BufferedImage decode(String base64) {
        try {
            return base64 == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }

    /** Mean grey value of each cell of a GRID x GRID division of the image. */
    private static double[] grid(BufferedImage img) {
        if (img == null) return null;
        double[] sum = new double[GRID * GRID];
        int[] count = new int[GRID * GRID];
        int w = img.getWidth(), h = img.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = img.getRGB(x, y);
                int cell = (y * GRID / h) * GRID + x * GRID / w;
                sum[cell] += 0.299 * ((rgb >> 16) & 255) + 0.587 * ((rgb >> 8) & 255) + 0.114 * (rgb & 255);
                count[cell]++;
            }
        }
        for (int i = 0; i < sum.length; i++)
            sum[i] /= Math.max(count[i], 1);
        return sum;
    }

    private static String read(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
