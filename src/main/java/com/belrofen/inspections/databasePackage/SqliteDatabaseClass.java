/*
 * Owns the app's local SQLite database, whose file is named after the package and whose schema
 * version is 23. SQLiteOpenHelper calls onCreate when the file does not exist yet, and onUpgrade
 * when the stored version is below DATABASE_VERSION. onUpgrade drops one table and then reruns
 * onCreate, so every statement in onCreate must be safe to repeat, which the IF NOT EXISTS clauses
 * provide. The tables hold buildings with their members, images and pricing options, notes,
 * markers in three tables, category, material and damage type lists, and after-inspection markers.
 */
package com.belrofen.inspections.databasePackage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrofen.inspections.utilsPackage.CommonMethods;

public class SqliteDatabaseClass extends SQLiteOpenHelper {

    /**
     * getClass() gives the runtime class, so a subclass would log under its own name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Raising this number makes existing installs run onUpgrade on their next open. Lowering it
     * below the stored version sends them to onDowngrade instead, which by default throws.
     */
    private static int DATABASE_VERSION = 23;

    SqliteDatabaseClass(Context context) {
        // The package name serves as the file name, and the null cursor factory means the default
        // cursors are used.
        super(context, context.getPackageName(), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CommonMethods.showLog(TAG, "onCreate called");
        // Any failing statement stops the rest; the error is logged and thrown on, so the version is
        // not committed and creation is tried again at the next open.
        try {
            // building_id is a TEXT key, so the app supplies ids instead of SQLite assigning them,
            // and inserting a repeated id fails unless a conflict strategy is given.
            String building = ("CREATE TABLE IF NOT EXISTS building_table ( building_id TEXT PRIMARY KEY" +
                    ", building_name TEXT" +
                    ", userId TEXT" +
                    ", name TEXT" +
                    ", created_time TEXT" +
                    ", updated_time TEXT" +
                    ", team_type INTEGER )");
            db.execSQL(building);

            // Members refer to a building through building_id, but no foreign key is declared. The
            // database therefore neither checks nor removes member rows when a building changes,
            // and callers must keep the two tables in step.
            String buildingMembers = ("CREATE TABLE IF NOT EXISTS building_members_table ( member_id TEXT PRIMARY KEY" +
                    ", building_id TEXT" +
                    ", userId TEXT" +
                    ", name TEXT" +
                    ", member_type TEXT )");
            db.execSQL(buildingMembers);

            // Create table for building images;
            String buildingImages = "CREATE TABLE IF NOT EXISTS building_images_table ( building_images_id TEXT PRIMARY KEY" +
                    ", building_id TEXT" +
                    ", map_name TEXT" +
                    ", building_path TEXT " +
                    ", buildingTime INTEGER " +
                    " ) ";
            db.execSQL(buildingImages);

            // Unlike building_images_table, this copy has no primary key, so the same
            // building_images_id can appear in several rows.
            String buildingImagesCopy = ("CREATE TABLE IF NOT EXISTS building_images_copy_table ( building_id TEXT " +
                    ", building_images_id TEXT " +
                    ", map_name TEXT" +
                    ", building_path TEXT " +
                    ", buildingTime INTEGER " +
                    " )");
            db.execSQL(buildingImagesCopy);

            String notesTable = ("CREATE TABLE IF NOT EXISTS notes_table ( note_id TEXT PRIMARY KEY" +
                    ", note TEXT " +
                    " )");
            db.execSQL(notesTable);

            // Create table for markers;
            String markerTable = ("CREATE TABLE IF NOT EXISTS marker_table ( marker_id TEXT PRIMARY KEY" +
                    ", userId TEXT" +
                    ", building_id TEXT" +
                    ", building_images_id TEXT" +
                    ", marker_image_path TEXT" +
                    ", drop_number INTEGER" +
                    ", photo_series TEXT" +
                    ", damage_category TEXT" +
                    ", damage_material TEXT" +
                    ", damage_type TEXT" +
                    ", damage_length REAL" +
                    ", damage_length_unit TEXT" +
                    ", damage_width REAL" +
                    ", damage_width_unit TEXT" +
                    ", damage_risk INTEGER" +
                    ", damage_note TEXT" +
                    ", damage_range INTEGER" +
                    ", coordinate_x INTEGER" +
                    ", coordinate_y INTEGER" +
                    ", text_direction INTEGER" +
                    ", number_of_units INTEGER" +
                    ", marker_time INTEGER" +
                    ", screen_width INTEGER" +
                    ", screen_height INTEGER" +
                    ", photo_number INTEGER )");
            db.execSQL(markerTable);

            // Has the same columns as marker_table plus used_count, placed between marker_time and
            // screen_width. Code that copies rows between the two tables must name the columns,
            // not rely on their position.
            String saved_markerInfoTable = ("CREATE TABLE IF NOT EXISTS saved_marker_info_table ( marker_id TEXT PRIMARY KEY" +
                    ", userId TEXT" +
                    ", building_id TEXT" +
                    ", building_images_id TEXT" +
                    ", marker_image_path TEXT" +
                    ", drop_number INTEGER" +
                    ", photo_series TEXT" +
                    ", damage_category TEXT" +
                    ", damage_material TEXT" +
                    ", damage_type TEXT" +
                    ", damage_length REAL" +
                    ", damage_length_unit TEXT" +
                    ", damage_width REAL" +
                    ", damage_width_unit TEXT" +
                    ", damage_risk INTEGER" +
                    ", damage_note TEXT" +
                    ", damage_range INTEGER" +
                    ", coordinate_x INTEGER" +
                    ", coordinate_y INTEGER" +
                    ", text_direction INTEGER" +
                    ", number_of_units INTEGER" +
                    ", marker_time INTEGER" +
                    ", used_count INTEGER" +
                    ", screen_width INTEGER" +
                    ", screen_height INTEGER" +
                    ", photo_number INTEGER )");
            db.execSQL(saved_markerInfoTable);

            // Matches marker_table with an extra marker_image_name column after marker_image_path.
            // It is the one table onUpgrade drops, so its rows do not survive a version change.
            String tempMarkerTable = ("CREATE TABLE IF NOT EXISTS temp_marker_table ( marker_id TEXT PRIMARY KEY" +
                    ", userId TEXT" +
                    ", building_id TEXT" +
                    ", building_images_id TEXT" +
                    ", marker_image_path TEXT" +
                    ", marker_image_name TEXT" +
                    ", drop_number INTEGER" +
                    ", photo_series TEXT" +
                    ", damage_category TEXT" +
                    ", damage_material TEXT" +
                    ", damage_type TEXT" +
                    ", damage_length REAL" +
                    ", damage_length_unit TEXT" +
                    ", damage_width REAL" +
                    ", damage_width_unit TEXT" +
                    ", damage_risk INTEGER" +
                    ", damage_note TEXT" +
                    ", damage_range INTEGER" +
                    ", coordinate_x INTEGER" +
                    ", coordinate_y INTEGER" +
                    ", text_direction INTEGER" +
                    ", number_of_units INTEGER" +
                    ", marker_time INTEGER" +
                    ", screen_width INTEGER" +
                    ", screen_height INTEGER" +
                    ", photo_number INTEGER )");
            db.execSQL(tempMarkerTable);

            // Category Table;
            String categoryTable = ("CREATE TABLE IF NOT EXISTS category_table ( category_id TEXT PRIMARY KEY" +
                    ", category_name TEXT" +
                    ", type TEXT" +
                    ", status TEXT )");
            // The category, material and damage type tables chain by id: material rows carry a
            // category_id and damage type rows a material_id.
            db.execSQL(categoryTable);

            // Material Table;
            String materialTable = ("CREATE TABLE IF NOT EXISTS material_table ( material_id TEXT PRIMARY KEY" +
                    ", category_id TEXT" +
                    ", material_name TEXT" +
                    ", type TEXT" +
                    ", status TEXT )");
            db.execSQL(materialTable);

            // Damage Table;
            String damageTypeTable = ("CREATE TABLE IF NOT EXISTS damage_type_table ( damage_id TEXT PRIMARY KEY" +
                    ", material_id TEXT" +
                    ", damage_name TEXT" +
                    ", description TEXT" +
                    ", image_name TEXT" +
                    ", type TEXT" +
                    ", status TEXT )");
            db.execSQL(damageTypeTable);

            // Building pricing Table
            String buildingPricingTable = ("CREATE TABLE IF NOT EXISTS building_pricing_table ( building_id TEXT PRIMARY KEY" +
                    ", photos BOOLEAN" +
                    ", categories BOOLEAN" +
                    ", quantity_dimens BOOLEAN" +
                    ", notes_comments BOOLEAN" +
                    ", insurance_claim BOOLEAN" +
                    ", damage_severity BOOLEAN" +
                    ", price_schedule BOOLEAN" +
                    ", maintenance_planning BOOLEAN)");
            CommonMethods.showLog(TAG, "buildingPricingTable : " + buildingPricingTable);
            // SQLite has no boolean storage class; BOOLEAN columns get numeric affinity, so true
            // and false are kept as 1 and 0.
            db.execSQL(buildingPricingTable);

            // After inspection markers Table
            String afterInspectionMarkers = ("CREATE TABLE IF NOT EXISTS after_inspection_marker_table ( after_marker_id TEXT PRIMARY KEY" +
                    ", building_id TEXT" +
                    ", marker_id TEXT" +
                    ", userId TEXT" +
                    ", short_code TEXT" +
                    ", image_name TEXT" +
                    ", created_time TEXT)");
            CommonMethods.showLog(TAG, "afterInspectionMarkers : " + afterInspectionMarkers);
            db.execSQL(afterInspectionMarkers);
        } catch (Exception e) {
            CommonMethods.showLog(TAG, "onCreate Exception " + e.getMessage());
            throw e;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Only this table loses its rows and is rebuilt with the current columns. Every other
            // table that already exists keeps its rows and its old columns, because IF NOT EXISTS
            // skips it. A column added to another table in onCreate therefore does not reach
            // upgraded installs through this path.
            db.execSQL("DROP TABLE IF EXISTS temp_marker_table");
            // Tables missing from an older install are created here, so a whole table added to
            // onCreate does reach upgraded installs.
            onCreate(db);
        } catch (Exception e) {
            CommonMethods.showLog(TAG, "onUpgrade Exception " + e.getMessage());
            // Passing the exception on fails the upgrade, so SQLiteOpenHelper rolls back the drop
            // and leaves the stored version unchanged.
            throw e;
        }
    }
}
