// Stand-in for the app's own server: the REST API on the link list, the file server of
// `resources` and the MQTT broker of `analytic` (port 1883). Loopback (127.0.0.1) only.
// Answers from a data folder (stubs/server/data); layout in stubs/server/README.md.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Run: {@code StubServer [dataDir=stubs/server/data] [httpPort=8096] [mqttPort=1883]}.
 * Tests: {@code StubServer.start(dataDir, httpPort, mqttPort)} ... {@code StubServer.stop()}.
 * An httpPort of 0 picks a free port; {@link #baseUrl()} tells which.
 */
public final class StubServer {
    private static final String CLIENT_ID = "stub-server";
    private static HttpServer http;
    private static ExecutorService httpPool;
    private static Server broker;
    private static ScheduledExecutorService mqttPool;
    private static File data;
    private static String self;

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server/data");
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8096;
        int mqttPort = args.length > 2 ? Integer.parseInt(args[2]) : 1883;
        start(dir, httpPort, mqttPort);
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
        System.out.println("Stub server: " + self + "  MQTT tcp://127.0.0.1:" + mqttPort + "  data " + data);
        Thread.currentThread().join();
    }

    /** Starts HTTP and MQTT on 127.0.0.1 (stopping any earlier instance) and publishes the retained full messages. */
    public static synchronized void start(File dataDir, int httpPort, int mqttPort) throws IOException {
        stop();
        data = dataDir.getCanonicalFile();
        if (!new File(data, "groups").isDirectory()) throw new IOException("no groups/ in " + data);
        try {
            httpPool = Executors.newCachedThreadPool(daemon("stub-http"));
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
            http.setExecutor(httpPool);
            http.createContext("/", StubServer::handle);
            http.start();
            self = "http://127.0.0.1:" + http.getAddress().getPort();

            mqttPool = Executors.newSingleThreadScheduledExecutor(daemon("stub-mqtt"));
            Properties p = new Properties();
            p.setProperty("host", "127.0.0.1");
            p.setProperty("port", String.valueOf(mqttPort));
            p.setProperty("allow_anonymous", "true");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("telemetry_enabled", "false"); // else it reports to a remote host
            p.setProperty("use_metrics", "false");
            p.setProperty("use_bugsnag", "false");
            p.setProperty("netty.mqtt.message_size", "1048576");
            broker = new Server();
            broker.startServer(new MemoryConfig(p), List.of(new AbsentMarkersHandler()));
            publishFullMessages();
        } catch (IOException | RuntimeException e) {
            stop();
            throw e;
        }
    }

    public static synchronized void stop() {
        if (broker != null) broker.stopServer();
        if (mqttPool != null) mqttPool.shutdownNow();
        if (http != null) http.stop(0);
        if (httpPool != null) httpPool.shutdownNow();
        broker = null;
        mqttPool = null;
        http = null;
        httpPool = null;
    }

    /** e.g. http://127.0.0.1:8096, the link to put in the app's link list. */
    public static String baseUrl() {
        return self;
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/")) {
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/common/services")) {
                JsonObject o = json("services.json").getAsJsonObject();
                File forced = new File(data, "forced");
                if (forced.isFile()) o.addProperty("forced", !read(forced).trim().equals("false"));
                sendJson(ex, 200, o);
            } else if (path.equals("/persons/find")) {
                JsonArray ids = new JsonArray();
                for (JsonElement e : json("persons.json").getAsJsonArray()) {
                    JsonObject person = e.getAsJsonObject();
                    for (String key : new String[]{"fb_id", "google_id", "vk_id"}) {
                        String v = q.get(key);
                        if (v != null && person.has(key) && v.equals(person.get(key).getAsString())) {
                            ids.add(person.get("id"));
                            break;
                        }
                    }
                }
                if (ids.isEmpty()) send(ex, 204, null, null);
                else sendJson(ex, 200, ids);
            } else if (path.equals("/albums")) {
                JsonArray out = new JsonArray();
                for (String id : q.getOrDefault("ids", "").split(";")) {
                    JsonObject album = album(id);
                    if (album != null) out.add(album);
                }
                sendJson(ex, 200, out);
            } else if (path.equals("/albums/top") || path.equals("/albums/search")) {
                String text = q.getOrDefault("text", "").toLowerCase(Locale.ROOT);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject a : albums()) {
                    JsonObject m = a.getAsJsonObject("metadata");
                    String hay = (m.get("id").getAsString() + " " + m.get("title").getAsString()).toLowerCase(Locale.ROOT);
                    if (path.endsWith("top") || hay.contains(text)) found.add(a);
                }
                if (path.endsWith("top")) {
                    found.sort(Comparator.comparingLong((JsonObject a) ->
                            -a.getAsJsonObject("metadata").get("download_count").getAsLong()));
                }
                int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
                int limit = Integer.parseInt(q.getOrDefault("limit", "30"));
                JsonArray out = new JsonArray();
                found.stream().skip(offset).limit(limit).forEach(out::add);
                sendJson(ex, 200, out);
            } else if (path.startsWith("/albums/")) {
                JsonObject album = album(path.substring("/albums/".length()));
                if (album == null) send(ex, 404, "text/plain", "no such album".getBytes(StandardCharsets.UTF_8));
                else sendJson(ex, 200, album);
            } else if (path.startsWith("/files/")) {
                byte[] body = file(path.substring("/files/".length()));
                if (body == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(path), body);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * A data file, or a zip built on request: "X.zip" zips the files of folder X (a full dataset,
     * a slideshow, a 3D model); "D/N.zip" zips the pair D/N.xml + D/N.dat (one dataset target).
     */
    private static byte[] file(String rel) throws IOException {
        File f = new File(data, rel).getCanonicalFile();
        if (!f.toPath().startsWith(data.toPath())) return null;
        if (f.isFile()) return Files.readAllBytes(f.toPath());
        if (!rel.endsWith(".zip")) return null;
        File base = new File(f.getPath().substring(0, f.getPath().length() - 4));
        File[] files;
        if (base.isDirectory()) {
            files = base.listFiles(File::isFile);
        } else {
            files = new File[]{new File(base.getPath() + ".xml"), new File(base.getPath() + ".dat")};
            if (!files[0].isFile() || !files[1].isFile()) return null;
        }
        Arrays.sort(files);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (File entry : files) {
                zip.putNextEntry(new ZipEntry(entry.getName()));
                zip.write(Files.readAllBytes(entry.toPath()));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static List<JsonObject> albums() throws IOException {
        File[] files = new File(data, "albums").listFiles((d, n) -> n.endsWith(".json"));
        List<JsonObject> out = new ArrayList<>();
        if (files == null) return out;
        Arrays.sort(files);
        for (File f : files) out.add(JsonParser.parseString(withSelf(read(f))).getAsJsonObject());
        return out;
    }

    private static JsonObject album(String id) throws IOException {
        for (JsonObject a : albums()) {
            if (a.getAsJsonObject("metadata").get("id").getAsString().equals(id)) return a;
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "json": return "application/json";
            case "xml": return "text/xml; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "png": return "image/png";
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            case "pdf": return "application/pdf";
            case "zip": return "application/zip";
            default: return "application/octet-stream";
        }
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean noBody = body == null || ex.getRequestMethod().equals("HEAD");
        if (noBody && body != null) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, noBody ? -1 : body.length);
        if (!noBody) ex.getResponseBody().write(body);
    }

    // ---------------------------------------------------------------- MQTT

    /** Retained full messages for every data/groups/{type}/{id}: dataset and scripts. */
    private static void publishFullMessages() throws IOException {
        for (File typeDir : sortedDirs(new File(data, "groups"))) {
            for (File group : sortedDirs(typeDir)) {
                String type = typeDir.getName();
                String id = group.getName();
                String base = self + "/files/groups/" + type + "/" + id;
                JsonArray databases = new JsonArray();
                File[] xmls = new File(group, "dataset").listFiles((d, n) -> n.endsWith(".xml"));
                if (xmls != null) {
                    Arrays.sort(xmls);
                    for (File x : xmls) {
                        String name = x.getName().substring(0, x.getName().length() - 4);
                        if (new File(x.getParentFile(), name + ".dat").isFile()) {
                            databases.add(base + "/dataset/" + name + ".zip");
                        }
                    }
                    JsonObject full = new JsonObject();
                    full.addProperty("fullDatabase", base + "/dataset.zip");
                    full.add("databases", databases);
                    // Partial load only while fewer targets than this are missing; a first load is full.
                    full.addProperty("countForDownloadFull", databases.size());
                    publish("recognition/1.0/" + type + "/full/" + id + "/android/vuforia", full, true);
                }
                File scripts = new File(group, "scripts.xml");
                if (scripts.isFile()) {
                    JsonArray markers = new JsonArray();
                    for (Element m : markers(scripts)) {
                        JsonObject marker = new JsonObject();
                        marker.addProperty("version", m.hasAttribute("version") ? m.getAttribute("version") : "0");
                        marker.addProperty("id", m.getAttribute("id"));
                        markers.add(marker);
                    }
                    JsonObject full = new JsonObject();
                    full.addProperty("source", base + "/scripts.xml");
                    full.add("markers", markers);
                    publish("scripts/1.10/" + type + "/full/" + id + "/android", full, true);
                }
            }
        }
    }

    /**
     * The device asks for absent markers on scripts/{v}/{group}/device/common/{deviceId}/android/marker
     * with {"ids":[..]}; one marker_actual event on scripts/{v}/{group}/device/events/{deviceId}
     * answers, its script an arscript of those markers from every scripts.xml of the group.
     */
    private static final class AbsentMarkersHandler extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return CLIENT_ID;
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            try {
                String[] t = msg.getTopicName().split("/");
                if (t.length == 8 && t[0].equals("scripts") && t[3].equals("device")
                        && t[4].equals("common") && t[6].equals("android") && t[7].equals("marker")) {
                    String body = msg.getPayload().toString(StandardCharsets.UTF_8);
                    mqttPool.schedule(() -> answerAbsent(t[1], t[2], t[5], body), 100, TimeUnit.MILLISECONDS);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                super.onPublish(msg); // releases the payload
            }
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            error.printStackTrace();
        }
    }

    private static void answerAbsent(String version, String group, String deviceId, String body) {
        try {
            List<String> ids = new ArrayList<>();
            JsonArray asked = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("ids");
            if (asked != null) asked.forEach(e -> ids.add(e.getAsString()));
            Document out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = out.createElement("arscript");
            out.appendChild(root);
            for (File dir : sortedDirs(new File(data, "groups/" + group))) {
                File scripts = new File(dir, "scripts.xml");
                if (!scripts.isFile()) continue;
                for (Element m : markers(scripts)) {
                    if (ids.contains(m.getAttribute("id"))) root.appendChild(out.importNode(m, true));
                }
            }
            StringWriter xml = new StringWriter();
            var tf = TransformerFactory.newInstance().newTransformer();
            tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            tf.transform(new DOMSource(out), new StreamResult(xml));
            JsonObject event = new JsonObject();
            event.addProperty("id", ids.isEmpty() ? "" : ids.get(0));
            event.addProperty("type", "marker_actual");
            event.addProperty("script", Base64.getEncoder().encodeToString(xml.toString().getBytes(StandardCharsets.UTF_8)));
            publish("scripts/" + version + "/" + group + "/device/events/" + deviceId, event, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static synchronized void publish(String topic, JsonElement payload, boolean retain) {
        if (broker == null) return;
        broker.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(retain)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload.toString().getBytes(StandardCharsets.UTF_8)))
                .build(), CLIENT_ID);
    }

    // ---------------------------------------------------------------- data

    private static List<Element> markers(File scripts) throws IOException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(scripts);
            List<Element> out = new ArrayList<>();
            for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && n.getNodeName().equals("marker")) out.add((Element) n);
            }
            return out;
        } catch (Exception e) {
            throw new IOException("bad script " + scripts, e);
        }
    }

    private static List<File> sortedDirs(File dir) {
        File[] dirs = dir.listFiles(File::isDirectory);
        if (dirs == null) return List.of();
        Arrays.sort(dirs);
        return Arrays.asList(dirs);
    }

    /** A data file as JSON, with {SELF} replaced by this server's base URL. */
    private static JsonElement json(String name) throws IOException {
        return JsonParser.parseString(withSelf(read(new File(data, name))));
    }

    private static String withSelf(String text) {
        return text.replace("{SELF}", self);
    }

    private static String read(File f) throws IOException {
        return Files.readString(f.toPath(), StandardCharsets.UTF_8);
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }
}
