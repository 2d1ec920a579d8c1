/*
 * Holds one damage marker placed on a building image: identifiers linking it to a building, an
 * image and a user, the damage measurements with their unit strings, the marker's integer position
 * next to a screen width and height, and a list of AfterInspectionMarkerDetail records. The
 * no-argument constructor leaves every field at its default so the setters can fill it one by one.
 * The two full constructors differ only in whether markerImageName is set. No accessor checks,
 * converts or copies a value. Java serialization also writes the afterInspectionMarkers elements,
 * so serializing a marker with a non-empty list needs AfterInspectionMarkerDetail to be
 * serializable as well.
 */
package com.belrofen.inspections.modelsPackage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MarkerDetail implements Serializable {
    /**
     * All four ids are plain strings with no format check, so null or empty values are stored as
     * given.
     */
    private String markerId, buildingId, buildingImageId, path;
    private int drop;
    private String photoSeries;
    private int photoNumber;
    private String damageType;
    /**
     * Length and width are bare numbers; their units live only in damageLengthUnit and
     * damageWidthUnit and nothing here converts between units, so two markers can only be compared
     * together with those strings.
     */
    private double damageLength;
    private double damageWidth;
    private int damageRisk;
    private String damageNote;
    private String damageLengthUnit;
    private String damageWidthUnit;
    private String damageCategory;
    private String damageMaterial;
    private int damageRange;
    /**
     * Stored exactly as passed, with no scaling; screenWidth and screenHeight are kept beside them
     * on the same object.
     */
    private int coordinateX, coordinateY;
    private int textDirection;
    private int numberOfUnits;
    /**
     * Never filled automatically, so it is 0 after the no-argument constructor until setMarkerTime
     * is called.
     */
    private long markerTime;
    private String userId;
    private int screenWidth;
    private int screenHeight;
    private String markerImageName;
    /**
     * Neither constructor assigns this flag, so every new marker starts with false until
     * setOriginalImageOnServer runs.
     */
    private boolean originalImageOnServer;
    /**
     * Starts as an empty list so a fresh marker never returns null here, but
     * setAfterInspectionMarkers stores whatever it gets, including null.
     */
    private List<AfterInspectionMarkerDetail> afterInspectionMarkers = new ArrayList<>();

    /**
     * Strings and the image name start as null, numbers as 0, the flag as false and the follow-up
     * list empty.
     */
    public MarkerDetail() {
    }

    /**
     * Copies all 25 arguments into the same-named fields; markerImageName stays null and the
     * follow-up list stays empty. Many neighbouring parameters share a type (coordinateX and
     * coordinateY, the two unit strings, screenWidth and screenHeight), so swapping two of them
     * still compiles and silently stores the wrong values.
     */
    public MarkerDetail(String markerId, String buildingId, String buildingImageId, String path,
                        int drop, String photoSeries, int photoNumber, String damageType, /*Damage Detail Part Goes Here*/
                        double damageLength, double damageWidth, int damageRisk, String damageNote,
                        String damageLengthUnit, String damageWidthUnit, String damageCategory,
                        String damageMaterial, int damageRange, int coordinateX, int coordinateY,
                        int textDirection, int numberOfUnits, long markerTime, String userId,
                        int screenWidth, int screenHeight) {
        this.markerId = markerId;
        this.buildingId = buildingId;
        this.buildingImageId = buildingImageId;
        this.path = path;
        this.drop = drop;
        this.photoSeries = photoSeries;
        this.photoNumber = photoNumber;
        this.damageType = damageType;
        this.damageLength = damageLength;
        this.damageWidth = damageWidth;
        this.damageRisk = damageRisk;
        this.damageNote = damageNote;
        this.damageLengthUnit = damageLengthUnit;
        this.damageWidthUnit = damageWidthUnit;
        this.damageCategory = damageCategory;
        this.damageMaterial = damageMaterial;
        this.damageRange = damageRange;
        this.coordinateX = coordinateX;
        this.coordinateY = coordinateY;
        this.textDirection = textDirection;
        this.numberOfUnits = numberOfUnits;
        this.markerTime = markerTime;
        this.userId = userId;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * Same assignments as the 25-argument constructor plus markerImageName, so a field added to or
     * removed from the class has to be handled in both constructors.
     */
    public MarkerDetail(String markerId, String buildingId, String buildingImageId, String path,
                        int drop, String photoSeries, int photoNumber, String damageType, /*Damage Detail Part Goes Here*/
                        double damageLength, double damageWidth, int damageRisk, String damageNote,
                        String damageLengthUnit, String damageWidthUnit, String damageCategory,
                        String damageMaterial, int damageRange, int coordinateX, int coordinateY,
                        int textDirection, int numberOfUnits, long markerTime, String userId,
                        int screenWidth, int screenHeight, String markerImageName) {
        this.markerId = markerId;
        this.buildingId = buildingId;
        this.buildingImageId = buildingImageId;
        this.path = path;
        this.drop = drop;
        this.photoSeries = photoSeries;
        this.photoNumber = photoNumber;
        this.damageType = damageType;
        this.damageLength = damageLength;
        this.damageWidth = damageWidth;
        this.damageRisk = damageRisk;
        this.damageNote = damageNote;
        this.damageLengthUnit = damageLengthUnit;
        this.damageWidthUnit = damageWidthUnit;
        this.damageCategory = damageCategory;
        this.damageMaterial = damageMaterial;
        this.damageRange = damageRange;
        this.coordinateX = coordinateX;
        this.coordinateY = coordinateY;
        this.textDirection = textDirection;
        this.numberOfUnits = numberOfUnits;
        this.markerTime = markerTime;
        this.userId = userId;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.markerImageName = markerImageName;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getMarkerTime() {
        return markerTime;
    }

    public void setMarkerTime(long markerTime) {
        this.markerTime = markerTime;
    }

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDrop() {
        return drop;
    }

    public void setDrop(int drop) {
        this.drop = drop;
    }

    public String getPhotoSeries() {
        return photoSeries;
    }

    public void setPhotoSeries(String photoSeries) {
        this.photoSeries = photoSeries;
    }

    public int getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
    }

    public String getDamageType() {
        return damageType;
    }

    public void setDamageType(String damageType) {
        this.damageType = damageType;
    }

    public double getDamageLength() {
        return damageLength;
    }

    public void setDamageLength(double damageLength) {
        this.damageLength = damageLength;
    }

    public double getDamageWidth() {
        return damageWidth;
    }

    public void setDamageWidth(double damageWidth) {
        this.damageWidth = damageWidth;
    }

    public int getDamageRisk() {
        return damageRisk;
    }

    public void setDamageRisk(int damageRisk) {
        this.damageRisk = damageRisk;
    }

    public String getDamageNote() {
        return damageNote;
    }

    public void setDamageNote(String damageNote) {
        this.damageNote = damageNote;
    }

    public String getDamageLengthUnit() {
        return damageLengthUnit;
    }

    public void setDamageLengthUnit(String damageLengthUnit) {
        this.damageLengthUnit = damageLengthUnit;
    }

    public String getDamageWidthUnit() {
        return damageWidthUnit;
    }

    public void setDamageWidthUnit(String damageWidthUnit) {
        this.damageWidthUnit = damageWidthUnit;
    }

    public String getDamageCategory() {
        return damageCategory;
    }

    public void setDamageCategory(String damageCategory) {
        this.damageCategory = damageCategory;
    }

    public String getDamageMaterial() {
        return damageMaterial;
    }

    public void setDamageMaterial(String damageMaterial) {
        this.damageMaterial = damageMaterial;
    }

    public int getDamageRange() {
        return damageRange;
    }

    public void setDamageRange(int damageRange) {
        this.damageRange = damageRange;
    }

    public String getBuildingImageId() {
        return buildingImageId;
    }

    public void setBuildingImageId(String buildingImageId) {
        this.buildingImageId = buildingImageId;
    }

    /**
     * Returns null for a marker built with the 25-argument constructor or the empty one, unless
     * setMarkerImageName was called.
     */
    public String getMarkerImageName() {
        return markerImageName;
    }

    public void setMarkerImageName(String markerImageName) {
        this.markerImageName = markerImageName;
    }

    public int getCoordinateX() {
        return coordinateX;
    }

    public void setCoordinateX(int coordinateX) {
        this.coordinateX = coordinateX;
    }

    public int getCoordinateY() {
        return coordinateY;
    }

    public void setCoordinateY(int coordinateY) {
        this.coordinateY = coordinateY;
    }

    public int getTextDirection() {
        return textDirection;
    }

    public void setTextDirection(int textDirection) {
        this.textDirection = textDirection;
    }

    public int getNumberOfUnits() {
        return numberOfUnits;
    }

    public void setNumberOfUnits(int numberOfUnits) {
        this.numberOfUnits = numberOfUnits;
    }

    public boolean isOriginalImageOnServer() {
        return originalImageOnServer;
    }

    public void setOriginalImageOnServer(boolean originalImageOnServer) {
        this.originalImageOnServer = originalImageOnServer;
    }

    /**
     * Returns the live list rather than a copy, so a caller that adds or removes entries changes
     * this marker directly.
     */
    public List<AfterInspectionMarkerDetail> getAfterInspectionMarkers() {
        return afterInspectionMarkers;
    }

    /**
     * Replaces the list reference itself; later changes the caller makes to the passed list show
     * up here too.
     */
    public void setAfterInspectionMarkers(List<AfterInspectionMarkerDetail> afterInspectionMarkers) {
        this.afterInspectionMarkers = afterInspectionMarkers;
    }
}
