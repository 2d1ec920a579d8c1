/*
 * Flat marker record with the same damage fields as MarkerDetail but without coordinates, text
 * direction, screen size, the server-image flag or a follow-up list. It declares no constructor,
 * so only the implicit empty one exists. markerId, drop, damageLength, damageWidth, damageRisk,
 * the two unit strings, damageRange and markerImageName have getters but no setters, and
 * markerTime has neither. Those fields therefore keep their defaults (null or 0) unless filled
 * without going through this class's methods. It is Serializable, and all its fields are
 * primitives or strings.
 */
package com.belrofen.inspections.modelsPackage;

import java.io.Serializable;

public class SyncDataMarkerDetail implements Serializable {
    /**
     * Five string ids held on one line; each has a getter, but markerId has no setter.
     */
    private String buildingId, buildingImageId, markerId, path, userId;
    private int drop;
    private String photoSeries;
    private int photoNumber;
    private String damageType;
    /**
     * As in MarkerDetail, the numbers carry no unit; the matching unit strings are separate fields
     * with getters only.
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
    private int numberOfUnits;
    /**
     * No method reads or writes this field.
     */
    private long markerTime;
    private String markerImageName;

    public String getMarkerId() {
        return markerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingImageId() {
        return buildingImageId;
    }

    public void setBuildingImageId(String buildingImageId) {
        this.buildingImageId = buildingImageId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Only a getter exists, so within this class drop stays at 0.
     */
    public int getDrop() {
        return drop;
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

    public double getDamageWidth() {
        return damageWidth;
    }

    public int getDamageRisk() {
        return damageRisk;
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

    public String getDamageWidthUnit() {
        return damageWidthUnit;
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

    /**
     * Only a getter exists, so it is null unless the field is filled without going through a
     * setter.
     */
    public String getMarkerImageName() {
        return markerImageName;
    }

    public int getDamageRange() {
        return damageRange;
    }

    public int getNumberOfUnits() {
        return numberOfUnits;
    }

    public void setNumberOfUnits(int numberOfUnits) {
        this.numberOfUnits = numberOfUnits;
    }
}
