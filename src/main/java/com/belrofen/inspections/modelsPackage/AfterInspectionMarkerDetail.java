/*
 * Plain mutable record of seven values tied to one after-inspection marker: ids for itself, its
 * building, its marker and its user, a short code, an image name and a creation time. The
 * constructor fills every field, and each field has a matching getter and setter, so an instance
 * can be built whole and then changed field by field. No method checks or derives anything.
 */
package com.belrofen.inspections.modelsPackage;

public class AfterInspectionMarkerDetail {

    private String afterMarkerId;
    private String buildingId;
    private String markerId;
    private String userId;
    private String shortCode;
    private String imageName;
    private long createdTime;

    /**
     * Six of the seven parameters are Strings, so passing two of them in swapped order compiles
     * and silently stores each value in the other field.
     */
    public AfterInspectionMarkerDetail(String afterMarkerId, String buildingId, String markerId, String userId, String shortCode, String imageName, long createdTime) {
        this.afterMarkerId = afterMarkerId;
        this.buildingId = buildingId;
        this.markerId = markerId;
        this.userId = userId;
        this.shortCode = shortCode;
        this.imageName = imageName;
        this.createdTime = createdTime;
    }

    public String getAfterMarkerId() {
        return afterMarkerId;
    }

    public void setAfterMarkerId(String afterMarkerId) {
        this.afterMarkerId = afterMarkerId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
