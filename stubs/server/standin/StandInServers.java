/*
 * Stand-in for the outside servers the app names (not the real ones, which cannot be had here):
 *  - port 25461: the Stalker portal (/portal.php), the Xtream-style /player_api.php, their media
 *    (/live/.., /movie/.., /series/..) and images (/images/..), see Portal;
 *  - port 8080: the update check (/worldtv/happytv/happytv.xml) and its apk, the mall catalogue
 *    (/mall/mall.xml) with its apks, images, and the SFTP box's /var/www/html as web root;
 *  - SFTP (Apache MINA SSHD) on SFTP_HOST:SFTP_PORT, the box FtpJSch uploads to.
 * Every reply is computed from stubs/server/data/standin.json and the files in data/media.
 * stubs/hosts points the app's host names at 127.0.0.1, where these servers listen.
 * Start in tests with StandInServers.start() / stop(); on its own with main (see README).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class StandInServers {
    public static final int PORTAL_PORT = 25461;
    public static final int WEB_PORT = 8080;
    /** The SFTP box; its /var/www/html is served at http://SFTP_HOST:WEB_PORT/. */
    public static final String SFTP_HOST = "media-host.example";
    public static final int SFTP_PORT = 2222;
    public static final String SFTP_USER = "worldtv";
    public static final String SFTP_PASSWORD = "upload2024";
    /** The upload folder the app uses; upload.m3u lies in it. */
    public static final String SFTP_DIR = "/var/www/html/worldtv/C-area/";

    private static HttpServer sPortal;
    private static HttpServer sWeb;
    private static SshServer sSftp;
    private static Path sRoot;
    private static boolean sHooked;

    private StandInServers() {
    }

    /** Starts all servers once per JVM; later calls do nothing until stop(). */
    public static void start() throws Exception {
        call("start");
    }

    /** Stops the servers and forgets their state (tokens, uploads). */
    public static void stop() throws Exception {
        call("stop");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-ins up: portal/player_api :" + PORTAL_PORT + ", web :" + WEB_PORT
                + ", SFTP " + SFTP_HOST + ":" + SFTP_PORT + " (" + SFTP_USER + "/" + SFTP_PASSWORD + "), files in " + sRoot);
        Thread.currentThread().join();
    }

    /** Runs the copy of this class loaded by the system class loader, so that test sandboxes with
     *  their own class loaders share one set of servers. */
    private static void call(String name) throws Exception {
        Class<?> home;
        try {
            home = Class.forName(StandInServers.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            home = StandInServers.class;
        }
        try {
            java.lang.reflect.Method here = home.getDeclaredMethod(name + "Here");
            here.setAccessible(true); // another class loader's copy: its private method
            here.invoke(null);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    private static synchronized void startHere() throws Exception {
        if (sRoot != null) {
            return;
        }
        Path dataDir = Paths.get(System.getProperty("standin.data", "stubs/server/data")).toAbsolutePath();
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(dataDir.resolve("standin.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        Path media = dataDir.resolve("media");
        sRoot = Files.createTempDirectory("standin");
        if (!sHooked) {
            // Tests that never call stop() leave no temporary tree behind.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    stopHere();
                } catch (IOException ignored) {
                }
            }));
            sHooked = true;
        }
        Path www = sRoot.resolve("var/www/html");
        seedUploads(data, media, www);

        try {
            listen(new Portal(data, media), new Web(data, media, www));
        } catch (Exception e) {
            stopHere();
            throw e;
        }
    }

    private static void listen(Portal portal, Web web) throws Exception {
        sPortal = http(PORTAL_PORT);
        sPortal.createContext("/", portal::handle);
        sWeb = http(WEB_PORT);
        sWeb.createContext("/", web::handle);
        sSftp = SshServer.setUpDefaultServer();
        sSftp.setHost("127.0.0.1");
        sSftp.setPort(SFTP_PORT);
        sSftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(sRoot.resolve("hostkey.ser")));
        sSftp.setPasswordAuthenticator((user, password, session) -> SFTP_USER.equals(user) && SFTP_PASSWORD.equals(password));
        sSftp.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sSftp.setFileSystemFactory(new VirtualFileSystemFactory(sRoot));
        waitForPort(() -> {
            sSftp.start();
            return null;
        });
        sPortal.start();
        sWeb.start();
    }

    private static synchronized void stopHere() throws IOException {
        if (sRoot == null) {
            return;
        }
        if (sPortal != null) {
            sPortal.stop(0);
        }
        if (sWeb != null) {
            sWeb.stop(0);
        }
        if (sSftp != null) {
            sSftp.stop(true);
        }
        sPortal = null;
        sWeb = null;
        sSftp = null;
        try (Stream<Path> files = Files.walk(sRoot)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        sRoot = null;
    }

    private interface Bind<T> {
        T bind() throws IOException;
    }

    /** Another JVM on this machine (a second test run) may hold the fixed ports for a while. */
    private static <T> T waitForPort(Bind<T> bind) throws Exception {
        long end = System.currentTimeMillis() + Long.getLong("standin.bindWaitMs", 600000L);
        while (true) {
            try {
                return bind.bind();
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    private static HttpServer http(int port) throws Exception {
        HttpServer server = waitForPort(() -> HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-" + port);
            t.setDaemon(true);
            return t;
        }));
        return server;
    }

    /** The SFTP tree: the upload folders, the seeded uploads and their playlist, in the form the app appends. */
    private static void seedUploads(JsonObject data, Path media, Path www) throws IOException {
        Path area = www.resolve("worldtv/C-area");
        for (JsonElement folder : data.getAsJsonArray("upload_folders")) {
            Files.createDirectories(area.resolve(folder.getAsString()));
        }
        StringBuilder m3u = new StringBuilder("#EXTM3U\r\n");
        for (JsonElement e : data.getAsJsonArray("uploads")) {
            JsonObject u = e.getAsJsonObject();
            String folder = str(u, "folder");
            String file = str(u, "file");
            String logo = file.substring(0, file.lastIndexOf('.') + 1) + "png";
            Files.copy(media.resolve(str(u, "media")), area.resolve(folder).resolve(file));
            Files.copy(media.resolve(str(u, "logo")), area.resolve(folder).resolve(logo));
            String dir = "/worldtv/C-area/" + folder + "/";
            m3u.append("#EXTINF:-1 tvg-id=\"\" tvg-name=\"").append(file).append("\" tvg-logo=\"").append(dir).append(logo)
                    .append("\" group-title=\"").append(folder).append("\",").append(file).append("\r\n")
                    .append(dir).append(file).append("\r\n");
        }
        Files.write(area.resolve("upload.m3u"), m3u.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- shared by Portal and Web ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The entry of a data list whose key equals value (ignoring case), or null. */
    static JsonObject find(JsonObject data, String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm:ss" (UTC) as Unix seconds. */
    static long epoch(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return q;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** "http://host:port" as the client named it, so that links lead back the same way. */
    static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        // -1: no body (Content-Length 0); otherwise the exact length.
        ex.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    static void json(HttpExchange ex, JsonElement reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void xml(HttpExchange ex, String reply) throws IOException {
        send(ex, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    static void status(HttpExchange ex, int code) throws IOException {
        send(ex, code, null, null);
    }

    /** A file with its exact Content-Length, or 404 when the data holds none under that name. */
    static void file(HttpExchange ex, Path dir, String name) throws IOException {
        Path p = dir.resolve(name).normalize();
        if (name.isEmpty() || !p.startsWith(dir) || !Files.isRegularFile(p)) {
            status(ex, 404);
            return;
        }
        String n = p.getFileName().toString();
        String ext = n.substring(n.lastIndexOf('.') + 1);
        String type = ext.equals("png") ? "image/png" : ext.equals("ts") ? "video/mp2t" : ext.equals("mp4") ? "video/mp4"
                : ext.equals("apk") ? "application/vnd.android.package-archive" : ext.equals("m3u") ? "audio/x-mpegurl"
                : ext.equals("txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(p));
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }
}
