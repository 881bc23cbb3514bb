/*
 * Stand-in for the app's backend server, which cannot be had here.
 *
 * A small HTTP server (JDK only: com.sun.net.httpserver) that serves the endpoints the app calls:
 *   GET  /api/internal/export?fromId=N          data changed after revision N (ApiKey)
 *   POST /api/internal/register-client          issues a client token (ApiKey)
 *   POST /api/internal/register-device/v2       remembers a push token (Authorization: Client <token>)
 *   POST /api/internal/questionnaire            checks and stores questionnaire answers (ApiKey)
 * The data are the revision files rev-1.json, rev-2.json, ... of the data folder, re-read on every request.
 *
 * Run:   java stubs/server/Server.java [--port 8099] [--data stubs/server/data] [--api-key dev-api-key]
 * Tests: Server s = Server.start(0, dataDir, "key"); ... s.port() ...; s.stop();
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class Server {
    /** The lists of the export's data, in output order; "a.b" is list b of object a. */
    private static final List<String> SECTIONS = Arrays.asList("placeCategories", "eventCategories", "places",
            "events", "configParams", "questionnaire.questionSetTypes", "questionnaire.questionSets",
            "articleCategories", "articles", "texts", "eventTags", "organizations");
    private static final List<String> PUBLISHED_KEYS = Arrays.asList("publishedAt", "publishedPlacesAt",
            "publishedEventsAt", "publishedConfigParamsAt", "publishedArticlesAt", "publishedQuestionnaireAt",
            "publishedTextsAt");
    private static final String WRONG_KEY = "wrong or missing API key";
    private static final Pattern REVISION_FILE = Pattern.compile("rev-(\\d+)\\.json");

    private final HttpServer http;
    private final Path dataDir;
    private final String apiKey;
    private final SecureRandom random = new SecureRandom();
    private final List<String> clientTokens = new ArrayList<>();
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    private final List<String> answers = new ArrayList<>();
    private volatile boolean log;

    private Server(HttpServer http, Path dataDir, String apiKey) {
        this.http = http;
        this.dataDir = dataDir;
        this.apiKey = apiKey;
    }

    // ---------------------------------------------------------------- public API

    /** Starts a server on 127.0.0.1:port (0 = any free port) serving the revision files of dataDir. */
    public static Server start(int port, Path dataDir, String apiKey) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            Server server = new Server(http, dataDir, apiKey);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<String> issuedClientTokens() {
        return new ArrayList<>(clientTokens);
    }

    /** client token -> push token of the device last registered for it. */
    public synchronized Map<String, String> registeredPushTokens() {
        return new LinkedHashMap<>(pushTokens);
    }

    /** The raw JSON bodies of the questionnaire submissions that were accepted. */
    public synchronized List<String> submittedAnswers() {
        return new ArrayList<>(answers);
    }

    public static void main(String[] args) {
        int port = 8099;
        Path data = Paths.get("stubs", "server", "data");
        String key = "dev-api-key";
        for (int i = 0; i < args.length; i++) {
            String value = i + 1 < args.length ? args[i + 1] : null;
            if (value != null && args[i].equals("--port")) port = Integer.parseInt(args[++i]);
            else if (value != null && args[i].equals("--data")) data = Paths.get(args[++i]);
            else if (value != null && args[i].equals("--api-key")) key = args[++i];
            else {
                System.err.println("usage: java stubs/server/Server.java [--port N] [--data DIR] [--api-key KEY]");
                System.exit(2);
            }
        }
        if (!Files.isDirectory(data)) System.err.println("warning: no data folder " + data.toAbsolutePath());
        Server server = start(port, data, key);
        server.log = true;
        System.out.println("server listening on http://127.0.0.1:" + server.port() + "/");
    }

    // ---------------------------------------------------------------- HTTP

    /** An HTTP status and the JSON object to answer with. */
    private record Reply(int status, Map<String, Object> body) {
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            switch (route) {
                case "GET /api/internal/export":
                    reply = hasApiKey(ex) ? export(ex.getRequestURI().getRawQuery()) : error(401, WRONG_KEY);
                    break;
                case "POST /api/internal/register-client":
                    reply = hasApiKey(ex) ? registerClient() : error(401, WRONG_KEY);
                    break;
                case "POST /api/internal/register-device/v2":
                    reply = registerDevice(ex.getRequestHeaders().getFirst("Authorization"), body);
                    break;
                case "POST /api/internal/questionnaire":
                    reply = hasApiKey(ex) ? questionnaire(body) : error(401, WRONG_KEY);
                    break;
                default:
                    reply = error(404, "no such endpoint: " + route);
            }
        } catch (Exception e) {
            reply = error(500, "server error: " + e.getMessage());
        }
        byte[] bytes = Json.write(reply.body()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        if (log) System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status());
    }

    private boolean hasApiKey(HttpExchange ex) {
        return ("ApiKey " + apiKey).equals(ex.getRequestHeaders().getFirst("Authorization"));
    }

    /** The answer's envelope: {"code", ("statusCode",) "message", "isError"}. */
    private static Map<String, Object> envelope(int code, boolean withStatusCode, String message, boolean isError) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        if (withStatusCode) body.put("statusCode", code);
        body.put("message", message);
        body.put("isError", isError);
        return body;
    }

    /** An error answered with that HTTP status. */
    private static Reply error(int status, String message) {
        return new Reply(status, envelope(status, true, message, true));
    }

    private static Map<String, Object> ok() {
        return envelope(200, false, "OK", false);
    }

    /** Parses a request body that must be a JSON object; IllegalArgumentException says why it is not. */
    private static Map<String, Object> parseObject(String body) {
        Object parsed = Json.parse(body);
        if (!(parsed instanceof Map)) throw new IllegalArgumentException("the body must be a JSON object");
        return asMap(parsed);
    }

    // ---------------------------------------------------------------- export

    private Reply export(String rawQuery) throws IOException {
        long fromId = 0;
        String from = queryParam(rawQuery, "fromId");
        if (from != null && !from.isEmpty()) {
            try {
                fromId = Long.parseLong(from);
            } catch (NumberFormatException e) {
                return error(400, "fromId is not a number: " + from);
            }
        }
        Map<String, Object> body = envelope(200, true, "OK", false);
        body.put("data", exportData(fromId));
        return new Reply(200, body);
    }

    private static String queryParam(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    /** Reads the revision files, sorted by number. */
    private TreeMap<Long, Map<String, Object>> readRevisions() throws IOException {
        TreeMap<Long, Map<String, Object>> revisions = new TreeMap<>();
        if (!Files.isDirectory(dataDir)) throw new IOException("no data folder " + dataDir.toAbsolutePath());
        Path[] files;
        try (Stream<Path> list = Files.list(dataDir)) {
            files = list.toArray(Path[]::new);
        }
        for (Path file : files) {
            Matcher m = REVISION_FILE.matcher(file.getFileName().toString());
            if (!m.matches()) continue;
            try {
                revisions.put(Long.parseLong(m.group(1)), asMap(Json.parse(Files.readString(file))));
            } catch (IllegalArgumentException e) {
                throw new IOException(file.getFileName() + ": " + e.getMessage());
            }
        }
        return revisions;
    }

    /** The export's data: metadata plus, per section, the newest version of each item changed after fromId. */
    private Map<String, Object> exportData(long fromId) throws IOException {
        TreeMap<Long, Map<String, Object>> revisions = readRevisions();
        Map<String, Map<String, Map<String, Object>>> merged = new LinkedHashMap<>();
        for (Map.Entry<Long, Map<String, Object>> rev : revisions.tailMap(fromId, false).entrySet()) {
            for (String section : SECTIONS) mergeItems(merged, section, sectionOf(rev.getValue(), section, false));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> metadata = new LinkedHashMap<>();
        Map.Entry<Long, Map<String, Object>> latest = revisions.lastEntry();
        metadata.put("id", latest == null ? 0L : latest.getKey());
        metadata.put("description", latest == null ? "" : latest.getValue().get("description"));
        for (String key : PUBLISHED_KEYS) metadata.put(key, latest == null ? null : latest.getValue().get("publishedAt"));
        metadata.put("serverVersion", "1.0");
        data.put("metadata", metadata);
        for (String section : SECTIONS) {
            Map<String, Map<String, Object>> byId = merged.get(section);
            asList(sectionOf(data, section, true)).addAll(byId == null ? new ArrayList<>() : byId.values());
        }
        return data;
    }

    /** The list of that section ("a" or "a.b") in the object; null, or when create is set, a new empty one. */
    private static Object sectionOf(Map<String, Object> object, String section, boolean create) {
        int dot = section.indexOf('.');
        if (dot >= 0) {
            Object outer = object.get(section.substring(0, dot));
            if (outer == null && create) object.put(section.substring(0, dot), outer = new LinkedHashMap<>());
            return outer == null ? null : sectionOf(asMap(outer), section.substring(dot + 1), create);
        }
        if (!object.containsKey(section) && create) object.put(section, new ArrayList<>());
        return object.get(section);
    }

    private static void mergeItems(Map<String, Map<String, Map<String, Object>>> merged, String section, Object list) {
        if (list == null) return;
        if (!(list instanceof List)) throw new IllegalArgumentException(section + " is not a list");
        Map<String, Map<String, Object>> byId = merged.computeIfAbsent(section, k -> new LinkedHashMap<>());
        for (Object item : asList(list)) {
            Map<String, Object> map = asMap(item);
            if (map.get("id") == null) throw new IllegalArgumentException("an item of " + section + " has no id");
            byId.put(String.valueOf(map.get("id")), map);
        }
    }

    // ---------------------------------------------------------------- clients and devices

    private Reply registerClient() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        synchronized (this) {
            clientTokens.add(token);
        }
        Map<String, Object> body = ok();
        body.put("data", Collections.singletonMap("clientToken", token));
        return new Reply(200, body);
    }

    private Reply registerDevice(String authorization, String body) {
        String token = authorization != null && authorization.startsWith("Client ") ? authorization.substring(7) : null;
        synchronized (this) {
            if (token == null || !clientTokens.contains(token)) return error(401, "unknown client token");
        }
        Map<String, Object> device;
        try {
            device = parseObject(body);
        } catch (IllegalArgumentException e) {
            return error(400, e.getMessage());
        }
        Object pushToken = device.get("pushToken");
        if (!(pushToken instanceof String) || ((String) pushToken).trim().isEmpty()) {
            return error(400, "pushToken is required");
        }
        synchronized (this) {
            pushTokens.put(token, (String) pushToken);
            devices.put(token, device);
        }
        return new Reply(200, ok());
    }

    // ---------------------------------------------------------------- questionnaire

    private Reply questionnaire(String body) throws IOException {
        String problem = checkAnswers(body);
        if (problem != null) return new Reply(200, envelope(400, false, problem, true));
        synchronized (this) {
            answers.add(body);
        }
        return new Reply(200, ok());
    }

    /** Returns why the submission is refused, or null when it is fine. */
    private String checkAnswers(String body) throws IOException {
        Map<String, Object> submission;
        try {
            submission = parseObject(body);
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
        Long setId = asLong(submission.get("questionSetId"));
        if (setId == null) return "questionSetId is missing";
        if (!(submission.get("questionAnswers") instanceof List)) return "questionAnswers is missing";

        Map<String, Object> questionnaire = asMap(exportData(0).get("questionnaire"));
        Map<String, Object> set = findById(questionnaire.get("questionSets"), setId);
        if (set == null) return "question set " + setId + " does not exist";
        if (isTrue(set.get("isDeleted"))) return "question set " + setId + " is deleted";
        if (!isTrue(set.get("isPublished"))) return "question set " + setId + " is not published";
        if (!isTrue(set.get("isEnabled"))) return "question set " + setId + " is not enabled";
        Long typeId = asLong(set.get("questionSetTypeId"));
        Map<String, Object> type = typeId == null ? null : findById(questionnaire.get("questionSetTypes"), typeId);
        if (type == null || isTrue(type.get("isDeleted")) || !isTrue(type.get("isEnabled"))) {
            return "the type of question set " + setId + " is not enabled";
        }

        Set<Long> answered = new HashSet<>();
        Set<Long> seen = new HashSet<>();
        for (Object item : asList(submission.get("questionAnswers"))) {
            if (!(item instanceof Map)) return "an answer is not a JSON object";
            Map<String, Object> answer = asMap(item);
            Long questionId = asLong(answer.get("questionId"));
            if (questionId == null) return "an answer has no questionId";
            Map<String, Object> question = findById(set.get("questions"), questionId);
            if (question == null) return "question " + questionId + " does not belong to question set " + setId;
            if (!seen.add(questionId)) return "question " + questionId + " is answered twice";
            Object text = answer.get("textAnswer");
            if (text != null && !(text instanceof String)) return "textAnswer of question " + questionId + " is not a string";
            Object optionIds = answer.get("questionOptionIds");
            if (optionIds != null && !(optionIds instanceof List)) return "questionOptionIds of question " + questionId + " is not a list";
            List<Object> options = optionIds == null ? new ArrayList<>() : asList(optionIds);
            for (Object option : options) {
                Long optionId = asLong(option);
                if (optionId == null || findById(question.get("questionOptions"), optionId) == null) {
                    return "option " + option + " does not belong to question " + questionId;
                }
            }
            Long kind = asLong(question.get("type"));
            if (kind != null && kind == 1 && !options.isEmpty()) return "question " + questionId + " takes a text, not options";
            if (kind != null && kind == 2 && options.size() > 1) return "question " + questionId + " takes a single option";
            boolean hasText = text != null && !((String) text).trim().isEmpty();
            if ((kind != null && kind == 1) ? hasText : !options.isEmpty()) answered.add(questionId);
        }
        for (Object item : set.get("questions") instanceof List ? asList(set.get("questions")) : new ArrayList<>()) {
            Map<String, Object> question = asMap(item);
            if (isTrue(question.get("isRequired")) && !answered.contains(asLong(question.get("id")))) {
                return "question " + question.get("id") + " is required";
            }
        }
        return null;
    }

    private static Map<String, Object> findById(Object list, long id) {
        if (!(list instanceof List)) return null;
        for (Object item : asList(list)) {
            if (item instanceof Map) {
                Long itemId = asLong(asMap(item).get("id"));
                if (itemId != null && itemId == id) return asMap(item);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- JSON values

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        if (!(value instanceof Map)) throw new IllegalArgumentException("expected a JSON object");
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object value) {
        if (!(value instanceof List)) throw new IllegalArgumentException("expected a JSON array");
        return (List<Object>) value;
    }

    /** The value as a whole number, or null if it is not one. */
    private static Long asLong(Object value) {
        if (value instanceof Long) return (Long) value;
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) return ((Double) value).longValue();
        return null;
    }

    private static boolean isTrue(Object value) {
        return Boolean.TRUE.equals(value);
    }

    /** Minimal JSON: objects (LinkedHashMap), arrays (ArrayList), strings, numbers (Long or Double), booleans, null. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object value = p.value();
            p.skipSpace();
            if (p.i != text.length()) throw p.fail("unexpected text after the value");
            return value;
        }

        private IllegalArgumentException fail(String message) {
            return new IllegalArgumentException("bad JSON: " + message + " at offset " + i);
        }

        private void skipSpace() {
            while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++;
        }

        private Object value() {
            skipSpace();
            if (i >= s.length()) throw fail("unexpected end");
            char c = s.charAt(i);
            if (c == '{') return object();
            if (c == '[') return array();
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            return number();
        }

        private Map<String, Object> object() {
            Map<String, Object> map = new LinkedHashMap<>();
            i++;
            if (skip('}')) return map;
            do {
                skipSpace();
                if (i >= s.length() || s.charAt(i) != '"') throw fail("expected a name");
                String key = string();
                if (!skip(':')) throw fail("expected ':'");
                map.put(key, value());
            } while (skip(','));
            if (!skip('}')) throw fail("expected ',' or '}'");
            return map;
        }

        private List<Object> array() {
            List<Object> list = new ArrayList<>();
            i++;
            if (skip(']')) return list;
            do {
                list.add(value());
            } while (skip(','));
            if (!skip(']')) throw fail("expected ',' or ']'");
            return list;
        }

        /** Skips white space, then c if it comes next. */
        private boolean skip(char c) {
            skipSpace();
            if (i >= s.length() || s.charAt(i) != c) return false;
            i++;
            return true;
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) throw fail("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return out.toString();
                if (c < 0x20) throw fail("control character in string");
                if (c != '\\') { out.append(c); continue; }
                if (i >= s.length()) throw fail("unterminated string");
                char e = s.charAt(i++);
                int simple = "\"\\/bfnrt".indexOf(e);
                if (simple >= 0) {
                    out.append("\"\\/\b\f\n\r\t".charAt(simple));
                } else if (e == 'u' && i + 4 <= s.length() && s.substring(i, i + 4).matches("[0-9a-fA-F]{4}")) {
                    out.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else {
                    throw fail("bad escape \\" + e);
                }
            }
        }

        private static final Pattern NUMBER = Pattern.compile("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?");

        private Object number() {
            Matcher m = NUMBER.matcher(s).region(i, s.length());
            if (!m.lookingAt()) throw fail("unexpected character '" + s.charAt(i) + "'");
            String text = m.group();
            i = m.end();
            try {
                if (m.group(2) == null && m.group(3) == null) return Long.parseLong(text);
            } catch (NumberFormatException tooBigForLong) {
                // read as a double below
            }
            return Double.parseDouble(text);
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value == null) {
                out.append("null");
            } else if (value instanceof String) {
                quote((String) value, out);
            } else if (value instanceof Boolean || value instanceof Long || value instanceof Integer) {
                out.append(value);
            } else if (value instanceof Number) {
                double d = ((Number) value).doubleValue();
                out.append(Double.isFinite(d) ? String.valueOf(d) : "null");
            } else if (value instanceof Map) {
                String comma = "";
                out.append('{');
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    out.append(comma);
                    comma = ",";
                    quote(String.valueOf(e.getKey()), out);
                    out.append(':');
                    write(e.getValue(), out);
                }
                out.append('}');
            } else if (value instanceof List) {
                String comma = "";
                out.append('[');
                for (Object item : (List<?>) value) {
                    out.append(comma);
                    comma = ",";
                    write(item, out);
                }
                out.append(']');
            } else {
                throw new IllegalArgumentException("cannot write " + value.getClass());
            }
        }

        private static void quote(String text, StringBuilder out) {
            out.append('"');
            for (int k = 0; k < text.length(); k++) {
                char c = text.charAt(k);
                if (c == '"' || c == '\\') out.append('\\').append(c);
                else if (c == '\n') out.append("\\n");
                else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                else out.append(c);
            }
            out.append('"');
        }
    }
}
