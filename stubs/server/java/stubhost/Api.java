/*
 * Endpoints of the replacement server host (see StubHost): a stand-in for the product's PHP API
 * written for this project's runs and tests, not the real server. Each endpoint is one small
 * method taking the form fields of the app's POST and returning the JSON object to answer, with
 * the keys the app's model classes read (key = getter name without get/is).
 */
package stubhost;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Api {

    interface Endpoint {
        Map<String, Object> call(Request request);
    }

    /** One API call: its form fields, its Authorization header and, once checked, its user. */
    static final class Request {
        final Map<String, String> form;
        final String authorization;
        Store.User user;

        Request(Map<String, String> form, String authorization) {
            this.form = form;
            this.authorization = authorization;
        }

        /** A form field; Retrofit leaves out null fields, so a missing one reads as "". */
        String get(String name) {
            String value = form.get(name);
            return value == null ? "" : value;
        }
    }

    private final StubHost host;
    private final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    Api(StubHost host, Store store) {
        this.host = host;
        this.store = store;
        open("login", this::login);
        open("signup", this::signup);
        auth("getCredentials", this::getCredentials);
        auth("updateAppVersion", this::updateAppVersion);
        auth("updateFCMToken", this::updateFCMToken);
        // Marker edit (issue 8)
        auth("checkMarkerInfoAvailable", this::checkMarkerInfoAvailable);
        auth("getBuildingImageMarkers", this::getBuildingImageMarkers);
        auth("updateMarkerInfo", this::updateMarkerInfo);
    }

    /** An endpoint the app calls without a session. */
    private void open(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** An endpoint that needs a live session: anything else is answered with status "10". */
    private void auth(String name, Endpoint endpoint) {
        endpoints.put(name, request -> {
            request.user = store.sessionUser(request.authorization, request.get("sessionTime"), request.get("userId"));
            return request.user == null ? reply("10") : endpoint.call(request);
        });
    }

    /** The answer of endpoint "name" (without .php), or null when there is no such endpoint. */
    Map<String, Object> handle(String name, Request request) {
        Endpoint endpoint = endpoints.get(name);
        return endpoint == null ? null : endpoint.call(request);
    }

    static Map<String, Object> reply(String status, Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", status);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** UserData as the app reads it (no session keys). */
    Map<String, Object> userData(Store.User user) {
        Store.Company company = store.companies.get(user.companyId);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userId", user.id);
        map.put("name", user.name);
        map.put("username", user.username);
        map.put("email", user.email);
        map.put("phoneNumber", user.phoneNumber);
        map.put("companyName", company.name);
        map.put("companyId", company.id);
        map.put("userType", user.userType);
        map.put("superAdmin", user.superAdmin);
        map.put("superAccount", user.superAccount);
        map.put("freeAccount", user.freeAccount);
        return map;
    }

    /** Fields: username, password, token (the app puts the company code here), appVersion. */
    private Map<String, Object> login(Request request) {
        Store.Company company = store.findCompany(request.get("token"));
        Store.User user = company == null ? null : store.findUser(company.id, request.get("username"));
        if (user == null || !user.password.equals(request.get("password"))) {
            return reply("0", "message", "Wrong user name, password or company code");
        }
        if (user.status.equals("Pending")) {
            return reply("2", "message", "Your account is waiting for approval by your company admin");
        }
        if (!user.status.equals("Active")) {
            return reply("3", "message", "Your account has been deactivated");
        }
        user.appVersion = request.get("appVersion");
        Store.Session session = store.newSession(user);
        Map<String, Object> userData = userData(user);
        userData.put("uniqueId", session.uniqueId);
        userData.put("sessionTime", session.sessionTime);
        return reply("1", "message", "Welcome " + user.name, "userData", userData);
    }

    /**
     * Fields as CommonWebServicesUser.signUp fills them: name, username, password, companyName,
     * email, phoneNumber, userType (which carries the company id or code the user typed), token
     * (FCM) and appVersion. The new account is a pending "User" until an admin approves it.
     */
    private Map<String, Object> signup(Request request) {
        Store.Company company = store.findCompany(request.get("userType"));
        if (company == null) {
            return reply("0", "message", "No company with this company id");
        }
        if (store.findUser(company.id, request.get("username")) != null) {
            return reply("0", "message", "This user name is already taken");
        }
        Store.User user = store.addUser(company, request.get("name"), request.get("username"),
                request.get("password"), request.get("email"), request.get("phoneNumber"), "User", "Pending");
        user.fcmToken = request.get("token");
        user.appVersion = request.get("appVersion");
        return reply("2", "message", "Account created: you can sign in once your company admin approves it");
    }

    /** The SFTP login and folders; tokenValue is the app's fixed placeholder and is not checked. */
    private Map<String, Object> getCredentials(Request request) {
        return reply("1", "host", "127.0.0.1", "user", StubHost.SFTP_USER, "pass", StubHost.SFTP_PASSWORD,
                "port", host.sftpPort(),
                "buildingImagesOriginalFolderName", StubHost.APP_DIR + StubHost.BUILDING_IMAGES_DIR,
                "markerImagesFolderName", StubHost.APP_DIR + StubHost.MARKER_IMAGES_DIR);
    }

    private Map<String, Object> updateAppVersion(Request request) {
        Store.User user = request.user;
        user.appVersion = request.get("appVersion");
        return reply("1", "superAdmin", user.superAdmin, "superAccount", user.superAccount,
                "freeAccount", user.freeAccount);
    }

    private Map<String, Object> updateFCMToken(Request request) {
        request.user.fcmToken = request.get("token");
        return reply("1", "message", "Token updated");
    }

    // Marker edit (issue 8). A marker's fields are kept under MarkerDetail's names (drop,
    // photoSeries, photoNumber, damageType, ..., coordinateX, coordinateY, textDirection,
    // markerImageName), so a marker is answered as the app reads it.

    /** The marker, if it is in a building of the user's company. */
    private Store.Marker companyMarker(Request request, String markerId) {
        Store.Marker marker = store.markers.get(markerId);
        Store.Building building = marker == null ? null : store.buildings.get(marker.buildingId);
        return building != null && building.companyId.equals(request.user.companyId) ? marker : null;
    }

    private static Map<String, Object> markerDetail(Store.Marker marker) {
        Map<String, Object> map = new LinkedHashMap<>(marker.fields);
        map.put("markerId", marker.id);
        map.put("buildingId", marker.buildingId);
        map.put("buildingImageId", marker.buildingImageId);
        map.put("userId", marker.userId);
        return map;
    }

    /** A number field of a marker (a missing one is 0), as a form field carries it. */
    private static double number(Object value) {
        return value == null ? 0 : Double.parseDouble(String.valueOf(value));
    }

    /** The web address of a folder under the app's folder (APP_DIR is below the web root). */
    private String webUrl(String dir) {
        return "http://127.0.0.1:" + host.httpPort() + APP_WEB_PATH + dir;
    }

    private static final String APP_WEB_PATH = StubHost.APP_DIR.substring("/var/www/html".length());

    /**
     * Fields: buildingId, markerId, dropNumber, photoSeries, photoNumber (the edited values).
     * "3" when the host has no such marker, "0" when another marker of the building already has
     * this drop, series and number; else "1" with where its map and photos are (web addresses to
     * load them, SFTP folders to upload into) and its place on the map.
     */
    private Map<String, Object> checkMarkerInfoAvailable(Request request) {
        Store.Marker marker = companyMarker(request, request.get("markerId"));
        if (marker == null || !marker.buildingId.equals(request.get("buildingId"))) {
            return reply("3", "message", "No data available");
        }
        for (Store.Marker other : store.markers.values()) {
            if (other != marker && other.buildingId.equals(marker.buildingId)
                    && number(other.fields.get("drop")) == Double.parseDouble(request.get("dropNumber"))
                    && String.valueOf(other.fields.get("photoSeries")).equalsIgnoreCase(request.get("photoSeries"))
                    && number(other.fields.get("photoNumber")) == Double.parseDouble(request.get("photoNumber"))) {
                return reply("0", "message", "Marker info already exists");
            }
        }
        Store.BuildingMap map = store.maps.get(marker.buildingImageId);
        String originals = StubHost.MARKER_IMAGES_DIR + "originalImage/";
        boolean originalOnServer = Files.isRegularFile(host.webRoot.resolve(APP_WEB_PATH.substring(1) + originals
                + marker.fields.get("markerImageName")));
        return reply("1", "message", "Marker info available",
                "buildingImageBaseUrl", webUrl(StubHost.BUILDING_IMAGES_DIR),
                "buildingImageName", map == null ? "" : map.imageName,
                "markerBaseUrl", webUrl(StubHost.MARKER_IMAGES_DIR),
                "markerOriginalBaseUrl", webUrl(originals),
                "originalImageOnServer", originalOnServer,
                "markerServerBaseUrl", StubHost.APP_DIR + StubHost.MARKER_IMAGES_DIR,
                "markerOriginalServerBaseUrl", StubHost.APP_DIR + originals,
                "coordinateX", (int) number(marker.fields.get("coordinateX")),
                "coordinateY", (int) number(marker.fields.get("coordinateY")),
                "textDirection", (int) number(marker.fields.get("textDirection")));
    }

    /** Fields: buildingImageId, markerId. The other markers of that map. */
    private Map<String, Object> getBuildingImageMarkers(Request request) {
        List<Map<String, Object>> markers = new ArrayList<>();
        for (Store.Marker marker : store.markers.values()) {
            if (marker.buildingImageId.equals(request.get("buildingImageId")) && !marker.id.equals(request.get("markerId"))
                    && companyMarker(request, marker.id) != null) {
                markers.add(markerDetail(marker));
            }
        }
        return reply("1", "markersList", markers);
    }

    /** Fields: buildingImageId, markerId and the edited marker fields (dropNumber is drop). */
    private Map<String, Object> updateMarkerInfo(Request request) {
        Store.Marker marker = companyMarker(request, request.get("markerId"));
        if (marker == null) {
            return reply("0", "message", "No data available");
        }
        marker.buildingImageId = request.get("buildingImageId");
        marker.fields.put("drop", Integer.parseInt(request.get("dropNumber")));
        for (String name : new String[]{"photoSeries", "damageType", "damageNote", "damageLengthUnit",
                "damageWidthUnit", "damageCategory", "damageMaterial"}) {
            marker.fields.put(name, request.get(name));
        }
        for (String name : new String[]{"photoNumber", "damageRisk", "damageRange", "coordinateX", "coordinateY",
                "textDirection", "numberOfUnits"}) {
            marker.fields.put(name, Integer.parseInt(request.get(name)));
        }
        marker.fields.put("damageLength", Double.parseDouble(request.get("damageLength")));
        marker.fields.put("damageWidth", Double.parseDouble(request.get("damageWidth")));
        return reply("1", "message", "Marker info updated");
    }
}
