/*
 * Holds a status, a building name, a list of BuildingImagesDetail entries, a list of MarkerDetail
 * entries and two base-URL strings. With no declared constructor, every field starts null. Status,
 * name and both lists have setters, while the two URL fields have only getters and so keep null
 * unless filled from outside these methods.
 */
package com.belrofen.inspections.modelsPackage;

import java.util.List;

public class FinalBuildingDetailResponse {

    private String status;
    private List<BuildingImagesDetail> buildingImages;
    private String buildingName;
    private List<MarkerDetail> markersList;

    private String managerName;

    private String buildingImagesBaseUrl;
    private String markerImagesBaseUrl;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMarkerImagesBaseUrl() {
        return markerImagesBaseUrl;
    }

    public String getBuildingImagesBaseUrl() {
        return buildingImagesBaseUrl;
    }

    public List<BuildingImagesDetail> getBuildingImages() {
        return buildingImages;
    }

    public void setBuildingImages(List<BuildingImagesDetail> buildingImages) {
        this.buildingImages = buildingImages;
    }

    public List<MarkerDetail> getMarkersList() {
        return markersList;
    }

    public void setMarkersList(List<MarkerDetail> markersList) {
        this.markersList = markersList;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
