/*
 * State of the replacement server host (see StubHost): a stand-in for the product's server written
 * for this project's runs and tests, not the real server. Everything lives in memory in plain
 * collections and is lost when the host stops. Later issues add buildings, maps, markers, the
 * damage catalogue and 3D model requests here.
 */
package stubhost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {

    static final class Company {
        String id;
        String name;
        String code;
    }

    /** status is "Pending", "Active" or "InActive"; userType is "Admin" or "User". */
    static final class User {
        String id;
        String companyId;
        String name;
        String username;
        String password;
        String email;
        String phoneNumber;
        String userType;
        String status;
        boolean superAdmin;
        boolean superAccount;
        boolean freeAccount;
        String fcmToken = "";
        String appVersion = "";
    }

    /** One signed-in device: the app sends uniqueId as Authorization, plus sessionTime and userId. */
    static final class Session {
        String uniqueId;
        String sessionTime;
        String userId;
    }

    /** A building inspection of a company; userId is its owner, memberIds its team. */
    static final class Building {
        String id;
        String companyId;
        String name;
        String userId;
        int teamType;
        long createdTime;
        long updatedTime;
        final List<String> memberIds = new ArrayList<>();
        /** The pricing options chosen for it, by the app's key (photos, categories, ...). */
        final Map<String, Boolean> pricing = new LinkedHashMap<>();
    }

    /** A map (plan image) of a building; imageName is its file in the building images folder. */
    static final class BuildingMap {
        String id;
        String buildingId;
        String mapName;
        String imageName;
        long buildingTime;
        /** The markers its final (synced) image shows. */
        final List<String> finalMarkerIds = new ArrayList<>();
    }

    /**
     * A damage marker on a building map, with the app's marker fields as it sends them, under the
     * keys of its MarkerDetail (drop, photoSeries, markerImageName, ...).
     */
    static final class Marker {
        String id;
        String buildingId;
        String buildingImageId;
        String userId;
        final Map<String, Object> fields = new LinkedHashMap<>();
    }

    /** An after-inspection photo of a marker. */
    static final class AfterInspectionPhoto {
        String id;
        String buildingId;
        String markerId;
        String userId;
        String shortCode;
        String imageName;
        long createdTime;
    }

    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Building> buildings = new LinkedHashMap<>();
    final Map<String, BuildingMap> maps = new LinkedHashMap<>();
    final Map<String, Marker> markers = new LinkedHashMap<>();
    final Map<String, AfterInspectionPhoto> afterInspectionPhotos = new LinkedHashMap<>();
    private int lastId;

    String newId() {
        return String.valueOf(++lastId);
    }

    Company addCompany(String name, String code) {
        Company company = new Company();
        company.id = newId();
        company.name = name;
        company.code = code;
        companies.put(company.id, company);
        return company;
    }

    /** Finds a company by its code (any case) or by its id. */
    Company findCompany(String codeOrId) {
        for (Company company : companies.values()) {
            if (company.code.equalsIgnoreCase(codeOrId) || company.id.equals(codeOrId)) {
                return company;
            }
        }
        return null;
    }

    User addUser(Company company, String name, String username, String password, String email,
                 String phoneNumber, String userType, String status) {
        User user = new User();
        user.id = newId();
        user.companyId = company.id;
        user.name = name;
        user.username = username;
        user.password = password;
        user.email = email;
        user.phoneNumber = phoneNumber;
        user.userType = userType;
        user.status = status;
        users.put(user.id, user);
        return user;
    }

    /** User names are unique inside a company (login names the company by its code). */
    User findUser(String companyId, String username) {
        for (User user : users.values()) {
            if (user.companyId.equals(companyId) && user.username.equalsIgnoreCase(username)) {
                return user;
            }
        }
        return null;
    }

    Session newSession(User user) {
        Session session = new Session();
        session.uniqueId = UUID.randomUUID().toString().replace("-", "");
        session.sessionTime = String.valueOf(System.currentTimeMillis() / 1000);
        session.userId = user.id;
        sessions.put(session.uniqueId, session);
        return session;
    }

    /** The active user owning this session, or null when the three values match no live session. */
    User sessionUser(String authorization, String sessionTime, String userId) {
        Session session = authorization == null ? null : sessions.get(authorization);
        if (session == null || !session.sessionTime.equals(sessionTime) || !session.userId.equals(userId)) {
            return null;
        }
        User user = users.get(userId);
        return user != null && user.status.equals("Active") ? user : null;
    }

    // 3D model requests

    /** A request for a 3D model of a building; the files are names in the request folders. */
    static final class ModelRequest {
        String id;
        String companyId;
        String userId;
        String buildingName;
        String buildingAddress;
        String message;
        long createdTime;
        final List<String> imageFiles = new ArrayList<>();
        final List<String> pdfFiles = new ArrayList<>();
    }

    final Map<String, ModelRequest> modelRequests = new LinkedHashMap<>();

    // Damage catalogue (issue 9): categories, their materials and the materials' damage types.

    /** A category, material or damage type; parentId names a material's category or a damage type's material. */
    static final class CatalogueEntry {
        String id;
        String parentId;
        String companyId;
        String name;
        String description = "";
        String imageName = "";
        /** "my" (the company's own entry) or "all" (shared with every company). */
        String type;
        String status = "active";
    }

    final Map<String, CatalogueEntry> categories = new LinkedHashMap<>();
    final Map<String, CatalogueEntry> materials = new LinkedHashMap<>();
    final Map<String, CatalogueEntry> damageTypes = new LinkedHashMap<>();

    /** The level the app names by its table: damage_category, damage_material or damage_type (else null). */
    Map<String, CatalogueEntry> catalogue(String table) {
        return table.equals("damage_category") ? categories : table.equals("damage_material") ? materials
                : table.equals("damage_type") ? damageTypes : null;
    }

    /** Removes an entry with everything below it. */
    void deleteCatalogueEntry(Map<String, CatalogueEntry> level, String id) {
        level.remove(id);
        Map<String, CatalogueEntry> below = level == categories ? materials : level == materials ? damageTypes : null;
        if (below != null) {
            for (CatalogueEntry child : new ArrayList<>(below.values())) {
                if (child.parentId.equals(id)) {
                    deleteCatalogueEntry(below, child.id);
                }
            }
        }
    }

    // Buildings and maps (issues 6 and 7): the pricing options a building can be given.

    /** One building pricing option; type is the app's key of the option (photos, categories, ...). */
    static final class PricingOption {
        String type;
        String title;
        String desc;
        String imageName = "";
        float price;
        /** A fixed-cost option: choosing it chooses all the others too. */
        boolean checkOther;

        PricingOption(String type, String title, String desc, float price, boolean checkOther) {
            this.type = type;
            this.title = title;
            this.desc = desc;
            this.price = price;
            this.checkOther = checkOther;
        }
    }

    /** The pricing options every building is offered, under one pricing id. */
    final String pricingId = "1";
    final List<PricingOption> pricingOptions = new ArrayList<>(List.of(
            new PricingOption("photos", "Photos", "A photo of each damage", 50, true),
            new PricingOption("categories", "Categories", "Damage category, material and type", 10, false),
            new PricingOption("quantity_dimens", "Quantity and dimensions", "Size and number of units", 10, false),
            new PricingOption("notes_comments", "Notes and comments", "A note on each damage", 5, false),
            new PricingOption("insurance_claim", "Insurance claim", "Details an insurance claim needs", 15, false),
            new PricingOption("damage_severity", "Damage severity", "Risk of each damage", 10, false),
            new PricingOption("price_schedule", "Price schedule", "Cost of the repairs", 20, false),
            new PricingOption("maintenance_planning", "Maintenance planning", "When to repair", 20, false)));

    /** The building with this id if it belongs to the user's company, else null. */
    Building userBuilding(User user, String buildingId) {
        Building building = buildings.get(buildingId);
        return building != null && building.companyId.equals(user.companyId) ? building : null;
    }

    // Exchanging an inspection: export, import, markers on the server, save and sync marked maps

    /** Folders under the app's folder: original marker photos, after-inspection photos, final maps. */
    static final String MARKER_ORIGINALS_DIR = StubHost.MARKER_IMAGES_DIR + "originalImage/";
    static final String AFTER_INSPECTION_DIR = "images/afterInspectionImages/";
    static final String FINAL_MAPS_DIR = "images/finalBuildingImages/";

    /** The MarkerDetail key of a marker field as the export names it ("photo_series" is photoSeries). */
    static String markerKey(String exportKey) {
        if (exportKey.equals("drop_number")) {
            return "drop";
        }
        StringBuilder key = new StringBuilder();
        for (String part : exportKey.split("_")) {
            key.append(key.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return key.toString();
    }
}
