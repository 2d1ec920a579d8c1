/*
 * Carries a status, a building name, lists of BuildingImagesDetail, MarkerDetail and
 * BuildingMemberDetail entries, a list of photo-series strings, a manager name and two base-URL
 * strings.
 */
package com.belrofen.inspections.modelsPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Only status, buildingName, buildingImages and markersList have setters. membersList,
 * photoSeriesList, managerName and both URLs are read-only here, so with the default constructor
 * they stay null unless filled from outside these methods, and callers of their getters should
 * expect null.
 */
public class GenerateRecordsResponse {

    private String status;
    private List<BuildingImagesDetail> buildingImages;
    private String buildingName;
    private List<MarkerDetail> markersList;
    private List<BuildingMemberDetail> membersList;

    private ArrayList<String> photoSeriesList;


    private String managerName;


    private String buildingImagesBaseUrl;
    private String markerImagesBaseUrl;

    public ArrayList<String> getPhotoSeriesList() {
        return photoSeriesList;
    }

    public List<BuildingMemberDetail> getMembersList() {
        return membersList;
    }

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

    public String getManagerName() {
        return managerName;
    }
}
