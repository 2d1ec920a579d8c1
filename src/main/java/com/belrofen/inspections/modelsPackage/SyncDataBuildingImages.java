/*
 * Describes one building image in a sync payload: its ids, names, pixel width and height, and the
 * MarkerDetail entries placed on it. imageWidth and imageHeight have only getters, so nothing in
 * this class assigns them and they stay 0 unless their fields are written some other way.
 */
package com.belrofen.inspections.modelsPackage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyncDataBuildingImages implements Serializable {
    private String buildingImageId;
    private String userId;
    private String buildingImageName;
    private String mapName;
    private int imageWidth;
    private int imageHeight;
    /**
     * Starts as an empty list; getMarkersList hands out this same list and setMarkersList replaces
     * it, null included.
     */
    private List<MarkerDetail> markersList = new ArrayList<>();

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBuildingImageId() {
        return buildingImageId;
    }

    public void setBuildingImageId(String buildingImageId) {
        this.buildingImageId = buildingImageId;
    }

    public String getBuildingImageName() {
        return buildingImageName;
    }

    public void setBuildingImageName(String buildingImageName) {
        this.buildingImageName = buildingImageName;
    }

    public List<MarkerDetail> getMarkersList() {
        return markersList;
    }

    public void setMarkersList(List<MarkerDetail> markersList) {
        this.markersList = markersList;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
