// Replacement for the app's backend (RetrofitProvider's base URL), which can't be had here: a small
// API server on the JDK's own HTTP server, listening on 127.0.0.1. It looks product codes up in
// products.txt and counts every check of a code, answers distributors from distributors.tsv, and
// keeps each report it receives (fields and photos) in a folder of its own.
//
// Run: java -cp target/classes stubapi.ApiServer [port] [data folder] [received folder]
package stubapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    private static final String[] REPORT_FIELDS = {"subject", "supplier", "company", "sender", "email", "phoneNumber", "country"};
    private static final String[] DISTRIBUTOR_COLUMNS = {"name", "category", "address", "phoneNumber", "contactName", "contactEmail", "validFromDate", "validToDate"};

    private final HttpServer server;
    private final Set<String> products = new HashSet<>();
    private final Map<String, String[]> distributors = new HashMap<>();
    private final Map<String, Integer> checks = new ConcurrentHashMap<>();
    private final File received;
    private int reports;

    public ApiServer(int port, File data, File received) throws IOException {
        this.received = received;
        for (String line : lines(new File(data, "products.txt"))) {
            products.add(line);
        }
        for (String line : lines(new File(data, "distributors.tsv"))) {
            String[] columns = line.split("\t");
            distributors.put(columns[0], columns);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        File data = new File(args.length > 1 ? args[1] : "stubs/stubapi");
        File received = new File(args.length > 2 ? args[2] : "target/stub-received");
        ApiServer api = new ApiServer(port, data, received);
        api.start();
        System.out.println("Stub API on " + api.baseUrl() + ", reports kept in " + received.getAbsolutePath());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public File getReceived() {
        return received;
    }

    private static List<String> lines(File file) throws IOException {
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        lines.removeIf(line -> line.trim().isEmpty() || line.startsWith("#"));
        return lines;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("POST") && path.equals("/validate/scan")) {
                Matcher uid = Pattern.compile("\"uid\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(text(exchange));
                if (!uid.find()) {
                    send(exchange, 400, "{\"error\":\"uid is required\"}");
                } else {
                    send(exchange, 200, check(uid.group(1)));
                }
            } else if (method.equals("GET") && path.startsWith("/validate/")) {
                send(exchange, 200, check(URLDecoder.decode(path.substring("/validate/".length()), "UTF-8")));
            } else if (method.equals("GET") && path.equals("/distributor")) {
                String[] distributor = distributors.get(query(exchange).get("distributorID"));
                if (distributor == null) {
                    send(exchange, 404, "{\"error\":\"unknown distributor\"}");
                } else {
                    StringBuilder json = new StringBuilder("{");
                    for (int i = 0; i < DISTRIBUTOR_COLUMNS.length; i++) {
                        json.append(i > 0 ? "," : "").append('"').append(DISTRIBUTOR_COLUMNS[i]).append("\":")
                                .append(quote(i + 1 < distributor.length ? distributor[i + 1] : ""));
                    }
                    send(exchange, 200, json.append('}').toString());
                }
            } else if (method.equals("POST") && path.equals("/report")) {
                report(exchange);
            } else {
                send(exchange, 404, "{\"error\":\"not found\"}");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":" + quote(String.valueOf(e.getMessage())) + "}");
        }
    }

    /** Counts this check of the code and answers whether it is known, with its count. */
    private String check(String code) {
        int count = checks.merge(code, 1, Integer::sum);
        boolean found = products.contains(code);
        return "{\"found\":" + found + ",\"count\":" + (found ? count : 0) + "}";
    }

    private synchronized void report(HttpExchange exchange) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) {
            send(exchange, 400, "{\"message\":\"multipart form expected\",\"success\":\"false\"}");
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        parseMultipart(body(exchange), boundary.group(1), fields, files);
        for (String field : REPORT_FIELDS) {
            if (fields.getOrDefault(field, "").trim().isEmpty()) {
                send(exchange, 400, "{\"message\":\"missing field " + field + "\",\"success\":\"false\"}");
                return;
            }
        }
        if (files.isEmpty()) {
            send(exchange, 400, "{\"message\":\"missing attachment\",\"success\":\"false\"}");
            return;
        }
        File folder = new File(received, "report-" + (++reports) + "-" + System.currentTimeMillis());
        folder.mkdirs();
        StringBuilder text = new StringBuilder();
        fields.forEach((name, value) -> text.append(name).append(": ").append(value.replace("\n", "\\n")).append('\n'));
        Files.write(new File(folder, "fields.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            Files.write(new File(folder, file.getKey()).toPath(), file.getValue());
        }
        send(exchange, 200, "{\"message\":\"email successfully sent\",\"success\":\"true\"}");
    }

    /** Splits a multipart/form-data body into its text fields and its files (by file name). */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart > body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fileName.find()) {
                files.put(new File(fileName.group(1)).getName(), content);
            } else if (name.find()) {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> result = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    result.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return result;
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String text(HttpExchange exchange) throws IOException {
        return new String(body(exchange), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
