/*
 * Carries a status, a list of after-inspection marker ids and five base-URL strings, each readable
 * through a getter and settable through a setter. The class relies on Java's default no-argument
 * constructor.
 */
package com.belrofen.inspections.modelsPackage;

import java.util.ArrayList;

public class BeforeExportResponse {

    private String status;

    /**
     * Starts as an empty list rather than null, so getAfterInspectionMarkerIds returns a list a
     * caller can iterate or add to even if no setter was called.
     */
    private ArrayList<String> afterInspectionMarkerIds = new ArrayList<>();

    /**
     * The URL fields below and status have no initializer and stay null until set.
     */
    private String buildingImageBaseUrl;
    private String markersBaseUrl;
    private String markersOriginalBaseUrl;

    private String afterInspectionServerBaseUrl;

    private String originalBuildingImageBaseUrl;

    public String getOriginalBuildingImageBaseUrl() {
        return originalBuildingImageBaseUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBuildingImageBaseUrl() {
        return buildingImageBaseUrl;
    }

    public String getMarkersBaseUrl() {
        return markersBaseUrl;
    }

    public String getMarkersOriginalBaseUrl() {
        return markersOriginalBaseUrl;
    }

    //Setters
    public void setBuildingImageBaseUrl(String buildingImageBaseUrl) {
        this.buildingImageBaseUrl = buildingImageBaseUrl;
    }

    public void setOriginalBuildingImageBaseUrl(String originalBuildingImageBaseUrl) {
        this.originalBuildingImageBaseUrl = originalBuildingImageBaseUrl;
    }

    public void setMarkersBaseUrl(String markersBaseUrl) {
        this.markersBaseUrl = markersBaseUrl;
    }

    public void setMarkersOriginalBaseUrl(String markersOriginalBaseUrl) {
        this.markersOriginalBaseUrl = markersOriginalBaseUrl;
    }

    public String getAfterInspectionServerBaseUrl() {
        return afterInspectionServerBaseUrl;
    }

    public void setAfterInspectionServerBaseUrl(String afterInspectionServerBaseUrl) {
        this.afterInspectionServerBaseUrl = afterInspectionServerBaseUrl;
    }

    public ArrayList<String> getAfterInspectionMarkerIds() {
        return afterInspectionMarkerIds;
    }

    /**
     * Replaces the list outright, including with null, which drops the empty-list default that the
     * field initializer gives.
     */
    public void setAfterInspectionMarkerIds(ArrayList<String> afterInspectionMarkerIds) {
        this.afterInspectionMarkerIds = afterInspectionMarkerIds;
    }
}
