/*
 * Carries a status, a message, a building id, lists of BuildingImagesDetail and MarkerDetail
 * entries, an after-inspection base URL, marker and building-image base URLs, and two building
 * URLs labelled marked and original. Each of the eleven fields has a getter and a setter. With no
 * declared constructor, every one starts null until set.
 */
package com.belrofen.inspections.modelsPackage;

import java.util.List;

public class ImportInspectionResponse {

    private String status;
    private String message;

    private String buildingId;
    /**
     * Both lists are stored and returned by reference, with no copy, so a caller editing a
     * returned list edits this response.
     */
    private List<BuildingImagesDetail> buildingImages;

    private List<MarkerDetail> markersList;
    private String afterInspectionBaseUrl;

    private String markersBaseUrl;
    private String markersOriginalBaseUrl;
    private String buildingImageBaseUrl;

    /**
     * This setter sits above its field's declaration, which Java allows because field scope covers
     * the whole class body, so moving either one does not change behaviour.
     */
    public void setMarkedBuildingURL(String markedBuildingURL) {
        this.markedBuildingURL = markedBuildingURL;
    }

    private String markedBuildingURL;

    private String originalBuildingURL;


    public void setOriginalBuildingURL(String originalBuildingURL) {
        this.originalBuildingURL = originalBuildingURL;
    }

    public String getBuildingImageBaseUrl() {
        return buildingImageBaseUrl;
    }

    public void setBuildingImageBaseUrl(String buildingImageBaseUrl) {
        this.buildingImageBaseUrl = buildingImageBaseUrl;
    }

    /**
     * The two marker URL setters come here, apart from their getters further down. They set
     * independent fields, so the order in which they are called does not matter.
     */
    public void setMarkersBaseUrl(String markersBaseUrl) {
        this.markersBaseUrl = markersBaseUrl;
    }

    public void setMarkersOriginalBaseUrl(String markersOriginalBaseUrl) {
        this.markersOriginalBaseUrl = markersOriginalBaseUrl;
    }

    public String getAfterInspectionBaseUrl() {
        return afterInspectionBaseUrl;
    }

    public void setAfterInspectionBaseUrl(String afterInspectionBaseUrl) {
        this.afterInspectionBaseUrl = afterInspectionBaseUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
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

    public String getMarkersBaseUrl() {
        return markersBaseUrl;
    }

    public String getMarkersOriginalBaseUrl() {
        return markersOriginalBaseUrl;
    }

    public String getMarkedBuildingURL() {
        return markedBuildingURL;
    }

    public String getOriginalBuildingURL() {
        return originalBuildingURL;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
