/*
 * Replacement of the product's server host, written for this project's runs and tests: it is not
 * the real server. On 127.0.0.1 with ephemeral ports it runs
 *  - an HTTP server answering the app's API (form POSTs to /virtualInspectionsApp/apis/v2/<name>.php,
 *    endpoints in Api, state in Store) and serving <root>/var/www/html as the web root (GET and POST,
 *    since the app's downloads may send POST), and
 *  - an SFTP server (Apache MINA SSHD, password login) whose file system is rooted at <root>, so the
 *    app's absolute remote paths /var/www/html/virtualInspectionsApp/... land in the web root.
 */
package stubhost;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class StubHost {

    /** The seeded company and its approved admin account. */
    public static final String COMPANY_NAME = "Demo Company";
    public static final String COMPANY_CODE = "DEMO";
    public static final String ADMIN_USERNAME = "admin";
    public static final String ADMIN_PASSWORD = "admin123";

    /** The SFTP login that getCredentials hands out. */
    static final String SFTP_USER = "inspections";
    static final String SFTP_PASSWORD = "sftp-stub";

    static final String API_PATH = "/virtualInspectionsApp/apis/v2/";
    /** The app's folder on the host: an SFTP path, and below the web root at /virtualInspectionsApp/. */
    static final String APP_DIR = "/var/www/html/virtualInspectionsApp/";
    static final String BUILDING_IMAGES_DIR = "images/buildingImages/";
    static final String MARKER_IMAGES_DIR = "images/markerImages/";
    /** Folders under APP_DIR the app uploads into (SFTP put does not create folders). */
    static final String[] UPLOAD_DIRS = {BUILDING_IMAGES_DIR, MARKER_IMAGES_DIR,
            MARKER_IMAGES_DIR + "originalImage/", "requestModels/images/", "requestModels/pdf/"};

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Path webRoot;
    private final Store store = new Store();
    private final Api api = new Api(this, store);
    private HttpServer http;
    private SshServer sshd;

    private StubHost(File root) {
        webRoot = root.toPath().toAbsolutePath().resolve("var/www/html").normalize();
        Store.Company company = store.addCompany(COMPANY_NAME, COMPANY_CODE);
        Store.User admin = store.addUser(company, "Demo Admin", ADMIN_USERNAME, ADMIN_PASSWORD,
                "admin@demo.example", "0000000000", "Admin", "Active");
        admin.superAdmin = true;
        admin.superAccount = true;
    }

    public static StubHost start(File root) {
        StubHost host = new StubHost(root);
        try {
            for (String dir : UPLOAD_DIRS) {
                Files.createDirectories(root.toPath().resolve(APP_DIR.substring(1) + dir));
            }
            host.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            host.http.createContext("/", host::serve);
            host.http.start();

            host.sshd = SshServer.setUpDefaultServer();
            host.sshd.setHost("127.0.0.1");
            host.sshd.setPort(0);
            // JSch 0.1.55 knows no ed25519 or rsa-sha2 host keys, but does know ecdsa-sha2-nistp256.
            SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider(root.toPath().resolve("hostkey.ser"));
            keys.setAlgorithm(KeyUtils.EC_ALGORITHM);
            keys.setKeySize(256);
            host.sshd.setKeyPairProvider(keys);
            host.sshd.setPasswordAuthenticator((user, password, session) ->
                    SFTP_USER.equals(user) && SFTP_PASSWORD.equals(password));
            host.sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
            host.sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath().toAbsolutePath()));
            host.sshd.start();
        } catch (IOException e) {
            host.stop();
            throw new UncheckedIOException(e);
        }
        return host;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort() + API_PATH;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int sftpPort() {
        return sshd.getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (sshd != null) {
            try {
                sshd.stop(true);
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith(API_PATH) && path.endsWith(".php")) {
                String name = path.substring(API_PATH.length(), path.length() - 4);
                Map<String, Object> answer = api.handle(name, new Api.Request(parseForm(body),
                        exchange.getRequestHeaders().getFirst("Authorization")));
                if (answer != null) {
                    send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else {
                Path file = webRoot.resolve(path.substring(1)).normalize();
                if (file.startsWith(webRoot) && Files.isRegularFile(file)) {
                    String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                    send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** application/x-www-form-urlencoded body to field map. */
    private static Map<String, String> parseForm(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Runs the host on a root folder (default target/stubhost) until killed. */
    public static void main(String[] args) throws InterruptedException {
        StubHost host = start(new File(args.length > 0 ? args[0] : "target/stubhost"));
        System.out.println(host.baseUrl());
        System.out.println("SFTP port " + host.sftpPort() + ", sign in as " + ADMIN_USERNAME + " / "
                + ADMIN_PASSWORD + ", company code " + COMPANY_CODE);
        new CountDownLatch(1).await();
    }

    // Marker edit (issue 8)

    /**
     * Puts a marker on the host as an export of the app leaves it, for runs and tests that start
     * from server data: in building buildingId of the user's company (added, with map
     * buildingImageId showing image mapImageName, when the host has neither), with the app's
     * ids and MarkerDetail's fields.
     */
    public void addMarker(String userId, String buildingId, String buildingImageId, String mapImageName,
                          String markerId, Map<String, Object> fields) {
        Store.User user = store.users.get(userId);
        Store.Building building = store.buildings.computeIfAbsent(buildingId, id -> new Store.Building());
        building.id = buildingId;
        building.companyId = user.companyId;
        building.userId = userId;
        Store.BuildingMap map = store.maps.computeIfAbsent(buildingImageId, id -> new Store.BuildingMap());
        map.id = buildingImageId;
        map.buildingId = buildingId;
        map.imageName = mapImageName;
        Store.Marker marker = new Store.Marker();
        marker.id = markerId;
        marker.buildingId = buildingId;
        marker.buildingImageId = buildingImageId;
        marker.userId = userId;
        marker.fields.putAll(fields);
        store.markers.put(markerId, marker);
    }
}
