/*
 * Endpoints of the replacement server host (see StubHost): a stand-in for the product's PHP API
 * written for this project's runs and tests, not the real server. Each endpoint is one small
 * method taking the form fields of the app's POST and returning the JSON object to answer, with
 * the keys the app's model classes read (key = getter name without get/is).
 */
package stubhost;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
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
        // 3D model requests
        auth("addNew3DModelRequest", this::addNew3DModelRequest);
        auth("all3DModelRequests", this::all3DModelRequests);
        auth("get3DModelRequestDetail", this::get3DModelRequestDetail);
        // Damage catalogue (issue 9)
        auth("getAllDamageDetailData", this::getAllDamageDetailData);
        auth("addNewCategory", request -> addCatalogueEntry(request, store.categories, null, "", "categoryName"));
        auth("addNewMaterial", request -> addCatalogueEntry(request, store.materials, store.categories, "categoryId", "materialName"));
        auth("addNewDamageType", request -> addCatalogueEntry(request, store.damageTypes, store.materials, "materialId", "damageName"));
        auth("updateCategory", request -> updateCatalogueEntry(request, store.categories.get(request.get("categoryId")), "categoryName"));
        auth("updateMaterial", request -> updateCatalogueEntry(request, store.materials.get(request.get("materialId")), "materialName"));
        auth("updateDamageType", request -> updateCatalogueEntry(request, store.damageTypes.get(request.get("damageId")), "damageName"));
        auth("changeDamageTypeStatus", this::changeDamageTypeStatus);
        auth("deleteDamageType", this::deleteDamageType);
        // Users (issue 10)
        auth("allUsers", this::allUsers);
        auth("changeAccountStatus", this::changeAccountStatus);
        auth("createNewUser", this::createNewUser);
        auth("getUserDetail", this::getUserDetail);
        auth("updateUserDetail", this::updateUserDetail);
        auth("changeUserType", this::changeUserType);
        auth("changePassword", this::changePassword);
        // Buildings and building maps (issues 6 and 7)
        auth("syncBuildingData", this::syncBuildingData);
        auth("getBuildingPricing", this::getBuildingPricing);
        auth("updateBuildingPricingInfo", this::updateBuildingPricingInfo);
        auth("chooseUsers", this::chooseUsers);
        auth("addNewBuilding", this::addNewBuilding);
        auth("updateBuildingInfo", this::updateBuildingInfo);
        auth("deleteInspection", this::deleteInspection);
        auth("addNewBuildingImages", this::addNewBuildingImages);
        auth("getAllBuildingMaps", this::getAllBuildingMaps);
        auth("renameBuildingMap", this::renameBuildingMap);
        auth("verifyPassword", this::verifyPassword);
        auth("deleteBuildingMap", this::deleteBuildingMap);
        auth("importBuildingMaps", this::importBuildingMaps);
        // Marker edit (issue 8)
        auth("checkMarkerInfoAvailable", this::checkMarkerInfoAvailable);
        auth("getBuildingImageMarkers", this::getBuildingImageMarkers);
        auth("updateMarkerInfo", this::updateMarkerInfo);
        // Exchanging an inspection: export, import, markers on the server, save and sync marked maps
        auth("getBeforeExportData", this::getBeforeExportData);
        auth("exportInspectionData", this::exportInspectionData);
        auth("compareLocalMarkers", this::compareLocalMarkers);
        auth("importUserInspectionData", this::importUserInspectionData);
        auth("deleteMarker", this::deleteMarker);
        auth("getSyncBuildingData", this::getSyncBuildingData);
        auth("getBeforeSyncData", this::getBeforeSyncData);
        auth("submitSyncBuildingData", this::submitSyncBuildingData);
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

    // 3D model requests

    /** Rows of all3DModelRequests per page. */
    static final int MODEL_REQUESTS_PAGE = 10;
    /** The request files' folders below the web root (the app uploads into them, see UPLOAD_DIRS). */
    static final String MODEL_IMAGES = "virtualInspectionsApp/requestModels/images/";
    static final String MODEL_PDFS = "virtualInspectionsApp/requestModels/pdf/";

    /**
     * Fields: buildingName, buildingAddress, message and filesData, a JSON array of
     * {type: "image"|"pdf", file_id, file_name} naming files the app has uploaded by SFTP to
     * requestModels/images/ or requestModels/pdf/.
     */
    private Map<String, Object> addNew3DModelRequest(Request request) {
        Store.ModelRequest modelRequest = new Store.ModelRequest();
        for (Map<?, ?> file : new Gson().fromJson(request.get("filesData"), Map[].class)) {
            String name = String.valueOf(file.get("file_name"));
            boolean image = "image".equals(file.get("type"));
            if (name.contains("/") || !Files.isRegularFile(host.webRoot.resolve((image ? MODEL_IMAGES : MODEL_PDFS) + name))) {
                return reply("0", "message", "File not uploaded: " + name);
            }
            (image ? modelRequest.imageFiles : modelRequest.pdfFiles).add(name);
        }
        modelRequest.id = store.newId();
        modelRequest.companyId = request.user.companyId;
        modelRequest.userId = request.user.id;
        modelRequest.buildingName = request.get("buildingName");
        modelRequest.buildingAddress = request.get("buildingAddress");
        modelRequest.message = request.get("message");
        modelRequest.createdTime = System.currentTimeMillis() / 1000;
        store.modelRequests.put(modelRequest.id, modelRequest);
        return reply("1", "message", "Request submitted", "id", modelRequest.id);
    }

    /**
     * Field count: the number of rows the app already has, where the page starts. Newest first; a
     * super account sees every company's requests.
     */
    private Map<String, Object> all3DModelRequests(Request request) {
        List<Store.ModelRequest> visible = new ArrayList<>();
        for (Store.ModelRequest modelRequest : store.modelRequests.values()) {
            if (canSee(request.user, modelRequest)) {
                visible.add(0, modelRequest);
            }
        }
        int from = Math.min(Math.max(Integer.parseInt(request.get("count")), 0), visible.size());
        List<Map<String, Object>> page = new ArrayList<>();
        for (Store.ModelRequest modelRequest : visible.subList(from, Math.min(from + MODEL_REQUESTS_PAGE, visible.size()))) {
            page.add(modelRequest(modelRequest));
        }
        return reply("1", "limitValue", MODEL_REQUESTS_PAGE, "data", page);
    }

    /** Field requestId; "0" when there is no such request for this user. */
    private Map<String, Object> get3DModelRequestDetail(Request request) {
        Store.ModelRequest modelRequest = store.modelRequests.get(request.get("requestId"));
        if (modelRequest == null || !canSee(request.user, modelRequest)) {
            return reply("0", "message", "No data available");
        }
        return reply("1", "data", modelRequest(modelRequest));
    }

    private static boolean canSee(Store.User user, Store.ModelRequest modelRequest) {
        return user.superAccount || user.companyId.equals(modelRequest.companyId);
    }

    /** Request3DModelDetail as the app reads it; the files are names under the two HTTP bases. */
    private Map<String, Object> modelRequest(Store.ModelRequest modelRequest) {
        Store.User requester = store.users.get(modelRequest.userId);
        String webRoot = "http://127.0.0.1:" + host.httpPort() + "/";
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("requestId", modelRequest.id);
        map.put("requestCreatedTime", modelRequest.createdTime);
        map.put("name", requester.name);
        map.put("username", requester.username);
        map.put("phoneNumber", requester.phoneNumber);
        map.put("email", requester.email);
        map.put("buildingName", modelRequest.buildingName);
        map.put("buildingAddress", modelRequest.buildingAddress);
        map.put("message", modelRequest.message);
        map.put("imageFiles", modelRequest.imageFiles);
        map.put("imagesBaseUrl", webRoot + MODEL_IMAGES);
        map.put("pdfFiles", modelRequest.pdfFiles);
        map.put("pdfBaseUrl", webRoot + MODEL_PDFS);
        return map;
    }

    // Damage catalogue (issue 9). A user sees the entries shared with all companies and those of
    // their own company; admins add "my" entries, only the super account shares entries with "all"
    // and may change any entry, an admin only the company's own ("my") ones.

    private static boolean visible(Store.User user, Store.CatalogueEntry entry) {
        return entry != null && (entry.type.equals("all") || entry.companyId.equals(user.companyId));
    }

    private static boolean mayEdit(Store.User user, Store.CatalogueEntry entry) {
        return visible(user, entry) && (user.superAccount
                || user.userType.equals("Admin") && entry.type.equals("my") && entry.companyId.equals(user.companyId));
    }

    /** Why the user may not save an entry of this type with this name, or null when they may. */
    private static String refusal(Store.User user, String type, String name) {
        if (!user.superAccount && !user.userType.equals("Admin")) {
            return "Only admins may change the damage catalogue";
        }
        if (!type.equals("my") && !(type.equals("all") && user.superAccount)) {
            return "Only the super account may share entries with all users";
        }
        return name.trim().isEmpty() ? "Enter a name" : null;
    }

    /** The entries of a level below parentId (all when null) that the user sees, as the app reads them. */
    private List<Map<String, Object>> catalogueData(Store.User user, Map<String, Store.CatalogueEntry> level, String parentId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.CatalogueEntry entry : level.values()) {
            if (visible(user, entry) && (parentId == null || entry.parentId.equals(parentId))) {
                Map<String, Object> map = new LinkedHashMap<>();
                if (level == store.categories) {
                    map.put("categoryId", entry.id);
                    map.put("categoryName", entry.name);
                    map.put("materialsList", catalogueData(user, store.materials, entry.id));
                } else if (level == store.materials) {
                    map.put("materialId", entry.id);
                    map.put("categoryId", entry.parentId);
                    map.put("materialName", entry.name);
                    map.put("damageTypeList", catalogueData(user, store.damageTypes, entry.id));
                } else {
                    map.put("damageId", entry.id);
                    map.put("materialId", entry.parentId);
                    map.put("damageName", entry.name);
                    map.put("description", entry.description);
                    map.put("imageName", entry.imageName);
                }
                map.put("type", entry.type);
                map.put("status", entry.status);
                list.add(map);
            }
        }
        return list;
    }

    /** Images are uploaded by SFTP to imagesServerBaseUrl and downloaded over HTTP from imagesBaseUrl. */
    private Map<String, Object> getAllDamageDetailData(Request request) {
        return reply("1", "message", "Damage catalogue",
                "imagesBaseUrl", "http://127.0.0.1:" + host.httpPort() + "/virtualInspectionsApp/" + StubHost.DAMAGE_TYPE_IMAGES_DIR,
                "imagesServerBaseUrl", StubHost.APP_DIR + StubHost.DAMAGE_TYPE_IMAGES_DIR,
                "data", catalogueData(request.user, store.categories, null));
    }

    /** Fields: companyId, the parent's id (parentField, none for a category), the name, type; damage types add description, imageName. */
    private Map<String, Object> addCatalogueEntry(Request request, Map<String, Store.CatalogueEntry> level,
                                                  Map<String, Store.CatalogueEntry> parents, String parentField, String nameField) {
        String refusal = refusal(request.user, request.get("type"), request.get(nameField));
        if (refusal != null || parents != null && !visible(request.user, parents.get(request.get(parentField)))) {
            return reply("0", "message", refusal != null ? refusal : "No such " + parentField.replace("Id", ""));
        }
        Store.CatalogueEntry entry = new Store.CatalogueEntry();
        entry.id = store.newId();
        entry.parentId = request.get(parentField);
        entry.companyId = request.user.companyId;
        entry.name = request.get(nameField).trim();
        entry.description = request.get("description");
        entry.imageName = request.get("imageName");
        entry.type = request.get("type");
        level.put(entry.id, entry);
        return reply("1", "message", entry.name + " added", "id", entry.id);
    }

    /** Fields: the entry's id, the name (nameField), type, companyId; damage types add description, imageName. */
    private Map<String, Object> updateCatalogueEntry(Request request, Store.CatalogueEntry entry, String nameField) {
        String refusal = refusal(request.user, request.get("type"), request.get(nameField));
        if (refusal != null || !mayEdit(request.user, entry)) {
            return reply("0", "message", refusal != null ? refusal : "You may not change this entry");
        }
        entry.name = request.get(nameField).trim();
        entry.description = request.get("description");
        entry.imageName = request.get("imageName");
        entry.type = request.get("type");
        return reply("1", "message", entry.name + " updated");
    }

    /** Fields: type (the app's table name), status ("active" or "inactive"), id. */
    private Map<String, Object> changeDamageTypeStatus(Request request) {
        Map<String, Store.CatalogueEntry> level = store.catalogue(request.get("type"));
        Store.CatalogueEntry entry = level == null ? null : level.get(request.get("id"));
        String status = request.get("status");
        if (!mayEdit(request.user, entry) || !status.equals("active") && !status.equals("inactive")) {
            return reply("0", "message", "You may not change this entry");
        }
        entry.status = status;
        return reply("1", "message", entry.name + (status.equals("active") ? " activated" : " deactivated"));
    }

    /** Fields: type (the app's table name), id; the entries below it go with it. */
    private Map<String, Object> deleteDamageType(Request request) {
        Map<String, Store.CatalogueEntry> level = store.catalogue(request.get("type"));
        Store.CatalogueEntry entry = level == null ? null : level.get(request.get("id"));
        if (!mayEdit(request.user, entry)) {
            return reply("0", "message", "You may not delete this entry");
        }
        store.deleteCatalogueEntry(level, entry.id);
        return reply("1", "message", entry.name + " deleted");
    }

    // Users (issue 10)

    /** Users per page of allUsers. */
    static final int USERS_PAGE = 10;

    /** An account of the caller's company that an admin of it may manage, or null. */
    private Store.User managed(Request request, String userId) {
        Store.User user = store.users.get(userId);
        return request.user.userType.equals("Admin") && user != null
                && user.companyId.equals(request.user.companyId) ? user : null;
    }

    /**
     * Fields: type (account status), userType, count. The other accounts of the caller's company
     * with that status and type, newest first, a page at a time. count is the number of rows the
     * app already has, where the page starts.
     */
    private Map<String, Object> allUsers(Request request) {
        List<Map<String, Object>> page = new ArrayList<>();
        int skip = Math.max(Integer.parseInt(request.get("count")), 0);
        List<Store.User> newestFirst = new ArrayList<>(store.users.values());
        Collections.reverse(newestFirst);
        for (Store.User user : newestFirst) {
            if (user != request.user && managed(request, user.id) != null && user.status.equals(request.get("type"))
                    && user.userType.equals(request.get("userType")) && skip-- <= 0 && page.size() < USERS_PAGE) {
                page.add(userData(user));
            }
        }
        return reply("1", "limitValue", USERS_PAGE, "data", page);
    }

    /** Fields: action ("Approve", "InActive" or "Active"), staffUserId. */
    private Map<String, Object> changeAccountStatus(Request request) {
        Store.User user = managed(request, request.get("staffUserId"));
        if (user == null || user == request.user) {
            return reply("0", "message", "Action not allowed");
        }
        user.status = request.get("action").equals("InActive") ? "InActive" : "Active";
        return reply("1", "message", "Account status changed");
    }

    /**
     * Fields as CommonWebServicesUser.createNewUser fills them: name, username, password, companyId,
     * email, phoneNumber, userType (which carries the company name) and appVersion. An admin's new
     * account is an active "User" of the admin's company.
     */
    private Map<String, Object> createNewUser(Request request) {
        Store.Company company = store.companies.get(request.user.companyId);
        if (!request.user.userType.equals("Admin") || store.findUser(company.id, request.get("username")) != null) {
            return reply("0", "message", "This user name is already taken");
        }
        store.addUser(company, request.get("name"), request.get("username"), request.get("password"),
                request.get("email"), request.get("phoneNumber"), "User", "Active");
        return reply("1", "message", "Account created");
    }

    /** Field: staffUserId; one's own account or one an admin manages. */
    private Map<String, Object> getUserDetail(Request request) {
        String id = request.get("staffUserId");
        Store.User user = id.equals(request.user.id) ? request.user : managed(request, id);
        return user == null ? reply("0", "message", "No such user") : reply("1", "data", userData(user));
    }

    /** Fields: accountId, name, username, email, phoneNumber, companyName (renames the company). */
    private Map<String, Object> updateUserDetail(Request request) {
        String id = request.get("accountId");
        Store.User user = id.equals(request.user.id) ? request.user : managed(request, id);
        Store.User sameName = user == null ? null : store.findUser(user.companyId, request.get("username"));
        if (user == null || (sameName != null && sameName != user)) {
            return reply("0", "message", "Detail not updated");
        }
        user.name = request.get("name");
        user.username = request.get("username");
        user.email = request.get("email");
        user.phoneNumber = request.get("phoneNumber");
        store.companies.get(user.companyId).name = request.get("companyName");
        return reply("1", "message", "Detail updated");
    }

    /** Fields: accountId, userType ("Admin" or "User"). */
    private Map<String, Object> changeUserType(Request request) {
        Store.User user = managed(request, request.get("accountId"));
        if (user == null) {
            return reply("0", "message", "Action not allowed");
        }
        user.userType = request.get("userType");
        return reply("1", "message", "User type changed");
    }

    /** Fields: oldPassword, newPassword. */
    private Map<String, Object> changePassword(Request request) {
        if (!request.user.password.equals(request.get("oldPassword"))) {
            return reply("0", "message", "Old password does not match");
        }
        request.user.password = request.get("newPassword");
        return reply("1", "message", "Password changed");
    }

    // Buildings and building maps (issues 6 and 7)

    /** Users a chooser shows per page. */
    static final int CHOOSE_USERS_PAGE = 10;

    /** A JSON object of these keys and values. */
    private static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** BuildingDetail as the app reads it: the building, its pricing flags and its team. */
    private Map<String, Object> buildingDetail(Store.Building building) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("buildingId", building.id);
        map.put("buildingName", building.name);
        map.put("teamType", building.teamType);
        map.put("userId", building.userId);
        map.put("name", store.users.get(building.userId).name);
        map.put("createdTime", building.createdTime);
        map.put("updatedTime", building.updatedTime);
        for (Store.PricingOption option : store.pricingOptions) {
            map.put(option.type, building.pricing.getOrDefault(option.type, false));
        }
        List<Map<String, Object>> members = new ArrayList<>();
        for (String memberId : building.memberIds) {
            Store.User member = store.users.get(memberId);
            members.add(object("memberId", building.id + "_" + member.id, "buildingId", building.id,
                    "userId", member.id, "name", member.name, "memberType", member.userType));
        }
        map.put("membersList", members);
        return map;
    }

    /** Sets the building's team from usersList ([{"id":...}]), keeping users of its company only. */
    private void setMembers(Store.Building building, String usersList) {
        building.memberIds.clear();
        for (JsonElement element : new JsonParser().parse(usersList).getAsJsonArray()) {
            Store.User member = store.users.get(element.getAsJsonObject().get("id").getAsString());
            if (member != null && member.companyId.equals(building.companyId) && !building.memberIds.contains(member.id)) {
                building.memberIds.add(member.id);
            }
        }
    }

    /** Sets the pricing flags named in pricingInfo ({"<type>":1|0}); flags it leaves out keep their value. */
    private static void setPricing(Store.Building building, String pricingInfo) {
        for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(pricingInfo).getAsJsonObject().entrySet()) {
            building.pricing.put(entry.getKey(), entry.getValue().getAsInt() == 1);
        }
    }

    /** The buildings of the user's company that the user owns or belongs to. */
    private Map<String, Object> syncBuildingData(Request request) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Store.Building building : store.buildings.values()) {
            if (building.companyId.equals(request.user.companyId)
                    && (building.userId.equals(request.user.id) || building.memberIds.contains(request.user.id))) {
                data.add(buildingDetail(building));
            }
        }
        return reply("1", "data", data);
    }

    /** The pricing options; with updateCalled=1, checked as the building has them. */
    private Map<String, Object> getBuildingPricing(Request request) {
        Store.Building building = request.get("updateCalled").equals("1")
                ? store.userBuilding(request.user, request.get("buildingId")) : null;
        if (request.get("updateCalled").equals("1") && building == null) {
            return reply("4", "message", "This building is not available any more");
        }
        List<Map<String, Object>> options = new ArrayList<>();
        for (Store.PricingOption option : store.pricingOptions) {
            options.add(object("type", option.type, "title", option.title, "desc", option.desc,
                    "imageName", option.imageName, "price", option.price,
                    "checked", building != null && building.pricing.getOrDefault(option.type, false),
                    "checkOther", option.checkOther));
        }
        return reply("1", "pricingId", store.pricingId, "buildingPricings", options,
                "buildingPriceBaseUrl", url(StubHost.PRICING_IMAGES_DIR),
                "buildingPriceServerUrl", StubHost.APP_DIR + StubHost.PRICING_IMAGES_DIR);
    }

    /** A super account edits the title, description and image of the option of this type. */
    private Map<String, Object> updateBuildingPricingInfo(Request request) {
        if (!request.user.superAccount) {
            return reply("0", "message", "Only a super account can edit pricing options");
        }
        for (Store.PricingOption option : store.pricingOptions) {
            if (option.type.equals(request.get("type"))) {
                option.title = request.get("title");
                option.desc = request.get("description");
                option.imageName = request.get("imageName");
                return reply("1", "message", "Pricing info updated");
            }
        }
        return reply("0", "message", "No such pricing option");
    }

    /**
     * One page of the company's active users, leaving out the selected ones (comma-separated ids).
     * count is the number of users the app already lists, where the page starts.
     */
    private Map<String, Object> chooseUsers(Request request) {
        List<String> selected = List.of(request.get("selectedUsersId").split(","));
        List<Map<String, Object>> users = new ArrayList<>();
        for (Store.User user : store.users.values()) {
            if (user.companyId.equals(request.user.companyId) && user.status.equals("Active") && !selected.contains(user.id)) {
                users.add(userData(user));
            }
        }
        int from = Math.min(Math.max(Integer.parseInt(request.get("count")), 0), users.size());
        return reply("1", "limitValue", CHOOSE_USERS_PAGE,
                "data", users.subList(from, Math.min(from + CHOOSE_USERS_PAGE, users.size())));
    }

    /** A new building of the caller's company, owned by the caller, with its team and pricing. */
    private Map<String, Object> addNewBuilding(Request request) {
        Store.Building building = new Store.Building();
        building.id = store.newId();
        building.companyId = request.user.companyId;
        building.name = request.get("buildingName");
        building.userId = request.user.id;
        building.teamType = Integer.parseInt(request.get("teamType"));
        building.createdTime = System.currentTimeMillis() / 1000;
        building.updatedTime = building.createdTime;
        setMembers(building, request.get("usersList"));
        setPricing(building, request.get("pricingInfo"));
        store.buildings.put(building.id, building);
        return reply("1", "message", "Building created", "buildingDetail", buildingDetail(building));
    }

    /** Renames the building, replaces its team and updates the pricing flags sent. */
    private Map<String, Object> updateBuildingInfo(Request request) {
        Store.Building building = store.userBuilding(request.user, request.get("buildingId"));
        if (building == null) {
            return reply("4", "message", "This building is not available any more");
        }
        building.name = request.get("buildingName");
        building.updatedTime = System.currentTimeMillis() / 1000;
        setMembers(building, request.get("usersList"));
        setPricing(building, request.get("pricingInfo"));
        return reply("1", "message", "Building updated", "buildingDetail", buildingDetail(building));
    }

    /**
     * The owner deletes a building with its maps, markers and after-inspection photos; deleteList
     * names the map files on the host, which the app removes over SFTP.
     */
    private Map<String, Object> deleteInspection(Request request) {
        Store.Building building = store.userBuilding(request.user, request.get("buildingId"));
        if (building == null || !building.userId.equals(request.user.id)) {
            return reply("4", "message", "This building is not available any more");
        }
        List<String> deleteList = new ArrayList<>();
        for (Store.BuildingMap map : new ArrayList<>(store.maps.values())) {
            if (map.buildingId.equals(building.id)) {
                deleteList.addAll(mapFiles(map));
                store.maps.remove(map.id);
            }
        }
        store.markers.values().removeIf(marker -> marker.buildingId.equals(building.id));
        store.afterInspectionPhotos.values().removeIf(photo -> photo.buildingId.equals(building.id));
        store.buildings.remove(building.id);
        return reply("1", "deleteList", deleteList);
    }

    /** The SFTP paths of a map's files that exist: the map and the copies users marked ("<userId>_<name>"). */
    private List<String> mapFiles(Store.BuildingMap map) {
        List<String> files = new ArrayList<>();
        for (String userId : store.users.keySet()) {
            files.add(StubHost.APP_DIR + StubHost.BUILDING_IMAGES_DIR + userId + "_" + map.imageName);
        }
        files.add(StubHost.APP_DIR + StubHost.BUILDING_IMAGES_DIR + map.imageName);
        files.removeIf(path -> !Files.isRegularFile(host.file(path)));
        return files;
    }

    /** The HTTP address of a folder under the app's folder on the host. */
    private String url(String dir) {
        return "http://127.0.0.1:" + host.httpPort() + "/virtualInspectionsApp/" + dir;
    }

    /** A map of a building of the user's company, or null. */
    private Store.BuildingMap userMap(Request request) {
        Store.BuildingMap map = store.maps.get(request.get("buildingImageId"));
        return map != null && store.userBuilding(request.user, map.buildingId) != null ? map : null;
    }

    /** BuildingImagesDetail as the app reads it. */
    private static Map<String, Object> mapDetail(Store.BuildingMap map) {
        return object("buildingImageId", map.id, "buildingId", map.buildingId, "mapName", map.mapName,
                "buildingImageName", map.imageName, "buildingTime", map.buildingTime);
    }

    /** Records maps uploaded by SFTP: data is [{"building_images_id", "original" (file name), "map_name"}]. */
    private Map<String, Object> addNewBuildingImages(Request request) {
        Store.Building building = store.userBuilding(request.user, request.get("buildingId"));
        if (building == null) {
            return reply("4", "message", "This building is not available any more");
        }
        for (JsonElement element : new JsonParser().parse(request.get("data")).getAsJsonArray()) {
            Store.BuildingMap map = new Store.BuildingMap();
            map.id = element.getAsJsonObject().get("building_images_id").getAsString();
            map.buildingId = building.id;
            map.imageName = element.getAsJsonObject().get("original").getAsString();
            map.mapName = element.getAsJsonObject().get("map_name").getAsString();
            map.buildingTime = System.currentTimeMillis() / 1000;
            store.maps.put(map.id, map);
        }
        return reply("1", "message", "Building maps added");
    }

    private Map<String, Object> getAllBuildingMaps(Request request) {
        List<Map<String, Object>> maps = new ArrayList<>();
        for (Store.BuildingMap map : store.maps.values()) {
            if (map.buildingId.equals(request.get("buildingId")) && store.userBuilding(request.user, map.buildingId) != null) {
                maps.add(mapDetail(map));
            }
        }
        return reply("1", "buildingImageUrl", url(StubHost.BUILDING_IMAGES_DIR), "buildingMaps", maps);
    }

    private Map<String, Object> renameBuildingMap(Request request) {
        Store.BuildingMap map = userMap(request);
        if (map == null) {
            return reply("0", "message", "This building map is not available any more");
        }
        map.mapName = request.get("mapName");
        return reply("1", "message", "Building map renamed");
    }

    private Map<String, Object> verifyPassword(Request request) {
        return request.user.password.equals(request.get("password"))
                ? reply("1", "message", "Password verified") : reply("0", "message", "Wrong password");
    }

    /** Deletes a map with its files on the host and the markers on it. */
    private Map<String, Object> deleteBuildingMap(Request request) {
        Store.BuildingMap map = userMap(request);
        if (map == null) {
            return reply("0", "message", "This building map is not available any more");
        }
        for (String file : mapFiles(map)) {
            try {
                Files.delete(host.file(file));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        store.markers.values().removeIf(marker -> map.id.equals(marker.buildingImageId));
        store.maps.remove(map.id);
        return reply("1", "message", "Building map deleted");
    }

    /**
     * A member's import of the building's maps that are not on the device yet (buildingImageIds: a
     * JSON array of the ids it has). alreadyMarked tells that the user's marked copy
     * ("<userId>_<name>") is on the host. Status "4": no such building; "5": not a member.
     */
    private Map<String, Object> importBuildingMaps(Request request) {
        Store.Building building = store.userBuilding(request.user, request.get("buildingId"));
        if (building == null) {
            return reply("4", "message", "This building is not available any more");
        }
        if (!building.memberIds.contains(request.user.id)) {
            return reply("5", "message", "You are no longer a member of this building");
        }
        List<String> onDevice = new ArrayList<>();
        for (JsonElement id : new JsonParser().parse(request.get("buildingImageIds")).getAsJsonArray()) {
            onDevice.add(id.getAsString());
        }
        List<Map<String, Object>> maps = new ArrayList<>();
        for (Store.BuildingMap map : store.maps.values()) {
            if (map.buildingId.equals(building.id) && !onDevice.contains(map.id)) {
                Map<String, Object> detail = mapDetail(map);
                detail.put("alreadyMarked", Files.isRegularFile(host.file(StubHost.APP_DIR
                        + StubHost.BUILDING_IMAGES_DIR + request.user.id + "_" + map.imageName)));
                maps.add(detail);
            }
        }
        return reply("1", "buildingId", building.id, "buildingImages", maps,
                "markedBuildingURL", url(StubHost.BUILDING_IMAGES_DIR), "originalBuildingURL", url(StubHost.BUILDING_IMAGES_DIR));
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

    // Exchanging an inspection: export, import, markers on the server, save and sync marked maps

    /** A marker as the app's MarkerDetail reads it; originalImageOnServer tells whether its photo is here. */
    private Map<String, Object> markerWithPhoto(Store.Marker marker) {
        Map<String, Object> json = markerDetail(marker);
        json.putIfAbsent("markerImageName", "");
        json.put("originalImageOnServer", Files.isRegularFile(host.file(sftpDir(Store.MARKER_ORIGINALS_DIR + json.get("markerImageName")))));
        return json;
    }

    /** The marker images folder (what marker lists show) gets the exported original where it has none. */
    private void copyToMarkerImages(Store.Marker marker) {
        String name = String.valueOf(marker.fields.get("markerImageName"));
        java.nio.file.Path original = host.file(sftpDir(Store.MARKER_ORIGINALS_DIR + name));
        java.nio.file.Path shown = host.file(sftpDir(StubHost.MARKER_IMAGES_DIR + name));
        try {
            if (!name.isEmpty() && Files.isRegularFile(original) && !Files.exists(shown)) {
                Files.copy(original, shown);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The SFTP path of a folder under the app's folder on the host. */
    private static String sftpDir(String dir) {
        return StubHost.APP_DIR + dir;
    }

    /**
     * "4" when the building is not on the server, "5" when the caller is neither its owner nor one
     * of its team, null when the caller may work on it.
     */
    private String buildingRefusal(Store.Building building, Store.User user) {
        if (building == null) {
            return "4";
        }
        return building.userId.equals(user.id) || building.memberIds.contains(user.id) ? null : "5";
    }

    /** Where each upload of an export goes, and the after-inspection photos already on the server. */
    private Map<String, Object> getBeforeExportData(Request request) {
        Store.Building building = store.userBuilding(request.user, request.get("buildingId"));
        String refusal = buildingRefusal(building, request.user);
        if (refusal != null) {
            return reply(refusal, "message", "You can not export this building inspection");
        }
        List<String> photoIds = new ArrayList<>();
        for (Store.AfterInspectionPhoto photo : store.afterInspectionPhotos.values()) {
            if (photo.buildingId.equals(building.id)) {
                photoIds.add(photo.id);
            }
        }
        return reply("1", "buildingImageBaseUrl", sftpDir(StubHost.BUILDING_IMAGES_DIR),
                "originalBuildingImageBaseUrl", sftpDir(StubHost.BUILDING_IMAGES_DIR),
                "markersBaseUrl", sftpDir(StubHost.MARKER_IMAGES_DIR),
                "markersOriginalBaseUrl", sftpDir(Store.MARKER_ORIGINALS_DIR),
                "afterInspectionServerBaseUrl", sftpDir(Store.AFTER_INSPECTION_DIR),
                "afterInspectionMarkerIds", photoIds);
    }

    /**
     * data = {building_data, marker_data, after_inspection} as OnlineExportInspection builds it,
     * after its files were uploaded: the maps (each now marked by the caller), markers and photos
     * are stored, and a marker photo gets a copy in the marker images folder the lists show.
     */
    private Map<String, Object> exportInspectionData(Request request) {
        Store.Building building = store.userBuilding(request.user, request.get("buildingId"));
        String refusal = buildingRefusal(building, request.user);
        if (refusal != null) {
            return reply(refusal, "message", "You can not export this building inspection");
        }
        com.google.gson.JsonObject data = new JsonParser().parse(request.get("data")).getAsJsonObject();
        for (JsonElement element : data.getAsJsonArray("building_data")) {
            com.google.gson.JsonObject item = element.getAsJsonObject();
            Store.BuildingMap map = store.maps.computeIfAbsent(item.get("building_images_id").getAsString(), id -> new Store.BuildingMap());
            map.id = item.get("building_images_id").getAsString();
            map.buildingId = building.id;
            map.mapName = item.get("map_name").getAsString();
            map.imageName = item.get("building_image_name").getAsString();
            map.buildingTime = item.get("buildingTime").getAsLong();
        }
        for (JsonElement element : data.getAsJsonArray("marker_data")) {
            com.google.gson.JsonObject item = element.getAsJsonObject();
            Store.Marker marker = store.markers.computeIfAbsent(item.get("marker_id").getAsString(), id -> new Store.Marker());
            marker.id = item.get("marker_id").getAsString();
            marker.buildingId = building.id;
            marker.buildingImageId = item.get("building_images_id").getAsString();
            marker.userId = item.get("userId").getAsString();
            for (Map.Entry<String, JsonElement> field : item.entrySet()) {
                com.google.gson.JsonPrimitive value = field.getValue().getAsJsonPrimitive();
                marker.fields.put(Store.markerKey(field.getKey()), value.isNumber() ? value.getAsBigDecimal() : value.getAsString());
            }
            copyToMarkerImages(marker);
        }
        for (JsonElement element : data.getAsJsonArray("after_inspection")) {
            com.google.gson.JsonObject item = element.getAsJsonObject();
            Store.AfterInspectionPhoto photo = store.afterInspectionPhotos.computeIfAbsent(
                    item.get("after_marker_id").getAsString(), id -> new Store.AfterInspectionPhoto());
            photo.id = item.get("after_marker_id").getAsString();
            photo.buildingId = building.id;
            photo.markerId = item.get("marker_id").getAsString();
            photo.userId = photo.userId == null ? request.user.id : photo.userId;
            photo.shortCode = item.get("short_code").getAsString();
            photo.imageName = item.get("image_name").getAsString();
            photo.createdTime = photo.createdTime == 0 ? System.currentTimeMillis() : photo.createdTime;
        }
        building.updatedTime = System.currentTimeMillis() / 1000;
        return reply("1", "message", "Data exported");
    }

    /** markersList = [{"marker_id"}]: "1" when the server holds every local marker, else "0". */
    private Map<String, Object> compareLocalMarkers(Request request) {
        for (JsonElement element : new JsonParser().parse(request.get("markersList")).getAsJsonArray()) {
            JsonElement id = element.getAsJsonObject().get("marker_id");
            if (id == null || !store.markers.containsKey(id.getAsString())) {
                return reply("0", "message", "The local data does not match the server data");
            }
        }
        return reply("1", "message", "Matched");
    }

    /**
     * userIds = the JSON array of the team members ticked in the import dialog: their markers, with
     * every after-inspection photo on them, and all the building's maps (a marked copy where the
     * caller exported one).
     */
    private Map<String, Object> importUserInspectionData(Request request) {
        Store.Building building = store.userBuilding(request.user, request.get("buildingId"));
        String refusal = buildingRefusal(building, request.user);
        if (refusal != null) {
            return reply(refusal, "message", "You can not import this building inspection");
        }
        List<String> userIds = new ArrayList<>();
        for (JsonElement id : new JsonParser().parse(request.get("userIds")).getAsJsonArray()) {
            userIds.add(id.getAsString());
        }
        List<Map<String, Object>> maps = new ArrayList<>();
        for (Store.BuildingMap map : store.maps.values()) {
            if (map.buildingId.equals(building.id)) {
                Map<String, Object> detail = mapDetail(map);
                detail.put("alreadyMarked", Files.isRegularFile(host.file(StubHost.APP_DIR
                        + StubHost.BUILDING_IMAGES_DIR + request.user.id + "_" + map.imageName)));
                maps.add(detail);
            }
        }
        List<Map<String, Object>> markers = new ArrayList<>();
        for (Store.Marker marker : store.markers.values()) {
            if (marker.buildingId.equals(building.id) && userIds.contains(marker.userId)) {
                Map<String, Object> json = markerWithPhoto(marker);
                List<Map<String, Object>> photos = new ArrayList<>();
                for (Store.AfterInspectionPhoto photo : store.afterInspectionPhotos.values()) {
                    if (photo.markerId.equals(marker.id)) {
                        photos.add(object("afterMarkerId", photo.id, "buildingId", photo.buildingId,
                                "markerId", photo.markerId, "userId", photo.userId, "shortCode", photo.shortCode,
                                "imageName", photo.imageName, "createdTime", photo.createdTime));
                    }
                }
                json.put("afterInspectionMarkers", photos);
                markers.add(json);
            }
        }
        return reply("1", "buildingId", building.id, "buildingImages", maps, "markersList", markers,
                "markedBuildingURL", url(StubHost.BUILDING_IMAGES_DIR),
                "originalBuildingURL", url(StubHost.BUILDING_IMAGES_DIR),
                "buildingImageBaseUrl", url(StubHost.BUILDING_IMAGES_DIR),
                "markersBaseUrl", url(StubHost.MARKER_IMAGES_DIR),
                "markersOriginalBaseUrl", url(Store.MARKER_ORIGINALS_DIR),
                "afterInspectionBaseUrl", url(Store.AFTER_INSPECTION_DIR));
    }

    /**
     * The building's owner or the marker's author deletes a marker with its after-inspection
     * photos; deleteList names the files on the server, which the app then removes by SFTP.
     */
    private Map<String, Object> deleteMarker(Request request) {
        Store.Marker marker = companyMarker(request, request.get("markerId"));
        if (marker == null || !(marker.userId.equals(request.user.id)
                || store.buildings.get(marker.buildingId).userId.equals(request.user.id))) {
            return reply("0", "message", "You can not delete this marker");
        }
        store.markers.remove(marker.id);
        String imageName = String.valueOf(marker.fields.get("markerImageName"));
        List<String> deleteList = new ArrayList<>(List.of(sftpDir(StubHost.MARKER_IMAGES_DIR + imageName),
                sftpDir(Store.MARKER_ORIGINALS_DIR + imageName)));
        for (Store.AfterInspectionPhoto photo : store.afterInspectionPhotos.values()) {
            if (photo.markerId.equals(marker.id)) {
                deleteList.add(sftpDir(Store.AFTER_INSPECTION_DIR + photo.imageName));
            }
        }
        store.afterInspectionPhotos.values().removeIf(photo -> photo.markerId.equals(marker.id));
        deleteList.removeIf(path -> !Files.isRegularFile(host.file(path)));
        return reply("1", "message", "Marker deleted", "deleteList", deleteList);
    }

    /**
     * A building with each map and the markers on it, for its team (memberType "member") or its
     * owner ("owner"): "4" when the building is gone, "3" when the caller is not that.
     */
    private Map<String, Object> getSyncBuildingData(Request request) {
        Store.Building building = store.userBuilding(request.user, request.get("buildingId"));
        if (building == null) {
            return reply("4", "message", "Building not available");
        }
        if (!(request.get("memberType").equals("owner") ? building.userId.equals(request.user.id)
                : building.memberIds.contains(request.user.id))) {
            return reply("3", "message", "Member not available");
        }
        List<Map<String, Object>> maps = new ArrayList<>();
        java.util.TreeSet<Integer> screenSizes = new java.util.TreeSet<>();
        int markerCount = 0;
        for (Store.BuildingMap map : store.maps.values()) {
            if (map.buildingId.equals(building.id)) {
                List<Map<String, Object>> markers = new ArrayList<>();
                for (Store.Marker marker : store.markers.values()) {
                    if (marker.buildingImageId.equals(map.id)) {
                        Map<String, Object> json = markerWithPhoto(marker);
                        screenSizes.add(Integer.valueOf(String.valueOf(json.get("screenWidth"))));
                        markers.add(json);
                    }
                }
                markerCount += markers.size();
                maps.add(object("buildingImageId", map.id, "userId", building.userId,
                        "buildingImageName", map.imageName, "mapName", map.mapName, "markersList", markers));
            }
        }
        return reply("1", "buildingId", building.id, "buildingName", building.name,
                "buildingImageUrl", url(StubHost.BUILDING_IMAGES_DIR), "markerImageUrl", url(StubHost.MARKER_IMAGES_DIR),
                "markersAvailable", markerCount > 0, "screenSizes", screenSizes.size(),
                "screenSizesList", screenSizes, "buildingImages", maps);
    }

    private Map<String, Object> getBeforeSyncData(Request request) {
        return reply("1", "finalbuildingImageBaseUrl", sftpDir(Store.FINAL_MAPS_DIR));
    }

    /**
     * data = [{buildingImageId, buildingImageName, markersList:[{markerId, ...}]}] after the marked
     * maps were uploaded to the final folder: each map records the markers its final image shows.
     */
    private Map<String, Object> submitSyncBuildingData(Request request) {
        Store.Building building = store.userBuilding(request.user, request.get("buildingId"));
        if (building == null) {
            return reply("4", "message", "Building not available");
        }
        for (JsonElement element : new JsonParser().parse(request.get("data")).getAsJsonArray()) {
            com.google.gson.JsonObject item = element.getAsJsonObject();
            Store.BuildingMap map = store.maps.get(item.get("buildingImageId").getAsString());
            if (map != null) {
                map.finalMarkerIds.clear();
                for (JsonElement marker : item.getAsJsonArray("markersList")) {
                    map.finalMarkerIds.add(marker.getAsJsonObject().get("markerId").getAsString());
                }
            }
        }
        return reply("1", "message", "Building data synced");
    }
}
