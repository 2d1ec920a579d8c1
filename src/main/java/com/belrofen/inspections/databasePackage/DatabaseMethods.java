/*
 * Stores and reads the inspection app's local data in SQLite. The data covers buildings with their
 * pricing flags and members, plan images and their backup copies, and damage markers in live,
 * temporary, dummy and saved-template forms. It also covers free-text notes, a category, material
 * and damage-type catalogue, and follow-up photos tied to markers. Every method works on the one
 * writable handle opened by the constructor, binds lookup values as "?" arguments, and closes each
 * cursor before returning. Multi-table operations such as inserting, updating or deleting a
 * building run as separate statements in a fixed order, each committed on its own.
 */
package com.belrofen.inspections.databasePackage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrofen.inspections.modelsPackage.AfterInspectionMarkerDetail;
import com.belrofen.inspections.modelsPackage.AfterInspectionMarkers;
import com.belrofen.inspections.modelsPackage.BuildingDetail;
import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;
import com.belrofen.inspections.modelsPackage.BuildingMemberDetail;
import com.belrofen.inspections.modelsPackage.CategoryDetail;
import com.belrofen.inspections.modelsPackage.DamageTypeDetail;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.modelsPackage.MaterialDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance opens its own handle, so callers can create one per screen or share one; the
 * methods keep no other state between calls.
 */
public class DatabaseMethods {

    /**
     * Log tag taken from the runtime class's simple name, so a subclass would log under its own
     * name; every result below is logged through CommonMethods.showLog with this tag.
     */
    private String TAG = DatabaseMethods.this.getClass().getSimpleName();
    /**
     * Writable handle used by every query, insert, update and delete here; a read-only handle
     * would make all the write methods fail.
     */
    private SQLiteDatabase database;

    public DatabaseMethods(Context context) {
        // The handle is opened once here, so any failure to open or create the database surfaces
        // from the constructor rather than from a later call.
        database = new SqliteDatabaseClass(context).getWritableDatabase();
    }

    /**
     * True when at least one building_table row has this id, because moveToFirst succeeds only on
     * a non-empty cursor; the cursor is closed before the result is returned.
     */
    public boolean isBuildingInfoAvailable(String buildingId) {
        Cursor cursor = database.query("building_table", null,
                "building_id=?", new String[]{buildingId},
                null, null, null);
        boolean result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    //Checking building pricing existence
    private boolean isBuildingPricingInfoAvailable(String buildingId) {
        // Pricing rows are looked up by building_id, so updateBuildingInfo can choose between
        // updating the flags and inserting them when a building was stored without a pricing row.
        Cursor cursor = database.query("building_pricing_table", null,
                "building_id=?", new String[]{buildingId},
                null, null, null);
        boolean result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    //Checking Building Member existence
    private boolean isBuildingMemberAvailable(String memberId) {
        // The lookup is by member_id alone, not by building, so a member id already stored for
        // another building counts as present and is then updated and moved by
        // updateBuildingMember.
        Cursor cursor = database.query("building_members_table", null,
                "member_id=?", new String[]{memberId},
                null, null, null);
        boolean result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    //Inserting new Building
    public long insertNewBuilding(BuildingDetail detail) {
        // Writes the building row, then its pricing row, then each member; the three steps are
        // separate statements, and the members are upserted one by one.
        ContentValues values = new ContentValues();
        values.put("building_id", detail.getBuildingId());
        values.put("building_name", detail.getBuildingName());
        values.put("team_type", detail.getTeamType());
        values.put("userId", detail.getUserId());
        values.put("name", detail.getName());
        values.put("created_time", detail.getCreatedTime());
        values.put("updated_time", detail.getUpdatedTime());

        // insert returns the new row id, or -1 when the row could not be written, for example on a
        // constraint clash; this value is what the method returns.
        long result = database.insert("building_table", null, values);

        // The pricing row is written here without an existence check and whatever the building
        // insert returned; isBuildingPricingInfoAvailable is used only on the update path.
        insertNewBuildingPricing(detail);

        // Each member is upserted by member_id: an existing row is overwritten with the new
        // building, user, name and type, otherwise a new row is inserted, so a member list with
        // repeated ids ends with one row per id.
        for (BuildingMemberDetail memberDetail : detail.getMembersList()) {
            if (isBuildingMemberAvailable(memberDetail.getMemberId())) {
                updateBuildingMember(memberDetail);
            } else {
                insertBuildingMember(memberDetail);
            }
        }

        CommonMethods.showLog(TAG, "insertNewBuilding Result " + result);

        // Only the building insert's result is reported; pricing and member results are visible
        // only in the log.
        return result;
    }

    //Inserting new Building Pricing
    private void insertNewBuildingPricing(BuildingDetail detail) {
        // The eight feature flags are stored as booleans, which SQLite keeps as the integers 1 and
        // 0; getBuildingPricingDetail reads them back by comparing each column with 1.
        ContentValues values = new ContentValues();
        values.put("building_id", detail.getBuildingId());
        values.put("photos", detail.isPhotos());
        values.put("categories", detail.isCategories());
        values.put("quantity_dimens", detail.isQuantity_dimens());
        values.put("notes_comments", detail.isNotes_comments());
        values.put("insurance_claim", detail.isInsurance_claim());
        values.put("damage_severity", detail.isDamage_severity());
        values.put("price_schedule", detail.isPrice_schedule());
        values.put("maintenance_planning", detail.isMaintenance_planning());

        // Result is logged only; the caller is not told whether the pricing row was written.
        long result = database.insert("building_pricing_table", null, values);

        CommonMethods.showLog(TAG, "insertNewBuildingPricing Result " + result);
    }

    //Updating building info
    public void updateBuildingInfo(BuildingDetail detail) {
        // building_id is not among the values set, so the row keeps its key and is found by the
        // where clause below.
        ContentValues values = new ContentValues();
        values.put("building_name", detail.getBuildingName());
        values.put("team_type", detail.getTeamType());
        values.put("userId", detail.getUserId());
        values.put("name", detail.getName());
        values.put("created_time", detail.getCreatedTime());
        values.put("updated_time", detail.getUpdatedTime());

        // update returns the number of rows changed, so 0 means no building with this id was
        // stored; the pricing and member steps still run in that case.
        long result = database.update("building_table", values,
                "building_id=?", new String[]{detail.getBuildingId()});
        CommonMethods.showLog(TAG, "updateBuildingInfo Result " + result);

        // Upsert of the pricing flags: the row is updated when present, otherwise a new one is
        // inserted, so there is at most one pricing row per building from this path.
        if (isBuildingPricingInfoAvailable(detail.getBuildingId())) {
            updateBuildingPricingInfo(detail);
        } else {
            insertNewBuildingPricing(detail);
        }

        // Members are replaced as a whole: every member row of this building is deleted first, so
        // a member missing from the new list is removed, and an empty list leaves the building
        // with no members.
        long deleteMembersResult = database.delete("building_members_table",
                "building_id=?", new String[]{detail.getBuildingId()});
        CommonMethods.showLog(TAG, "Building Members Deleted Result " + deleteMembersResult);

        // Reinserts each member after the delete; the order matters, because reinserting first
        // would let the delete remove the new rows as well.
        for (BuildingMemberDetail memberDetail : detail.getMembersList()) {
            insertBuildingMember(memberDetail);
        }
    }

    //Updating building pricing info
    private void updateBuildingPricingInfo(BuildingDetail detail) {
        // Only the eight flags are changed; building_id stays as the key, so the row is matched
        // but never moved to another building.
        ContentValues values = new ContentValues();
        values.put("photos", detail.isPhotos());
        values.put("categories", detail.isCategories());
        values.put("quantity_dimens", detail.isQuantity_dimens());
        values.put("notes_comments", detail.isNotes_comments());
        values.put("insurance_claim", detail.isInsurance_claim());
        values.put("damage_severity", detail.isDamage_severity());
        values.put("price_schedule", detail.isPrice_schedule());
        values.put("maintenance_planning", detail.isMaintenance_planning());

        long result = database.update("building_pricing_table", values,
                "building_id = ?", new String[]{detail.getBuildingId()});
        CommonMethods.showLog(TAG, "updateBuildingPricingInfo Result " + result);
    }

    /**
     * Plain insert with no existence check; callers choose between this and updateBuildingMember,
     * either by checking member_id first or by deleting the building's members beforehand.
     */
    private void insertBuildingMember(BuildingMemberDetail detail) {
        ContentValues values = new ContentValues();
        values.put("member_id", detail.getMemberId());
        values.put("building_id", detail.getBuildingId());
        values.put("userId", detail.getUserId());
        values.put("name", detail.getName());
        values.put("member_type", detail.getMemberType());

        long result = database.insert("building_members_table", null, values);

        CommonMethods.showLog(TAG, "insertBuildingMember Result " + result);
    }

    /**
     * building_id is part of the values set, so an update keyed on member_id can move an existing
     * member row to the building named in the detail.
     */
    private void updateBuildingMember(BuildingMemberDetail detail) {
        ContentValues values = new ContentValues();
        values.put("member_id", detail.getMemberId());
        values.put("building_id", detail.getBuildingId());
        values.put("userId", detail.getUserId());
        values.put("name", detail.getName());
        values.put("member_type", detail.getMemberType());

        long result = database.update("building_members_table", values,
                "member_id=?", new String[]{detail.getMemberId()});

        CommonMethods.showLog(TAG, "updateBuildingMember Result " + result);
    }

    //Getting List of all inserted buildings
    public List<BuildingDetail> getListOfBuildings() {
        // Builds one BuildingDetail per building row, adding its pricing flags and member list, so
        // each building costs two more queries beyond the outer one.
        List<BuildingDetail> buildingDetailList = new ArrayList<>();

        // Sorted by created_time descending, so the building with the largest stored creation time
        // comes first; ties keep whatever order SQLite returns.
        Cursor cursor = database.query("building_table", null, null,
                null, null, null, "created_time desc");
        if (cursor.moveToFirst()) {
            do {
                String buildingId = cursor.getString(cursor.getColumnIndex("building_id"));

                // Pricing is read before the constructor call; when no pricing row exists the
                // flags all come back true, as set in getBuildingPricingDetail.
                BuildingDetail buildingPricingDetail = getBuildingPricingDetail(buildingId);

                // Name, team type, user, creator name and times come from the building row, the
                // eight flags from the pricing result, and the member list from a separate query
                // on the same id.
                BuildingDetail detail = new BuildingDetail(buildingId,
                        cursor.getString(cursor.getColumnIndex("building_name")),
                        cursor.getInt(cursor.getColumnIndex("team_type")),
                        cursor.getString(cursor.getColumnIndex("userId")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getLong(cursor.getColumnIndex("created_time")),
                        cursor.getLong(cursor.getColumnIndex("updated_time")),
                        buildingPricingDetail.isPhotos(), buildingPricingDetail.isCategories(),
                        buildingPricingDetail.isQuantity_dimens(), buildingPricingDetail.isNotes_comments(),
                        buildingPricingDetail.isInsurance_claim(), buildingPricingDetail.isDamage_severity(),
                        buildingPricingDetail.isPrice_schedule(), buildingPricingDetail.isMaintenance_planning(),
                        getListOfBuildingMembers(buildingId));

                buildingDetailList.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return buildingDetailList;
    }

    //Getting List of all building members
    private List<BuildingMemberDetail> getListOfBuildingMembers(String buildingId) {
        // Members are ordered by member_type ascending, which orders them by that column's stored
        // value as SQLite compares it.
        List<BuildingMemberDetail> memberDetailList = new ArrayList<>();
        Cursor cursor = database.query("building_members_table", null,
                "building_id=?", new String[]{buildingId},
                null, null, "member_type asc");
        if (cursor.moveToFirst()) {
            do {
                BuildingMemberDetail memberDetail = new BuildingMemberDetail(
                        cursor.getString(cursor.getColumnIndex("member_id")),
                        cursor.getString(cursor.getColumnIndex("building_id")),
                        cursor.getString(cursor.getColumnIndex("userId")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("member_type")));

                memberDetailList.add(memberDetail);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return memberDetailList;
    }

    //Getting Building Detail
    public BuildingDetail getBuildingDetail(String buildingId) {
        // Stays null when no building_table row has this id, so callers must handle a null result
        // for an unknown building.
        BuildingDetail buildingDetail = null;
        Cursor cursor = database.query("building_table", null,
                "building_id=?", new String[]{buildingId},
                null, null, null);
        if (cursor.moveToFirst()) {
            // Same assembly as one iteration of getListOfBuildings, applied to the first matching
            // row only.
            BuildingDetail buildingPricingDetail = getBuildingPricingDetail(buildingId);

            buildingDetail = new BuildingDetail(buildingId,
                    cursor.getString(cursor.getColumnIndex("building_name")),
                    cursor.getInt(cursor.getColumnIndex("team_type")),
                    cursor.getString(cursor.getColumnIndex("userId")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getLong(cursor.getColumnIndex("created_time")),
                    cursor.getLong(cursor.getColumnIndex("updated_time")),
                    buildingPricingDetail.isPhotos(), buildingPricingDetail.isCategories(),
                    buildingPricingDetail.isQuantity_dimens(), buildingPricingDetail.isNotes_comments(),
                    buildingPricingDetail.isInsurance_claim(), buildingPricingDetail.isDamage_severity(),
                    buildingPricingDetail.isPrice_schedule(), buildingPricingDetail.isMaintenance_planning(),
                    getListOfBuildingMembers(buildingId));
        }

        cursor.close();

        return buildingDetail;
    }

    //Getting Building Pricing Detail, all options enabled when no pricing row exists
    private BuildingDetail getBuildingPricingDetail(String buildingId) {
        // Returns a BuildingDetail used only to carry the eight flags; its id is the argument and
        // its name, team type, user, times and member list are blank placeholders.
        BuildingDetail buildingDetail;
        Cursor cursor = database.query("building_pricing_table", null,
                "building_id=?", new String[]{buildingId},
                null, null, null);
        if (cursor.moveToFirst()) {
            // Each flag is true only when its stored integer equals 1, so 0, any other number, or
            // a null read as 0 gives false.
            buildingDetail = new BuildingDetail(buildingId, "", 0,
                    "", "", 0L, 0L,
                    cursor.getInt(cursor.getColumnIndex("photos")) == 1,
                    cursor.getInt(cursor.getColumnIndex("categories")) == 1,
                    cursor.getInt(cursor.getColumnIndex("quantity_dimens")) == 1,
                    cursor.getInt(cursor.getColumnIndex("notes_comments")) == 1,
                    cursor.getInt(cursor.getColumnIndex("insurance_claim")) == 1,
                    cursor.getInt(cursor.getColumnIndex("damage_severity")) == 1,
                    cursor.getInt(cursor.getColumnIndex("price_schedule")) == 1,
                    cursor.getInt(cursor.getColumnIndex("maintenance_planning")) == 1,
                    new ArrayList<>());
        } else {
            // No pricing row means every feature is treated as enabled; for example a building
            // written by another path without pricing still shows all eight options as on.
            buildingDetail = new BuildingDetail(buildingId, "", 0,
                    "", "", 0L, 0L,
                    true, true, true, true,
                    true, true, true, true,
                    new ArrayList<>());
        }
        cursor.close();

        return buildingDetail;
    }

    //Getting Building Name
    public String getBuildingName(String buildingId) {
        // Returns an empty string rather than null when the building id is not stored, so callers
        // can show the result directly.
        String buildingName;

        Cursor cursor = database.query("building_table", null,
                "building_id=?", new String[]{buildingId},
                null, null, null);
        if (cursor.moveToFirst()) {
            buildingName = cursor.getString(cursor.getColumnIndex("building_name"));
        } else {
            buildingName = "";
        }

        cursor.close();
        return buildingName;
    }

    //building image table methods
    //Checking Building Image existence
    public boolean isBuildingImageAvailable(String buildingImageId) {
        // True when any building_images_table row has this image id; used to choose between
        // insertBuildingImageDetail and updateBuildingImageDetail.
        Cursor cursor = database.query("building_images_table", null,
                "building_images_id=?", new String[]{buildingImageId},
                null, null, null);
        boolean result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    //Inserting Building Image detail
    public void insertBuildingImageDetail(BuildingImagesDetail detail) {
        // The image row stores the file path, map name and buildingTime; buildingTime later sets
        // the order in getAllImagesOfBuilding.
        ContentValues values = new ContentValues();
        values.put("building_images_id", detail.getBuildingImageId());
        values.put("building_id", detail.getBuildingId());
        values.put("building_path", detail.getBuildingPath());
        values.put("map_name", detail.getMapName());
        values.put("buildingTime", detail.getBuildingTime());

        long result = database.insert("building_images_table", null, values);

        CommonMethods.showLog(TAG, "insertBuildingImage Result " + result);
    }

    //Inserting Building Image detail Backup
    public void insertBackupBuildingImageDetail(BuildingImagesDetail detail) {
        ContentValues values = new ContentValues();
        values.put("building_images_id", detail.getBuildingImageId());
        values.put("building_id", detail.getBuildingId());
        // The path is split at its last slash and the text original is put in front of the file
        // name, giving the path stored for the backup copy.
        String buildingPath = detail.getBuildingPath();

        // lastIndexOf returns -1 when there is no slash, so firstPart becomes empty; for example
        // /plans/floor1.png gives /plans/, and floor1.png with no slash gives an empty prefix.
        String firstPart = buildingPath.substring(0, buildingPath.lastIndexOf("/") + 1);

        String lastPart = buildingPath.substring(buildingPath.lastIndexOf("/") + 1);

        // Worked through: /plans/floor1.png becomes /plans/originalfloor1.png, while a bare
        // floor1.png becomes originalfloor1.png.
        String path = firstPart + "original" + lastPart;

        values.put("building_path", path);
        values.put("map_name", detail.getMapName());
        values.put("buildingTime", detail.getBuildingTime());

        // The backup goes to building_images_copy_table, which getAllImagesOfBuildingBackup reads
        // and the two backup delete methods clear.
        long result = database.insert("building_images_copy_table", null, values);

        CommonMethods.showLog(TAG, "insertBackupBuildingImageDetail Result " + result);
    }

    //Deleting backup building image
    public void deleteBackupImage(String buildingImageId) {
        // Removes the backup row of one image by image id; deletebackupBuildingImage removes all
        // backups of a building instead.
        long deletedResult = database.delete("building_images_copy_table",
                "building_images_id=?", new String[]{buildingImageId});
        CommonMethods.showLog(TAG, "deleteBackupImage Result " + deletedResult);
    }

    //Updating Building Image detail
    public void updateBuildingImageDetail(BuildingImagesDetail detail) {
        // building_images_id is set to the value already used in the where clause, so the key
        // stays the same while path, building, time and map name are overwritten.
        ContentValues values = new ContentValues();
        values.put("building_images_id", detail.getBuildingImageId());
        values.put("building_id", detail.getBuildingId());
        values.put("building_path", detail.getBuildingPath());
        values.put("buildingTime", detail.getBuildingTime());
        values.put("map_name", detail.getMapName());

        long result = database.update("building_images_table", values,
                "building_images_id=?", new String[]{detail.getBuildingImageId()});

        CommonMethods.showLog(TAG, "insertBuildingImage Result " + result);
    }

    //Getting Images of building
    public List<BuildingImagesDetail> getAllImagesOfBuilding(String buildingId) {
        CommonMethods.showLog(TAG, "Building Id " + buildingId);

        List<BuildingImagesDetail> buildingImagesDetailList = new ArrayList<>();
        // Rows come back in ascending buildingTime, so images of a building are listed in the
        // order of their stored times.
        Cursor cursor = database.query("building_images_table", null,
                "building_id=?", new String[]{buildingId}, null, null,
                "buildingTime asc");
        if (cursor.moveToFirst()) {
            do {
                // Only id, building id, path, time and map name are stored; the boolean is always
                // false and the three remaining strings are empty in every object built here.
                BuildingImagesDetail imagesDetail = new BuildingImagesDetail(
                        cursor.getString(cursor.getColumnIndex("building_images_id")),
                        cursor.getString(cursor.getColumnIndex("building_id")),
                        cursor.getString(cursor.getColumnIndex("building_path")),
                        false,
                        cursor.getLong(cursor.getColumnIndex("buildingTime")),
                        "", "",
                        cursor.getString(cursor.getColumnIndex("map_name")),
                        "");
                buildingImagesDetailList.add(imagesDetail);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return buildingImagesDetailList;
    }

    //Getting backup Images of building
    public List<BuildingImagesDetail> getAllImagesOfBuildingBackup(String buildingId) {
        CommonMethods.showLog(TAG, "Building Id " + buildingId);

        List<BuildingImagesDetail> buildingImagesDetailList = new ArrayList<>();
        // No ORDER BY here, unlike getAllImagesOfBuilding, so backup images come back in whatever
        // order SQLite returns them.
        Cursor cursor = database.query("building_images_copy_table", null,
                "building_id=?", new String[]{buildingId}, null, null,
                null);
        if (cursor.moveToFirst()) {
            do {
                BuildingImagesDetail imagesDetail = new BuildingImagesDetail(
                        cursor.getString(cursor.getColumnIndex("building_images_id")),
                        cursor.getString(cursor.getColumnIndex("building_id")),
                        cursor.getString(cursor.getColumnIndex("building_path")),
                        false,
                        cursor.getLong(cursor.getColumnIndex("buildingTime")),
                        "", "",
                        cursor.getString(cursor.getColumnIndex("map_name")),
                        "");
                buildingImagesDetailList.add(imagesDetail);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return buildingImagesDetailList;
    }

    //Getting single Building Image detail
    public BuildingImagesDetail getBuildingImageDetail(String buildingImageId) {
        CommonMethods.showLog(TAG, "Building Id " + buildingImageId);

        // Stays null when the image id is not stored; the fields filled are the same as in the
        // list readers above.
        BuildingImagesDetail imagesDetail = null;
        Cursor cursor = database.query("building_images_table", null,
                "building_images_id=?", new String[]{buildingImageId}, null, null,
                null);
        if (cursor.moveToFirst()) {
            imagesDetail = new BuildingImagesDetail(
                    cursor.getString(cursor.getColumnIndex("building_images_id")),
                    cursor.getString(cursor.getColumnIndex("building_id")),
                    cursor.getString(cursor.getColumnIndex("building_path")),
                    false,
                    cursor.getLong(cursor.getColumnIndex("buildingTime")),
                    "", "",
                    cursor.getString(cursor.getColumnIndex("map_name")),
                    "");
        }

        cursor.close();

        return imagesDetail;
    }

    //Deleting all backup building images
    public void deletebackupBuildingImage(String buildingId) {
        // Removes every backup image row of the building; the main image table is not touched.
        long result = database.delete("building_images_copy_table",
                "building_id=?", new String[]{buildingId});
        CommonMethods.showLog(TAG, "deletebackupBuildingImage result " + result);
    }

    //Markers table methods
    //Getting last marker of user
    public MarkerDetail getLastMarkerOfUser(String buildingId, String userId) {
        // Ordered by marker_time descending, so the first row is the newest marker this user
        // placed in the building.
        MarkerDetail markerDetail = null;
        Cursor cursor = database.query("marker_table", null,
                "building_id = ? AND userId = ?",
                new String[]{buildingId, userId}, null,
                null, "marker_time desc");
        // Only that first row is converted; with no matching marker the result stays null.
        if (cursor.moveToFirst()) {
            markerDetail = getMarkerDetailFromCursor(cursor);
        }

        cursor.close();

        return markerDetail;
    }

    //Checking markers existence
    public boolean isMarkerAvailable(String markerId) {
        // True when a marker_table row has this id; callers use it to choose between
        // insertNewMarker and updateMarkerInfo.
        Cursor cursor = database.query("marker_table", null,
                "marker_id=?", new String[]{markerId},
                null, null, null);
        boolean result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    //Inserting New Marker
    public void insertNewMarker(MarkerDetail detail) {
        // Writes every marker column, including the screen size the marker was placed on; the id
        // comes from the detail, so a duplicate id is reported through the -1 result in the log.
        ContentValues values = new ContentValues();
        values.put("marker_id", detail.getMarkerId());
        values.put("building_id", detail.getBuildingId());
        values.put("building_images_id", detail.getBuildingImageId());
        values.put("marker_image_path", detail.getPath());
        values.put("drop_number", detail.getDrop());
        values.put("photo_series", detail.getPhotoSeries());
        values.put("photo_number", detail.getPhotoNumber());
        values.put("damage_category", detail.getDamageCategory());
        values.put("damage_material", detail.getDamageMaterial());
        values.put("damage_type", detail.getDamageType());
        values.put("damage_length", detail.getDamageLength());
        values.put("damage_width", detail.getDamageWidth());
        values.put("damage_risk", detail.getDamageRisk());
        values.put("damage_note", detail.getDamageNote());
        values.put("damage_length_unit", detail.getDamageLengthUnit());
        values.put("damage_width_unit", detail.getDamageWidthUnit());
        values.put("damage_range", detail.getDamageRange());
        values.put("coordinate_x", detail.getCoordinateX());
        values.put("coordinate_y", detail.getCoordinateY());
        values.put("text_direction", detail.getTextDirection());
        values.put("number_of_units", detail.getNumberOfUnits());
        values.put("marker_time", detail.getMarkerTime());
        values.put("userId", detail.getUserId());
        // Screen height and width are written only on insert; updateMarkerInfo leaves them as they
        // were.
        values.put("screen_height", detail.getScreenHeight());
        values.put("screen_width", detail.getScreenWidth());

        long result = database.insert("marker_table", null, values);

        CommonMethods.showLog(TAG, "insertNewMarker Result " + result);
    }

    //Updating  Marker Info
    public void updateMarkerInfo(MarkerDetail detail) {
        // marker_id and the screen size are not in the values, so an update keeps the marker's key
        // and its original screen dimensions while every other column is overwritten.
        ContentValues values = new ContentValues();
        values.put("building_id", detail.getBuildingId());
        values.put("building_images_id", detail.getBuildingImageId());
        values.put("marker_image_path", detail.getPath());
        values.put("drop_number", detail.getDrop());
        values.put("photo_series", detail.getPhotoSeries());
        values.put("photo_number", detail.getPhotoNumber());
        values.put("damage_category", detail.getDamageCategory());
        values.put("damage_material", detail.getDamageMaterial());
        values.put("damage_type", detail.getDamageType());
        values.put("damage_length", detail.getDamageLength());
        values.put("damage_width", detail.getDamageWidth());
        values.put("damage_risk", detail.getDamageRisk());
        values.put("damage_note", detail.getDamageNote());
        values.put("damage_length_unit", detail.getDamageLengthUnit());
        values.put("damage_width_unit", detail.getDamageWidthUnit());
        values.put("damage_range", detail.getDamageRange());
        values.put("coordinate_x", detail.getCoordinateX());
        values.put("coordinate_y", detail.getCoordinateY());
        values.put("text_direction", detail.getTextDirection());
        values.put("number_of_units", detail.getNumberOfUnits());
        values.put("marker_time", detail.getMarkerTime());
        values.put("userId", detail.getUserId());

        long result = database.update("marker_table", values,
                "marker_id=?", new String[]{detail.getMarkerId()});

        CommonMethods.showLog(TAG, "updateMarkerInfo Result " + result);
    }

    //Checking marker exists in building
    public boolean checkMarkerExists(String buildingId, String dropNo, String series, String photoNo) {
        // Matches all four of building, drop number, photo series and photo number together; a
        // marker that differs in any one of them does not count as existing.
        Cursor cursor = database.query("marker_table", null,
                "building_id=? AND drop_number =? AND photo_series=? AND photo_number=?",
                new String[]{buildingId, dropNo, series, photoNo},
                null, null, null);
        boolean result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    //Getting List of all markers
    public List<MarkerDetail> getListOfAllMarkers(String buildingId) {
        // All markers of a building in ascending marker_time, each converted by
        // getMarkerDetailFromCursor.
        List<MarkerDetail> markerDetailList = new ArrayList<>();

        Cursor cursor = database.query("marker_table", null,
                "building_id=?", new String[]{buildingId}, null,
                null, "marker_time asc");
        if (cursor.moveToFirst()) {
            do {
                markerDetailList.add(getMarkerDetailFromCursor(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return markerDetailList;
    }

    //Getting markers of building with their after inspection markers
    public List<AfterInspectionMarkers> getAfterInspections(String buildingId, String sortBy) {
        // Each marker is paired with its follow-up photo records, so this costs one query per
        // marker beyond the outer one.
        List<AfterInspectionMarkers> markerDetailList = new ArrayList<>();

        // Only a known sort direction goes into the ORDER BY clause
        String sortOrder = "desc".equalsIgnoreCase(sortBy) ? "desc" : "asc";

        // Both sort keys use the same direction; for example sortBy DESC gives photo_series desc,
        // photo_number desc, while null or any other text gives asc for both.
        Cursor cursor = database.query("marker_table", null,
                "building_id=?", new String[]{buildingId}, null,
                null, "photo_series " + sortOrder + ", photo_number " + sortOrder);
        if (cursor.moveToFirst()) {
            do {
                // Only id, series, image path and photo number are read; the other marker columns
                // are not needed by AfterInspectionMarkers.
                String markerId = cursor.getString(cursor.getColumnIndex("marker_id"));
                String photoSeries = cursor.getString(cursor.getColumnIndex("photo_series"));
                String photoPath = cursor.getString(cursor.getColumnIndex("marker_image_path"));
                int photoNo = cursor.getInt(cursor.getColumnIndex("photo_number"));

                // The nested list comes from getAfterInspectionMarkersList, which sorts it by
                // short_code ascending.
                AfterInspectionMarkers afterInspectionMarkers = new AfterInspectionMarkers(markerId, photoSeries,
                        photoNo, photoPath, getAfterInspectionMarkersList(markerId));

                markerDetailList.add(afterInspectionMarkers);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return markerDetailList;
    }

    //Getting List of all markers on image
    public List<MarkerDetail> getListOfAllMarkersOnBuildingImage(String buildingImageId) {
        // Markers placed on one plan image, found by image id rather than building, in ascending
        // marker_time.
        List<MarkerDetail> markerDetailList = new ArrayList<>();

        Cursor cursor = database.query("marker_table", null,
                "building_images_id=?", new String[]{buildingImageId}, null,
                null, "marker_time asc");
        if (cursor.moveToFirst()) {
            do {
                markerDetailList.add(getMarkerDetailFromCursor(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return markerDetailList;
    }

    //Getting Marker Detail from cursor
    private MarkerDetail getMarkerDetailFromCursor(Cursor cursor) {

        // Shared row converter for marker_table and dummy_marker_table, so both tables must have
        // every column read here; a missing column makes getColumnIndex return -1 and the read
        // fail.
        String markerID = cursor.getString(cursor.getColumnIndex("marker_id"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));

        String buildingId = cursor.getString(cursor.getColumnIndex("building_id"));
        String buildingImageId = cursor.getString(cursor.getColumnIndex("building_images_id"));
        String imagePath = cursor.getString(cursor.getColumnIndex("marker_image_path"));
        int dropNo = cursor.getInt(cursor.getColumnIndex("drop_number"));
        String photoSeries = cursor.getString(cursor.getColumnIndex("photo_series"));
        int photoNumber = cursor.getInt(cursor.getColumnIndex("photo_number"));
        String damageType = cursor.getString(cursor.getColumnIndex("damage_type"));
        // Length and width are read as doubles, matching the values written by the insert methods.
        double lengthDamage = cursor.getDouble(cursor.getColumnIndex("damage_length"));
        double widthDamage = cursor.getDouble(cursor.getColumnIndex("damage_width"));
        int riskDamage = cursor.getInt(cursor.getColumnIndex("damage_risk"));
        String noteDamage = cursor.getString(cursor.getColumnIndex("damage_note"));
        String damageWidthUnit = cursor.getString(cursor.getColumnIndex("damage_width_unit"));
        String damageLengthUnit = cursor.getString(cursor.getColumnIndex("damage_length_unit"));
        String damageCategory = cursor.getString(cursor.getColumnIndex("damage_category"));
        String damageMaterial = cursor.getString(cursor.getColumnIndex("damage_material"));
        int damageRange = cursor.getInt(cursor.getColumnIndex("damage_range"));
        int coordinateX = cursor.getInt(cursor.getColumnIndex("coordinate_x"));
        int coordinateY = cursor.getInt(cursor.getColumnIndex("coordinate_y"));
        int textDirection = cursor.getInt(cursor.getColumnIndex("text_direction"));
        int numberOfUnits = cursor.getInt(cursor.getColumnIndex("number_of_units"));
        long markerTime = cursor.getLong(cursor.getColumnIndex("marker_time"));
        int screenWidth = cursor.getInt(cursor.getColumnIndex("screen_width"));
        int screenHeight = cursor.getInt(cursor.getColumnIndex("screen_height"));

        // Argument order matters: length unit comes before width unit, and screen width before
        // screen height, the reverse of the order in which they are read above.
        return new MarkerDetail(markerID, buildingId, buildingImageId, imagePath, dropNo,
                photoSeries, photoNumber, damageType, lengthDamage, widthDamage,
                riskDamage, noteDamage, damageLengthUnit, damageWidthUnit, damageCategory,
                damageMaterial, damageRange, coordinateX, coordinateY, textDirection,
                numberOfUnits, markerTime, userId, screenWidth, screenHeight);
    }

    //Getting Marker detail
    public MarkerDetail getMarkerDetail(String markerId) {
        // Stays null when the marker id is unknown.
        MarkerDetail markerDetail = null;

        Cursor cursor = database.query("marker_table", null,
                "marker_id=?", new String[]{markerId}, null, null, null);

        if (cursor.moveToFirst()) {
            markerDetail = getMarkerDetailFromCursor(cursor);
        }

        cursor.close();

        return markerDetail;
    }

    //Deleting marker
    public long deleteMarker(String markerId) {
        // Returns the number of rows deleted, 0 when the id is unknown; follow-up photo rows of
        // the marker remain until deleteAfterInspectionMarkerImages is called with the same id.
        long result = database.delete("marker_table",
                "marker_id=?", new String[]{markerId});

        CommonMethods.showLog(TAG, "deleteMarker result " + result);
        return result;
    }

    /**
     * Exact text match on note; insertNote does no check of its own, so this is the lookup that
     * keeps duplicate notes out.
     */
    public boolean checkNoteExists(String note) {
        Cursor cursor = database.query("notes_table", null,
                "note=?", new String[]{note},
                null, null, null);
        boolean result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    //Notes table methods
    //Inserting note
    public void insertNote(String note) {
        // Only the note text is written; note_id is not set here and is used only for ordering in
        // getAllNotes.
        ContentValues values = new ContentValues();
        values.put("note", note);

        long result = database.insert("notes_table", null, values);

        CommonMethods.showLog(TAG, "insertNote Result " + result);
    }

    //Getting list of all inserted notes
    public ArrayList<String> getAllNotes() {
        ArrayList<String> list = new ArrayList<>();
        // Notes are returned by descending note_id.
        Cursor cursor = database.query("notes_table", null,
                null, null, null, null, "note_id desc");
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex("note")));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    //Getting list of all Dummy Markers
    public List<MarkerDetail> getListOfAllDummmyMarkers() {
        List<MarkerDetail> markerDetailList = new ArrayList<>();
        // Dummy markers span every building and are sorted by photo series and then photo number,
        // both ascending.
        Cursor cursor = database.query("dummy_marker_table", null,
                null, null, null, null,
                "photo_series asc , photo_number asc");
        if (cursor.moveToFirst()) {
            do {
                markerDetailList.add(getMarkerDetailFromCursor(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return markerDetailList;
    }

    //Inserting Saved Marker info
    public long insertSavedMarkerInfo(SharedPreferences sharedPreferences, MarkerDetail detail) {
        ContentValues values = new ContentValues();
        // The stored marker_id comes from CommonMethods.generateRandomNumber, not from the detail,
        // so the id in the passed MarkerDetail is ignored.
        String markerId = CommonMethods.generateRandomNumber(sharedPreferences);

        values.put("marker_id", markerId);
        values.put("building_id", detail.getBuildingId());
        values.put("building_images_id", detail.getBuildingImageId());
        values.put("marker_image_path", detail.getPath());
        values.put("drop_number", detail.getDrop());
        values.put("photo_series", detail.getPhotoSeries());
        values.put("photo_number", detail.getPhotoNumber());
        values.put("damage_category", detail.getDamageCategory());
        values.put("damage_material", detail.getDamageMaterial());
        values.put("damage_type", detail.getDamageType());
        values.put("damage_length", detail.getDamageLength());
        values.put("damage_width", detail.getDamageWidth());
        values.put("damage_risk", detail.getDamageRisk());
        values.put("damage_note", detail.getDamageNote());
        values.put("damage_length_unit", detail.getDamageLengthUnit());
        values.put("damage_width_unit", detail.getDamageWidthUnit());
        values.put("damage_range", detail.getDamageRange());
        values.put("coordinate_x", detail.getCoordinateX());
        values.put("coordinate_y", detail.getCoordinateY());
        values.put("text_direction", detail.getTextDirection());
        values.put("number_of_units", detail.getNumberOfUnits());
        values.put("marker_time", detail.getMarkerTime());
        // Every saved template starts with a use count of 0; updateMarkerUsedCount raises it, and
        // getAllSavedMarkerInfo sorts on it.
        values.put("used_count", 0);
        values.put("userId", detail.getUserId());
        values.put("screen_width", detail.getScreenWidth());
        values.put("screen_height", detail.getScreenHeight());

        // Returns the new row id, or -1 when the row could not be written.
        long result = database.insert("saved_marker_info_table", null, values);
        CommonMethods.showLog(TAG, "insertSavedMarkerInfo Result " + result);

        return result;
    }

    //Getting all Saved Marker info
    public List<MarkerDetail> getAllSavedMarkerInfo(String buildingId) {
        List<MarkerDetail> infoDetailList = new ArrayList<>();
        // Sorted by used_count descending, so the template picked most often through
        // updateMarkerUsedCount comes first.
        Cursor cursor = database.query("saved_marker_info_table", null,
                "building_id=? ", new String[]{buildingId},
                null, null, "used_count desc");
        if (cursor.moveToFirst()) {
            do {
                // Debug output of each row's use count; it does not affect the result.
                CommonMethods.showLog(TAG, "USED COUNT " + cursor.getInt(cursor.getColumnIndex("used_count")));

                String markerId = cursor.getString(cursor.getColumnIndex("marker_id"));
                String userId = cursor.getString(cursor.getColumnIndex("userId"));
                String markerBuildingId = cursor.getString(cursor.getColumnIndex("building_id"));
                String damageType = cursor.getString(cursor.getColumnIndex("damage_type"));
                double lengthDamage = cursor.getDouble(cursor.getColumnIndex("damage_length"));
                double widthDamage = cursor.getDouble(cursor.getColumnIndex("damage_width"));
                int riskDamage = cursor.getInt(cursor.getColumnIndex("damage_risk"));
                String noteDamage = cursor.getString(cursor.getColumnIndex("damage_note"));
                String damageWidthUnit = cursor.getString(cursor.getColumnIndex("damage_width_unit"));
                String damageLengthUnit = cursor.getString(cursor.getColumnIndex("damage_length_unit"));
                String damageCategory = cursor.getString(cursor.getColumnIndex("damage_category"));
                String damageMaterial = cursor.getString(cursor.getColumnIndex("damage_material"));
                int damageRange = cursor.getInt(cursor.getColumnIndex("damage_range"));
                int numberOfUnits = cursor.getInt(cursor.getColumnIndex("number_of_units"));
                long markerTime = cursor.getLong(cursor.getColumnIndex("marker_time"));
                int screenWidth = cursor.getInt(cursor.getColumnIndex("screen_width"));
                int screenHeight = cursor.getInt(cursor.getColumnIndex("screen_height"));

                // Image id, path, drop, series, photo number, coordinates and text direction are
                // set to empty strings or 0, so the template carries only the damage attributes,
                // units, count, time, user and screen size.
                infoDetailList.add(new MarkerDetail(markerId, markerBuildingId, "", "",
                        0, "", 0, damageType, lengthDamage,
                        widthDamage, riskDamage, noteDamage, damageLengthUnit,
                        damageWidthUnit, damageCategory, damageMaterial, damageRange,
                        0, 0, 0, numberOfUnits, markerTime, userId, screenWidth, screenHeight));
            } while (cursor.moveToNext());
        }

        cursor.close();
        CommonMethods.showLog(TAG, "getAllSavedMarkerInfo " + infoDetailList.size());
        return infoDetailList;
    }

    //Deleting Saved marker
    public long deleteSavedMarker(String id) {
        // id + "" turns a null id into the text null, so the delete then matches only a row whose
        // marker_id is that literal text.
        long result = database.delete("saved_marker_info_table",
                "marker_id = ?", new String[]{id + ""});

        CommonMethods.showLog(TAG, "deleteSavedMarker result " + result);
        return result;
    }

    //Updating saved Marker Used Count
    public void updateMarkerUsedCount(String markerId) {
        // Read, add one, write back: the current used_count is fetched and then stored plus one;
        // with no row for the id nothing is written.
        Cursor cursor = database.query("saved_marker_info_table", null,
                "marker_id = ? ",
                new String[]{markerId}, null, null, null);
        if (cursor.moveToFirst()) {
            long savedCount = cursor.getLong(cursor.getColumnIndex("used_count"));
            CommonMethods.showLog(TAG, "usedCount " + savedCount);

            ContentValues contentValues = new ContentValues();
            // For example a stored count of 4 becomes 5; each call adds exactly one.
            contentValues.put("used_count", savedCount + 1);

            long updateResult = database.update("saved_marker_info_table",
                    contentValues, "marker_id=?",
                    new String[]{String.valueOf(markerId)});

            CommonMethods.showLog(TAG, "updateMarkerUsedCount Result " + updateResult);
        }

        cursor.close();
    }

    public void deleteDataFrom(String table) {
        // Removes every row of the named table; the name goes into the statement as given and is
        // not checked here.
        long result = database.delete(table, null, null);
        CommonMethods.showLog(TAG, "deleteDataFrom " + table + " result " + result);
    }

    public void deleteBuildingRecords(String buildingId) {
        // Removes a building and its dependent rows, children first: markers, follow-up photos,
        // images, members, pricing, and the building row last.
        long resultMarker = database.delete("marker_table",
                "building_id=?", new String[]{"" + buildingId});
        CommonMethods.showLog(TAG, "deleteMarker result " + resultMarker);


        long resultAfterInspectionMarkers = database.delete("after_inspection_marker_table",
                "building_id=?", new String[]{"" + buildingId});
        CommonMethods.showLog(TAG, "deleteAfterInspectionMarkers result " + resultAfterInspectionMarkers);

        long resultImages = database.delete("building_images_table",
                "building_id=?", new String[]{"" + buildingId});
        CommonMethods.showLog(TAG, "deleteBuildingImages result " + resultImages);

        long resultMembers = database.delete("building_members_table",
                "building_id=?", new String[]{"" + buildingId});
        CommonMethods.showLog(TAG, "deleteBuildingMembers result " + resultMembers);

        long resultPricing = database.delete("building_pricing_table",
                "building_id=?", new String[]{"" + buildingId});
        CommonMethods.showLog(TAG, "deleteBuildingPricingInfo result " + resultPricing);

        // The building row goes last, so if an earlier statement throws, the building is still
        // listed.
        long resultBuilding = database.delete("building_table",
                "building_id=?", new String[]{"" + buildingId});
        CommonMethods.showLog(TAG, "deleteBuilding result " + resultBuilding);
    }

    public void deleteBuildingLocalRecords(String buildingId) {
        // Clears markers, follow-up photos and plan images of the building but keeps its building
        // row, members and pricing, so it still appears in getListOfBuildings.
        long resultMarker = database.delete("marker_table",
                "building_id=?", new String[]{"" + buildingId});
        CommonMethods.showLog(TAG, "deleteMarker result " + resultMarker);


        long resultAfterInspectionMarkers = database.delete("after_inspection_marker_table",
                "building_id=?", new String[]{"" + buildingId});
        CommonMethods.showLog(TAG, "deleteAfterInspectionMarkers result " + resultAfterInspectionMarkers);

        long resultImages = database.delete("building_images_table",
                "building_id=?", new String[]{"" + buildingId});
        CommonMethods.showLog(TAG, "deleteBuildingImages result " + resultImages);
    }

    public void deleteTempMarkers() {
        // Empties temp_marker_table across all buildings.
        long result = database.delete("temp_marker_table", null, null);
        CommonMethods.showLog(TAG, "deleteTempMarkers result " + result);
    }

    public void insertTempMarker(MarkerDetail detail) {
        // Same columns as insertNewMarker plus marker_image_name, which only the temp table
        // stores.
        ContentValues values = new ContentValues();
        values.put("marker_id", detail.getMarkerId());
        values.put("building_id", detail.getBuildingId());
        values.put("building_images_id", detail.getBuildingImageId());
        values.put("marker_image_path", detail.getPath());
        // This is the column that getTempMarkerDetailFromCursor reads back.
        values.put("marker_image_name", detail.getMarkerImageName());
        values.put("drop_number", detail.getDrop());
        values.put("photo_series", detail.getPhotoSeries());
        values.put("photo_number", detail.getPhotoNumber());
        values.put("damage_category", detail.getDamageCategory());
        values.put("damage_material", detail.getDamageMaterial());
        values.put("damage_type", detail.getDamageType());
        values.put("damage_length", detail.getDamageLength());
        values.put("damage_width", detail.getDamageWidth());
        values.put("damage_risk", detail.getDamageRisk());
        values.put("damage_note", detail.getDamageNote());
        values.put("damage_length_unit", detail.getDamageLengthUnit());
        values.put("damage_width_unit", detail.getDamageWidthUnit());
        values.put("damage_range", detail.getDamageRange());
        values.put("coordinate_x", detail.getCoordinateX());
        values.put("coordinate_y", detail.getCoordinateY());
        values.put("text_direction", detail.getTextDirection());
        values.put("number_of_units", detail.getNumberOfUnits());
        values.put("marker_time", detail.getMarkerTime());
        values.put("userId", detail.getUserId());
        values.put("screen_height", detail.getScreenHeight());
        values.put("screen_width", detail.getScreenWidth());

        long result = database.insert("temp_marker_table", null, values);
        CommonMethods.showLog(TAG, "insertTempMarker Result " + result);
    }

    /**
     * Reads every temp marker with no filter or ordering, so rows come back in whatever order
     * SQLite returns.
     */
    public List<MarkerDetail> getListOfAllTempMarkers() {
        List<MarkerDetail> markerDetailList = new ArrayList<>();
        Cursor cursor = database.query("temp_marker_table", null,
                null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                markerDetailList.add(getTempMarkerDetailFromCursor(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return markerDetailList;
    }

    /**
     * Like getMarkerDetailFromCursor but also reads marker_image_name, so it only works on rows of
     * temp_marker_table.
     */
    private MarkerDetail getTempMarkerDetailFromCursor(Cursor cursor) {

        String markerID = cursor.getString(cursor.getColumnIndex("marker_id"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));

        String buildingId = cursor.getString(cursor.getColumnIndex("building_id"));
        String buildingImageId = cursor.getString(cursor.getColumnIndex("building_images_id"));
        String imagePath = cursor.getString(cursor.getColumnIndex("marker_image_path"));
        String markerImageName = cursor.getString(cursor.getColumnIndex("marker_image_name"));
        int dropNo = cursor.getInt(cursor.getColumnIndex("drop_number"));
        String photoSeries = cursor.getString(cursor.getColumnIndex("photo_series"));
        int photoNumber = cursor.getInt(cursor.getColumnIndex("photo_number"));
        String damageType = cursor.getString(cursor.getColumnIndex("damage_type"));
        double lengthDamage = cursor.getDouble(cursor.getColumnIndex("damage_length"));
        double widthDamage = cursor.getDouble(cursor.getColumnIndex("damage_width"));
        int riskDamage = cursor.getInt(cursor.getColumnIndex("damage_risk"));
        String noteDamage = cursor.getString(cursor.getColumnIndex("damage_note"));
        String damageWidthUnit = cursor.getString(cursor.getColumnIndex("damage_width_unit"));
        String damageLengthUnit = cursor.getString(cursor.getColumnIndex("damage_length_unit"));
        String damageCategory = cursor.getString(cursor.getColumnIndex("damage_category"));
        String damageMaterial = cursor.getString(cursor.getColumnIndex("damage_material"));
        int damageRange = cursor.getInt(cursor.getColumnIndex("damage_range"));
        int coordinateX = cursor.getInt(cursor.getColumnIndex("coordinate_x"));
        int coordinateY = cursor.getInt(cursor.getColumnIndex("coordinate_y"));
        int textDirection = cursor.getInt(cursor.getColumnIndex("text_direction"));
        int numberOfUnits = cursor.getInt(cursor.getColumnIndex("number_of_units"));
        long markerTime = cursor.getLong(cursor.getColumnIndex("marker_time"));
        int screenWidth = cursor.getInt(cursor.getColumnIndex("screen_width"));
        int screenHeight = cursor.getInt(cursor.getColumnIndex("screen_height"));

        // The 26-argument constructor takes the image name last; the other arguments keep the
        // order used by getMarkerDetailFromCursor.
        return new MarkerDetail(markerID, buildingId, buildingImageId, imagePath, dropNo,
                photoSeries, photoNumber, damageType, lengthDamage, widthDamage,
                riskDamage, noteDamage, damageLengthUnit, damageWidthUnit, damageCategory,
                damageMaterial, damageRange, coordinateX, coordinateY, textDirection,
                numberOfUnits, markerTime, userId, screenWidth, screenHeight, markerImageName);
    }

    //Inserting new Category
    public void insertNewCategory(CategoryDetail categoryDetail) {
        // Writes one catalogue category; the id comes from the detail, so inserting an id already
        // present is reported through the -1 result in the log.
        ContentValues values = new ContentValues();

        values.put("category_id", categoryDetail.getCategoryId());
        values.put("category_name", categoryDetail.getCategoryName());
        values.put("type", categoryDetail.getType());
        values.put("status", categoryDetail.getStatus());

        long result = database.insert("category_table", null, values);

        CommonMethods.showLog(TAG, "insertNewCategory Result " + result);
    }

    //Updating Category Info
    public void updateCategoryInfo(String id, String categoryName, String type) {
        // Changes only name and type; the status column is left as it was and changes only through
        // changeDamageCategoryStatus.
        ContentValues values = new ContentValues();

        values.put("category_name", categoryName);
        values.put("type", type);

        long result = database.update("category_table", values,
                "category_id=?", new String[]{id});

        CommonMethods.showLog(TAG, "updateCategoryInfo Result " + result);
    }

    //Updating Material Info
    public void updateMaterialInfo(String id, String materialName, String type) {
        // Same pattern for materials: name and type change, while status and the parent
        // category_id stay.
        ContentValues values = new ContentValues();

        values.put("material_name", materialName);
        values.put("type", type);

        long result = database.update("material_table", values,
                "material_id=?", new String[]{id});

        CommonMethods.showLog(TAG, "updateMaterialInfo Result " + result);
    }

    //Updating Damage Type Info
    public void updateDamageTypeInfo(String id, String damageName, String description,
                                     String imageName, String type) {
        // Name, description, image name and type change; status and the parent material_id stay.
        ContentValues values = new ContentValues();

        values.put("damage_name", damageName);
        values.put("description", description);
        values.put("image_name", imageName);
        values.put("type", type);

        long result = database.update("damage_type_table", values,
                "damage_id=?", new String[]{id});

        CommonMethods.showLog(TAG, "updateDamageTypeInfo Result " + result);
    }

    //Inserting new Material
    public void insertNewMaterial(MaterialDetail detail, String categoryID) {
        // The parent category id is taken from the argument rather than the detail, linking the
        // material to the category whose id getMaterials filters on.
        ContentValues values = new ContentValues();

        values.put("material_id", detail.getMaterialId());
        values.put("category_id", categoryID);
        values.put("material_name", detail.getMaterialName());
        values.put("type", detail.getType());
        values.put("status", detail.getStatus());

        long result = database.insert("material_table", null, values);

        CommonMethods.showLog(TAG, "insertNewMaterial Result " + result);
    }

    //Inserting new Damage Type
    public void insertNewDamageType(DamageTypeDetail detail, String materialID) {
        // The parent material id comes from the argument, which is the key getDamageTypes filters
        // on.
        ContentValues values = new ContentValues();

        values.put("damage_id", detail.getDamageId());
        values.put("material_id", materialID);
        values.put("damage_name", detail.getDamageName());
        values.put("description", detail.getDescription());
        values.put("image_name", detail.getImageName());
        values.put("type", detail.getType());
        values.put("status", detail.getStatus());

        long result = database.insert("damage_type_table", null, values);

        CommonMethods.showLog(TAG, "insertNewDamageType Result " + result);
    }

    //Getting Damage Categories
    public List<CategoryDetail> getCategories(boolean isActiveDamagesOnly) {
        // When only active entries are wanted, the filter value is the lowercase text active, so a
        // status stored as Active with a capital does not match.
        List<CategoryDetail> categoryList = new ArrayList<>();
        Cursor cursor;
        if (isActiveDamagesOnly) {
            cursor = database.query("category_table", null,
                    "status=?", new String[]{"Active".toLowerCase()},
                    null, null, null);
        } else {
            cursor = database.query("category_table", null,
                    null, null, null, null, null);
        }

        if (cursor.moveToFirst()) {
            do {
                // The constructor takes status before type, the reverse of the column order
                // written by insertNewCategory.
                CategoryDetail detail = new CategoryDetail(
                        cursor.getString(cursor.getColumnIndex("category_id")),
                        cursor.getString(cursor.getColumnIndex("category_name")),
                        cursor.getString(cursor.getColumnIndex("status")),
                        cursor.getString(cursor.getColumnIndex("type")));

                categoryList.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return categoryList;
    }

    //Getting All Materials
    public List<MaterialDetail> getMaterials(String categoryId, boolean isActiveDamagesOnly) {
        CommonMethods.showLog(TAG, "getMaterials categoryId : " + categoryId);

        // Materials of one category, optionally restricted to status active; an unknown category
        // id gives an empty list.
        List<MaterialDetail> materialList = new ArrayList<>();
        Cursor cursor;
        if (isActiveDamagesOnly) {
            cursor = database.query("material_table", null,
                    "category_id = ? AND status = ?",
                    new String[]{categoryId, "Active".toLowerCase()},
                    null, null, null);
        } else {
            cursor = database.query("material_table", null,
                    "category_id = ?",
                    new String[]{categoryId}, null, null, null);
        }

        if (cursor.moveToFirst()) {
            do {
                // MaterialDetail is built as id, category, name, status, type.
                MaterialDetail detail = new MaterialDetail(
                        cursor.getString(cursor.getColumnIndex("material_id")),
                        cursor.getString(cursor.getColumnIndex("category_id")),
                        cursor.getString(cursor.getColumnIndex("material_name")),
                        cursor.getString(cursor.getColumnIndex("status")),
                        cursor.getString(cursor.getColumnIndex("type")));

                materialList.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return materialList;
    }

    //Getting All Damages Types
    public List<DamageTypeDetail> getDamageTypes(String materialId, boolean isActiveDamagesOnly) {
        CommonMethods.showLog(TAG, "getDamageTypes materialId : " + materialId);

        // Damage types of one material, with the same optional active filter as categories and
        // materials.
        List<DamageTypeDetail> damageTypeList = new ArrayList<>();
        Cursor cursor;
        if (isActiveDamagesOnly) {
            cursor = database.query("damage_type_table", null,
                    "material_id = ? AND status = ?",
                    new String[]{materialId, "Active".toLowerCase()},
                    null, null, null);
        } else {
            cursor = database.query("damage_type_table", null,
                    "material_id = ?",
                    new String[]{materialId}, null, null, null);
        }

        if (cursor.moveToFirst()) {
            do {
                DamageTypeDetail detail = new DamageTypeDetail(
                        cursor.getString(cursor.getColumnIndex("damage_id")),
                        cursor.getString(cursor.getColumnIndex("material_id")),
                        cursor.getString(cursor.getColumnIndex("damage_name")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getString(cursor.getColumnIndex("image_name")),
                        cursor.getString(cursor.getColumnIndex("status")),
                        cursor.getString(cursor.getColumnIndex("type")));

                damageTypeList.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return damageTypeList;
    }

    //Getting Damage Type detail
    public DamageTypeDetail getDamageTypeDetail(String damageTypeId) {
        CommonMethods.showLog(TAG, "getDamageTypeDetail damageTypeId : " + damageTypeId);

        // Stays null when the id is unknown.
        DamageTypeDetail detail = null;
        Cursor cursor = database.query("damage_type_table", null,
                "damage_id = ?",
                new String[]{damageTypeId}, null, null, null);

        if (cursor.moveToFirst()) {
            detail = new DamageTypeDetail(
                    cursor.getString(cursor.getColumnIndex("damage_id")),
                    cursor.getString(cursor.getColumnIndex("material_id")),
                    cursor.getString(cursor.getColumnIndex("damage_name")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getString(cursor.getColumnIndex("image_name")),
                    cursor.getString(cursor.getColumnIndex("status")),
                    cursor.getString(cursor.getColumnIndex("type")));
        }
        cursor.close();

        return detail;
    }

    //Getting all non-empty Damage Type image names
    public ArrayList<String> getAllDamageTypeImages() {
        // Collects image names from every damage type, whatever its status.
        ArrayList<String> imageList = new ArrayList<>();

        Cursor cursor = database.query("damage_type_table", null,
                null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                String imageName = cursor.getString(cursor.getColumnIndex("image_name"));
                // Empty names are skipped, so the list holds only entries that name an image.
                if (!imageName.equals("")) {
                    imageList.add(imageName);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return imageList;
    }

    //Updating Category Status
    public void changeDamageCategoryStatus(String categoryId, String status) {
        // Sets the raw status text; only the value active is matched by the active-only readers.
        ContentValues values = new ContentValues();
        values.put("status", status);

        long result = database.update("category_table", values,
                "category_id=?", new String[]{categoryId});
        CommonMethods.showLog(TAG, "changeDamageCategoryStatus Result " + result);
    }

    //Updating Material Status
    public void changeDamageMaterialStatus(String materialId, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);

        long result = database.update("material_table", values,
                "material_id=?", new String[]{materialId});
        CommonMethods.showLog(TAG, "changeDamageMaterialStatus Result " + result);
    }

    //Updating DamageType Status
    public void changeDamageTypeStatus(String damageTypeId, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);

        long result = database.update("damage_type_table", values,
                "damage_id=?", new String[]{damageTypeId});
        CommonMethods.showLog(TAG, "changeDamageCategoryStatus Result " + result);
    }

    //Deleting Damage Category
    public void deleteDamageCategory(String id) {
        // Deletes just the category row; its materials and their damage types need
        // deleteDamageMeterialWithCategoryId and deleteDamageTypeWithMaterialId.
        long result = database.delete("category_table",
                "category_id=?", new String[]{id});

        CommonMethods.showLog(TAG, "deleteDamageCategory Result " + result);
    }

    //Deleting Material
    public void deleteDamageMeterial(String id) {
        long result = database.delete("material_table",
                "material_id=?", new String[]{id});

        CommonMethods.showLog(TAG, "deleteDamageMeterial Result " + result);
    }

    //Deleting Materials with category id
    public void deleteDamageMeterialWithCategoryId(String id) {
        // Materials are removed by parent category; their ids must be read, for example through
        // getMaterials, before this call if their damage types are also to be removed.
        long result = database.delete("material_table",
                "category_id=?", new String[]{id});

        CommonMethods.showLog(TAG, "deleteDamageMeterialWithCategoryId Result " + result);
    }

    //Deleting Damage Type
    public void deleteDamageType(String id) {
        long result = database.delete("damage_type_table",
                "damage_id=?", new String[]{id});

        CommonMethods.showLog(TAG, "deleteDamageType Result " + result);
    }

    //Deleting Damage Types with material id
    public void deleteDamageTypeWithMaterialId(String id) {
        // Removes all damage types under one material; called per material id to complete a
        // category removal.
        long result = database.delete("damage_type_table",
                "material_id=?", new String[]{id});

        CommonMethods.showLog(TAG, "deleteDamageTypeWithMaterialId Result " + result);
    }

    //After Inspection Markers Table Methods
    //Check After Inspection Marker exists
    public boolean isAfterMarkerAvailable(String id) {
        // True when a follow-up photo row with this id is stored.
        Cursor cursor = database.query("after_inspection_marker_table", null,
                "after_marker_id = ?",
                new String[]{id}, null, null, null);
        boolean result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    //Inserting New After Inspection Marker
    public boolean insertNewAfterInspectionMarker(AfterInspectionMarkerDetail detail) {
        // Each follow-up photo row links a marker and its building to a short code, image name and
        // creation time.
        ContentValues values = new ContentValues();
        values.put("after_marker_id", detail.getAfterMarkerId());
        values.put("building_id", detail.getBuildingId());
        values.put("marker_id", detail.getMarkerId());
        values.put("userId", detail.getUserId());
        values.put("short_code", detail.getShortCode());
        values.put("image_name", detail.getImageName());
        values.put("created_time", detail.getCreatedTime());

        long result = database.insert("after_inspection_marker_table", null, values);

        CommonMethods.showLog(TAG, "insertNewAfterInspectionMarker Result " + result);

        // insert returns -1 on failure, so the comparison reports whether a row was written.
        return result > 0;
    }

    //Getting Complete List of After inspection markers
    public List<AfterInspectionMarkerDetail> getAfterInspectionMarkersList(String markerId) {
        // Follow-up photos of one marker, ordered by short_code ascending.
        List<AfterInspectionMarkerDetail> markerDetailList = new ArrayList<>();

        Cursor cursor = database.query("after_inspection_marker_table", null,
                "marker_id = ?", new String[]{markerId}, null, null,
                "short_code asc");

        if (cursor.moveToFirst()) {
            do {
                String afterMarkerId = cursor.getString(cursor.getColumnIndex("after_marker_id"));
                String buildingId = cursor.getString(cursor.getColumnIndex("building_id"));
                String userId = cursor.getString(cursor.getColumnIndex("userId"));
                String shortCode = cursor.getString(cursor.getColumnIndex("short_code"));
                String imageName = cursor.getString(cursor.getColumnIndex("image_name"));
                long createdTime = cursor.getLong(cursor.getColumnIndex("created_time"));

                // The marker id passed in is reused for each object, since the filter makes it
                // equal to each row's stored value.
                AfterInspectionMarkerDetail detail = new AfterInspectionMarkerDetail(afterMarkerId,
                        buildingId, markerId, userId, shortCode, imageName, createdTime);

                markerDetailList.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return markerDetailList;
    }

    //Getting After inspection last short code
    public String getAfterInspectionLastPhotoCode(String markerId) {
        String shortCode = "";

        // Only short_code is fetched, newest created_time first, limited to one row.
        Cursor cursor = database.query("after_inspection_marker_table",
                new String[]{"short_code"}, "marker_id = ?",
                new String[]{markerId}, null, null,
                "created_time desc", "1");

        // With the limit of 1 the loop runs at most once; no rows leaves the empty string.
        if (cursor.moveToFirst()) {
            do {
                shortCode = cursor.getString(cursor.getColumnIndex("short_code"));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return shortCode;
    }

    //Getting Marker after inspection detail
    public AfterInspectionMarkers getMarkerInspectionMarkerDetail(String markerId) {
        // Stays null when the marker id is unknown.
        AfterInspectionMarkers markers = null;

        Cursor cursor = database.query("marker_table", null,
                "marker_id = ?", new String[]{markerId},
                null, null, null);

        if (cursor.moveToFirst()) {
            // If several rows shared the id, the loop would keep the last one.
            do {
                String markerID = cursor.getString(cursor.getColumnIndex("marker_id"));
                String photoSeries = cursor.getString(cursor.getColumnIndex("photo_series"));
                String imagePath = cursor.getString(cursor.getColumnIndex("marker_image_path"));
                int photoNumber = cursor.getInt(cursor.getColumnIndex("photo_number"));

                markers = new AfterInspectionMarkers(markerID,
                        photoSeries, photoNumber, imagePath, getAfterInspectionMarkersList(markerID));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return markers;
    }

    //Deleting After Inspection Marker Images
    public boolean deleteAfterInspectionMarkerImages(String markerId) {
        // Removes every follow-up photo of a marker and reports whether at least one was removed.
        int deletedInspections = database.delete("after_inspection_marker_table",
                "marker_id = ?", new String[]{markerId});

        CommonMethods.showLog(TAG, "deleteAfterInspectionMarkerImages Result " + deletedInspections);

        return deletedInspections > 0;
    }

    //Deleting After Inspection marker
    public boolean deleteAfterInspectionMarker(String inspectionMarkerId) {
        // Removes a single follow-up photo by its own id; false when nothing matched.
        int deletedInspections = database.delete("after_inspection_marker_table",
                "after_marker_id = ?", new String[]{inspectionMarkerId});

        CommonMethods.showLog(TAG, "deleteAfterInspectionMarker Result " + deletedInspections);

        return deletedInspections > 0;
    }

    //Getting After inspection markers of building for user
    public List<AfterInspectionMarkerDetail> getAfterInspectionMarkers(String buildingId, String userId) {
        // Filters on both building and user; the building id in each result is the argument.
        List<AfterInspectionMarkerDetail> markerDetailList = new ArrayList<>();

        Cursor cursor = database.query("after_inspection_marker_table",
                null, "building_id = ? AND userId = ?",
                new String[]{buildingId, userId}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                String afterMarkerId = cursor.getString(cursor.getColumnIndex("after_marker_id"));
                String markerId = cursor.getString(cursor.getColumnIndex("marker_id"));
                String inspUserId = cursor.getString(cursor.getColumnIndex("userId"));
                String shortCode = cursor.getString(cursor.getColumnIndex("short_code"));
                String imageName = cursor.getString(cursor.getColumnIndex("image_name"));
                long createdTime = cursor.getLong(cursor.getColumnIndex("created_time"));

                AfterInspectionMarkerDetail detail = new AfterInspectionMarkerDetail(afterMarkerId,
                        buildingId, markerId, inspUserId, shortCode, imageName, createdTime);

                markerDetailList.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return markerDetailList;
    }

    //Getting complete list of After inspection markers of building
    public List<AfterInspectionMarkerDetail> getAfterInspectionMarkers(String buildingId) {
        // Same as the previous overload but for every user of the building.
        List<AfterInspectionMarkerDetail> markerDetailList = new ArrayList<>();

        Cursor cursor = database.query("after_inspection_marker_table",
                null, "building_id = ?", new String[]{buildingId}, null,
                null, null);

        if (cursor.moveToFirst()) {
            do {
                String afterMarkerId = cursor.getString(cursor.getColumnIndex("after_marker_id"));
                String markerId = cursor.getString(cursor.getColumnIndex("marker_id"));
                String inspUserId = cursor.getString(cursor.getColumnIndex("userId"));
                String shortCode = cursor.getString(cursor.getColumnIndex("short_code"));
                String imageName = cursor.getString(cursor.getColumnIndex("image_name"));
                long createdTime = cursor.getLong(cursor.getColumnIndex("created_time"));

                AfterInspectionMarkerDetail detail = new AfterInspectionMarkerDetail(afterMarkerId,
                        buildingId, markerId, inspUserId, shortCode, imageName, createdTime);

                markerDetailList.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return markerDetailList;
    }

    //Getting Building_image id of parent marker
    public String getBuildingImageId(String markerId) {
        // First step from a marker to its plan image: the image id found here is then passed to
        // getBuildingPath or getBuildingMapName; unknown markers give an empty string.
        String buildingImageId = "";
        Cursor cursor = database.query("marker_table",
                new String[]{"building_images_id"}, "marker_id = ?",
                new String[]{markerId}, null, null, null);

        if (cursor.moveToFirst()) {
            buildingImageId = cursor.getString(cursor.getColumnIndex("building_images_id"));
        }
        cursor.close();

        return buildingImageId;
    }

    //Getting Building Path from building image id
    public String getBuildingPath(String buildingImageId) {
        // Empty string when the image id is unknown, so callers must check for it before opening a
        // file.
        String buildingPath = "";

        CommonMethods.showLog(TAG, "buildingImageId " + buildingImageId);

        Cursor cursor = database.query("building_images_table", null,
                "building_images_id=?", new String[]{buildingImageId}, null, null,
                null);
        if (cursor.moveToFirst()) {
            buildingPath = cursor.getString(cursor.getColumnIndex("building_path"));
        }

        cursor.close();
        return buildingPath;
    }

    //Getting map name from building image id
    public String getBuildingMapName(String buildingImageId) {
        String mapName = "";

        CommonMethods.showLog(TAG, "buildingImageId " + buildingImageId);

        Cursor cursor = database.query("building_images_table", null,
                "building_images_id=?", new String[]{buildingImageId}, null, null,
                null);
        // The logged columns are for debugging only; they do not change the returned value.
        if (cursor.moveToFirst()) {
            CommonMethods.showLog(TAG, "BUILDING_IMAGES_ID " + cursor.getString(cursor.getColumnIndex("building_images_id")));
            CommonMethods.showLog(TAG, "BUILDING_ID " + cursor.getString(cursor.getColumnIndex("building_id")));
            CommonMethods.showLog(TAG, "MAP_NAME " + cursor.getString(cursor.getColumnIndex("map_name")));
            CommonMethods.showLog(TAG, "BUILDING_PATH " + cursor.getString(cursor.getColumnIndex("building_path")));
            CommonMethods.showLog(TAG, "BUILDING_TIME " + cursor.getString(cursor.getColumnIndex("buildingTime")));
            // Returns the stored map name, or the empty string when no image matches.
            mapName = cursor.getString(cursor.getColumnIndex("map_name"));
        }

        cursor.close();
        return mapName;
    }
}
