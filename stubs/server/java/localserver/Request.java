/* Local replacement of the app's backend: one request as the app sends it (query, form, multipart or JSON body, headers). */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request with its parameters gathered from wherever the app puts them: the query string (GET),
 * a form or multipart body (uploads), or a JSON body. NetUtils sends POST bodies as the Base64 of
 * the request-signing SDK's output; with its stand-in that output is the JSON text itself, so a
 * body that is not JSON is read as Base64 of JSON. The signature headers (GK-*) are not checked.
 */
public final class Request {
    public final String method;
    public final String path;
    /** What follows the route's prefix, for routes registered with Router.prefix. */
    public String rest = "";
    public final Headers headers;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The JSON body as sent (nested values included); empty when the body was not JSON. */
    public JsonObject json = new JsonObject();
    public final Map<String, List<Part>> files = new LinkedHashMap<>();
    public final byte[] body;
    /** The user whose Auth-Token came with the request, or null. */
    public User user;

    /** A file of a multipart body. */
    public static final class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    Request(String method, String path, String query, Headers headers, InputStream in) throws IOException {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = readAll(in);
        parseForm(query);
        String type = headers.getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            parseJson(new String(body, StandardCharsets.UTF_8).trim());
        }
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The parameter's text, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String absent) {
        String v = params.get(name);
        return v == null ? absent : v;
    }

    /** The parameter as a whole number; absent when missing or not a number. */
    public long num(String name, long absent) {
        String v = params.get(name);
        try {
            return v == null ? absent : (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private void parseJson(String text) {
        if (!text.startsWith("{")) {
            try {
                text = new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException e) {
                return;
            }
        }
        if (!text.startsWith("{")) {
            return;
        }
        json = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) {
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = Math.max(headEnd + 4, next - 2);
                byte[] data = new byte[dataEnd - headEnd - 4];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                String name = attribute(head, "name");
                String fileName = attribute(head, "filename");
                if (fileName == null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    String type = null;
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            type = line.substring(13).trim();
                        }
                    }
                    List<Part> list = files.get(name);
                    if (list == null) {
                        list = new ArrayList<>();
                        files.put(name, list);
                    }
                    list.add(new Part(fileName, type, data));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String head, String key) {
        String marker = " " + key + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = head.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int from = i + marker.length();
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
