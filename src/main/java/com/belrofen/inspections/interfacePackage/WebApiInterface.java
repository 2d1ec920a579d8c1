/*
 * Declares the HTTP contract for a Retrofit client, in which each method describes one POST of a
 * form-encoded body to a PHP endpoint whose path is resolved against the base URL of the Retrofit
 * instance. Every method except login and signup sends the same three values: an Authorization
 * header plus sessionTime and userId form fields, so callers need those values before using the
 * rest. A method only builds a Call, and nothing is sent until execute or enqueue runs on it. The
 * reply body is parsed into the declared model type by whatever converter the Retrofit instance is
 * configured with.
 */
package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.AddBuildingResponse;
import com.belrofen.inspections.modelsPackage.All3DModelRequestsResponse;
import com.belrofen.inspections.modelsPackage.AllBuildingMapsResponse;
import com.belrofen.inspections.modelsPackage.AllBuildingPricingResponse;
import com.belrofen.inspections.modelsPackage.AllDamageDetailData;
import com.belrofen.inspections.modelsPackage.AllUsersResponse;
import com.belrofen.inspections.modelsPackage.BeforeExportResponse;
import com.belrofen.inspections.modelsPackage.BeforeSyncDataModel;
import com.belrofen.inspections.modelsPackage.BuildingImageMarkersResponse;
import com.belrofen.inspections.modelsPackage.CheckMarkerInfoAvailableModel;
import com.belrofen.inspections.modelsPackage.CredentialsModel;
import com.belrofen.inspections.modelsPackage.DefaultAppDataModel;
import com.belrofen.inspections.modelsPackage.DeleteInspectionModel;
import com.belrofen.inspections.modelsPackage.DeleteMarkerModel;
import com.belrofen.inspections.modelsPackage.ImportInspectionResponse;
import com.belrofen.inspections.modelsPackage.ListOfBuildingsResponse;
import com.belrofen.inspections.modelsPackage.LoginResponse;
import com.belrofen.inspections.modelsPackage.Request3DModelDetailResponse;
import com.belrofen.inspections.modelsPackage.StatusModel;
import com.belrofen.inspections.modelsPackage.SyncBuildingDataResponse;
import com.belrofen.inspections.modelsPackage.UserDetailResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit.create implements this interface at runtime and checks each method's annotations when
 * that method is first used, so an annotation mistake shows up as an exception then, not at
 * compile time. Arguments are positional, so swapping two adjacent String parameters compiles but
 * sends the values under each other's keys.
 */
public interface WebApiInterface {

    /**
     * A null String passed as the Authorization value or as any Field is left out of the request
     * by Retrofit, not sent as an empty value, so the server sees that key missing.
     */
    @FormUrlEncoded
    @POST("getAllDamageDetailData.php")
    Call<AllDamageDetailData> getAllDamageDetailData(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("companyId") String companyId);

    /**
     * Sent with no Authorization header, so it can run before any session exists. appVersion is a
     * primitive int, so it is always sent, even as "0".
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<LoginResponse> login(@Field("username") String username, @Field("password") String password, @Field("token") String token, @Field("appVersion") int appVersion);

    /**
     * Returns the same LoginResponse type as login, so one reply handler can serve both. Unlike
     * createNewUser, it sends companyName instead of companyId and has no Authorization header.
     */
    @FormUrlEncoded
    @POST("signup.php")
    Call<LoginResponse> signup(@Field("name") String name, @Field("username") String username, @Field("password") String password, @Field("companyName") String companyName, @Field("email") String email, @Field("phoneNumber") String phoneNumber, @Field("userType") String userType, @Field("token") String token, @Field("appVersion") int appVersion);

    /**
     * The extra value goes under the key tokenValue, while login, signup and updateFCMToken use
     * the key token, so the two names are not interchangeable.
     */
    @FormUrlEncoded
    @POST("getCredentials.php")
    Call<CredentialsModel> getCredentials(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("tokenValue") String tokenValue);

    /**
     * Old and new passwords go in one request, and the outcome comes back only as the generic
     * StatusModel.
     */
    @FormUrlEncoded
    @POST("changePassword.php")
    Call<StatusModel> changePassword(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);


    /**
     * Unlike changePassword, it submits a single password and changes nothing by its signature
     * alone, returning only a StatusModel.
     */
    @FormUrlEncoded
    @POST("verifyPassword.php")
    Call<StatusModel> verifyPassword(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("password") String password);

    /**
     * Sends the same key, token, that login and signup use, but here it is tied to an existing
     * session through the header and userId.
     */
    @FormUrlEncoded
    @POST("updateFCMToken.php")
    Call<StatusModel> updateFCMToken(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("token") String token);



    /**
     * count is an int and is always sent. The two String filters, type and userType, are omitted
     * if null.
     */
    @FormUrlEncoded
    @POST("allUsers.php")
    Call<AllUsersResponse> allUsers(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("type") String type, @Field("userType") String userType, @Field("count") int count);

    /**
     * Creates an account on behalf of the session user given by userId, under an explicit
     * companyId. appVersion is required here just as it is for signup.
     */
    @FormUrlEncoded
    @POST("createNewUser.php")
    Call<StatusModel> createNewUser(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("name") String name, @Field("username") String username, @Field("password") String password, @Field("companyId") String companyId, @Field("email") String email, @Field("phoneNumber") String phoneNumber, @Field("userType") String userType, @Field("appVersion") int appVersion);

    /**
     * Two user ids appear: userId identifies the caller's session, and staffUserId names the
     * account whose details are fetched.
     */
    @FormUrlEncoded
    @POST("getUserDetail.php")
    Call<UserDetailResponse> getUserDetail(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("staffUserId") String staffUserId);

    /**
     * action is free text at this level, and the interface does not restrict which strings are
     * valid.
     */
    @FormUrlEncoded
    @POST("changeAccountStatus.php")
    Call<StatusModel> changeAccountStatus(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("action") String action, @Field("staffUserId") String staffUserId);

    /**
     * The account being edited is named by accountId, not by userId, which stays the session
     * user's id as in every other authorized call.
     */
    @FormUrlEncoded
    @POST("updateUserDetail.php")
    Call<StatusModel> updateUserDetail(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("accountId") String accountId, @Field("name") String name, @Field("username") String username, @Field("email") String email, @Field("phoneNumber") String phoneNumber, @Field("companyName") String companyName);

    /**
     * Also addresses the target by accountId, and sends only the new userType.
     */
    @FormUrlEncoded
    @POST("changeUserType.php")
    Call<StatusModel> changeUserType(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("accountId") String accountId, @Field("userType") String userType);



    /**
     * Takes no identifier beyond the session values, so its result depends only on which user is
     * calling.
     */
    @FormUrlEncoded
    @POST("syncBuildingData.php")
    Call<ListOfBuildingsResponse> syncBuildingData(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId);

    /**
     * Returns DefaultAppDataModel instead of a StatusModel, so a caller reporting its version also
     * gets data back from the same request.
     */
    @FormUrlEncoded
    @POST("updateAppVersion.php")
    Call<DefaultAppDataModel> updateAppVersion(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("appVersion") int appVersion);

    /**
     * Sends memberType as a String alongside buildingId, and the reply is a
     * SyncBuildingDataResponse, not the ListOfBuildingsResponse from syncBuildingData.
     */
    @FormUrlEncoded
    @POST("getSyncBuildingData.php")
    Call<SyncBuildingDataResponse> getSyncBuildingData(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingId") String buildingId, @Field("memberType") String memberType);

    /**
     * Sends both buildingImageId and markerId, and either may be null, in which case that key is
     * left out.
     */
    @FormUrlEncoded
    @POST("getBuildingImageMarkers.php")
    Call<BuildingImageMarkersResponse> getBuildingImageMarkers(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingImageId") String buildingImageId, @Field("markerId") String markerId);

    /**
     * usersList and pricingInfo are single String fields, so any collection must already be
     * serialized by the caller. teamType is an int and is always sent.
     */
    @FormUrlEncoded
    @POST("addNewBuilding.php")
    Call<AddBuildingResponse> addNewBuilding(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingName") String buildingName, @Field("teamType") int teamType, @Field("pricingId") String pricingId, @Field("usersList") String usersList, @Field("pricingInfo") String pricingInfo);

    /**
     * updateCalled is sent as an int, so a flag value such as 1 reaches the server as "1".
     */
    @FormUrlEncoded
    @POST("getBuildingPricing.php")
    Call<AllBuildingPricingResponse> getBuildingPricing(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("updateCalled") int updateCalled, @Field("buildingId") String buildingId);

    /**
     * Has the same title, description, imageName and type shape as the damage type calls, but
     * sends no id or companyId.
     */
    @FormUrlEncoded
    @POST("updateBuildingPricingInfo.php")
    Call<StatusModel> updateBuildingPricingInfo(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("title") String title, @Field("description") String description, @Field("imageName") String imageName, @Field("type") String type);

    /**
     * Has the same shape as addNewBuilding with buildingId added, and teamType and pricingId
     * removed. It returns the same AddBuildingResponse.
     */
    @FormUrlEncoded
    @POST("updateBuildingInfo.php")
    Call<AddBuildingResponse> updateBuildingInfo(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingId") String buildingId, @Field("buildingName") String buildingName, @Field("usersList") String usersList, @Field("pricingInfo") String pricingInfo);

    /**
     * The hierarchy builds in order: a category is created here, a material refers to a
     * categoryId, and a damage type refers to a materialId.
     */
    @FormUrlEncoded
    @POST("addNewCategory.php")
    Call<StatusModel> addNewCategory(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("companyId") String companyId, @Field("categoryName") String categoryName, @Field("type") String type);

    /**
     * categoryId must name an existing category for the new material to attach to it.
     */
    @FormUrlEncoded
    @POST("addNewMaterial.php")
    Call<StatusModel> addNewMaterial(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("companyId") String companyId, @Field("categoryId") String categoryId, @Field("materialName") String materialName, @Field("type") String type);

    /**
     * Only imageName is sent, never image bytes, so any file must reach the server by some other
     * route.
     */
    @FormUrlEncoded
    @POST("addNewDamageType.php")
    Call<StatusModel> addNewDamageType(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("companyId") String companyId, @Field("materialId") String materialId, @Field("damageName") String damageName, @Field("description") String description, @Field("imageName") String imageName, @Field("type") String type);

    /**
     * In each update call, companyId comes after type in the parameter list, unlike in the add
     * calls where it comes first. Positional arguments copied from one call to the other would
     * land under the wrong keys.
     */
    @FormUrlEncoded
    @POST("updateCategory.php")
    Call<StatusModel> updateCategory(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("categoryId") String categoryId, @Field("categoryName") String categoryName, @Field("type") String type, @Field("companyId") String companyId);

    /**
     * The materialId identifies the row, and the categoryId it belongs to is not sent here.
     */
    @FormUrlEncoded
    @POST("updateMaterial.php")
    Call<StatusModel> updateMaterial(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("materialId") String materialId, @Field("materialName") String materialName, @Field("type") String type, @Field("companyId") String companyId);

    /**
     * Repeats the description and imageName fields of addNewDamageType, so an update resends the
     * full record, not only what changed.
     */
    @FormUrlEncoded
    @POST("updateDamageType.php")
    Call<StatusModel> updateDamageType(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("damageId") String damageId, @Field("damageName") String damageName, @Field("description") String description, @Field("imageName") String imageName, @Field("type") String type, @Field("companyId") String companyId);

    /**
     * The record is addressed by a generic id plus type, not by a named category, material or
     * damage id.
     */
    @FormUrlEncoded
    @POST("changeDamageTypeStatus.php")
    Call<StatusModel> changeDamageTypeStatus(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("type") String type, @Field("status") String status, @Field("id") String id);

    /**
     * Uses the same type and id addressing as changeDamageTypeStatus.
     */
    @FormUrlEncoded
    @POST("deleteDamageType.php")
    Call<StatusModel> deleteDamageType(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("type") String type, @Field("id") String id);

    /**
     * Addresses the inspection only by buildingId, and returns its own DeleteInspectionModel.
     */
    @FormUrlEncoded
    @POST("deleteInspection.php")
    Call<DeleteInspectionModel> deleteInspection(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingId") String buildingId);

    /**
     * All three import calls share ImportInspectionResponse. This one sends only the building,
     * while the next two narrow it with an id list.
     */
    @FormUrlEncoded
    @POST("importInspectionData.php")
    Call<ImportInspectionResponse> importInspectionData(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingId") String buildingId);

    /**
     * userIds is one String, so several ids must be joined by the caller in a format the server
     * parses.
     */
    @FormUrlEncoded
    @POST("importUserInspectionData.php")
    Call<ImportInspectionResponse> importUserInspectionData(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingId") String buildingId, @Field("userIds") String userIds);

    /**
     * buildingImageIds is likewise a single pre-joined String of ids.
     */
    @FormUrlEncoded
    @POST("importBuildingMaps.php")
    Call<ImportInspectionResponse> importBuildingMaps(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingId") String buildingId, @Field("buildingImageIds") String buildingImageIds);

    /**
     * dropNumber and photoNumber are ints and always sent, while photoSeries is a String and is
     * dropped if null. The same three identify a marker in updateMarkerInfo.
     */
    @FormUrlEncoded
    @POST("checkMarkerInfoAvailable.php")
    Call<CheckMarkerInfoAvailableModel> checkMarkerInfoAvailable(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingId") String buildingId, @Field("markerId") String markerId, @Field("dropNumber") int dropNumber, @Field("photoSeries") String photoSeries, @Field("photoNumber") int photoNumber);

    /**
     * Only markerId is needed, with no building or map id.
     */
    @FormUrlEncoded
    @POST("deleteMarker.php")
    Call<DeleteMarkerModel> deleteMarker(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("markerId") String markerId);

    /**
     * The map is identified by buildingImageId, the same key getBuildingImageMarkers and
     * updateMarkerInfo use.
     */
    @FormUrlEncoded
    @POST("renameBuildingMap.php")
    Call<StatusModel> renameBuildingMap(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingImageId") String buildingImageId, @Field("mapName") String mapName);

    /**
     * Deletes by buildingImageId alone and reports only a StatusModel.
     */
    @FormUrlEncoded
    @POST("deleteBuildingMap.php")
    Call<StatusModel> deleteBuildingMap(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingImageId") String buildingImageId);

    /**
     * The whole export travels in the one data field, so its size is limited by what the server
     * accepts for a form body.
     */
    @FormUrlEncoded
    @POST("exportInspectionData.php")
    Call<StatusModel> exportInspectionData(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingId") String buildingId, @Field("data") String data);

    /**
     * Sends the same buildingId and data pair as exportInspectionData, so what data holds depends
     * on the endpoint.
     */
    @FormUrlEncoded
    @POST("addNewBuildingImages.php")
    Call<StatusModel> addNewBuildingImages(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingId") String buildingId, @Field("data") String data);

    /**
     * Sends no buildingId, so markersList alone has to identify the markers being compared.
     */
    @FormUrlEncoded
    @POST("compareLocalMarkers.php")
    Call<StatusModel> compareLocalMarkers(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("markersList") String markersList);

    /**
     * Lists maps per building, and those maps supply the buildingImageId values used elsewhere.
     */
    @FormUrlEncoded
    @POST("getAllBuildingMaps.php")
    Call<AllBuildingMapsResponse> getAllBuildingMaps(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingId") String buildingId);

    /**
     * The double fields are turned into text by the string converter, by default through toString,
     * so a length of 2 becomes "2.0". The consecutive int parameters damageRisk, damageRange,
     * coordinateX, coordinateY, textDirection and numberOfUnits are all always sent.
     */
    @FormUrlEncoded
    @POST("updateMarkerInfo.php")
    Call<StatusModel> updateMarkerInfo(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingImageId") String buildingImageId, @Field("markerId") String markerId, @Field("dropNumber") int dropNumber, @Field("photoSeries") String photoSeries, @Field("photoNumber") int photoNumber, @Field("damageType") String damageType, @Field("damageLength") double damageLength, @Field("damageWidth") double damageWidth, @Field("damageRisk") int damageRisk, @Field("damageNote") String damageNote, @Field("damageLengthUnit") String damageLengthUnit, @Field("damageWidthUnit") String damageWidthUnit, @Field("damageCategory") String damageCategory, @Field("damageMaterial") String damageMaterial, @Field("damageRange") int damageRange, @Field("coordinateX") int coordinateX, @Field("coordinateY") int coordinateY, @Field("textDirection") int textDirection, @Field("numberOfUnits") int numberOfUnits);

    /**
     * Takes the same buildingId and data shape as exportInspectionData, but has its own endpoint.
     */
    @FormUrlEncoded
    @POST("submitSyncBuildingData.php")
    Call<StatusModel> submitSyncBuildingData(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingId") String buildingId, @Field("data") String data);

    /**
     * Sends only the session values and returns a BeforeSyncDataModel.
     */
    @FormUrlEncoded
    @POST("getBeforeSyncData.php")
    Call<BeforeSyncDataModel> getBeforeSyncData(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId);

    /**
     * Returns AllUsersResponse like allUsers, but filters by a selectedUsersId string joined by
     * the caller, not by type fields.
     */
    @FormUrlEncoded
    @POST("chooseUsers.php")
    Call<AllUsersResponse> chooseUsers(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("selectedUsersId") String selectedUsersId, @Field("count") int count);

    /**
     * Takes the same buildingId as exportInspectionData and returns a BeforeExportResponse.
     */
    @FormUrlEncoded
    @POST("getBeforeExportData.php")
    Call<BeforeExportResponse> getBeforeExportData(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingId") String buildingId);

    /**
     * Files are described in the filesData String, not uploaded as multipart parts, since the
     * method is form-encoded.
     */
    @FormUrlEncoded
    @POST("addNew3DModelRequest.php")
    Call<StatusModel> addNew3DModelRequest(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("buildingName") String buildingName, @Field("buildingAddress") String buildingAddress, @Field("message") String message, @Field("filesData") String filesData);

    /**
     * Sends only count beyond the session values, so the list is scoped to the calling user.
     */
    @FormUrlEncoded
    @POST("all3DModelRequests.php")
    Call<All3DModelRequestsResponse> all3DModelRequests(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("count") int count);

    /**
     * requestId names a single request, whose details come back as Request3DModelDetailResponse.
     */
    @FormUrlEncoded
    @POST("get3DModelRequestDetail.php")
    Call<Request3DModelDetailResponse> get3DModelRequestDetail(@Header("Authorization") String authorization, @Field("sessionTime") String sessionTime, @Field("userId") String userId, @Field("requestId") String requestId);

}
