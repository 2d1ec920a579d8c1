/*
 * Carries one building's sync data: a status, name, id, two image URLs, a markers flag,
 * screen-size values and a list of SyncDataBuildingImages. Each of those holds its own
 * MarkerDetail list, so the data nests as building, then images, then markers. It and both nested
 * model types shown here are Serializable.
 */
package com.belrofen.inspections.modelsPackage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyncBuildingDataResponse implements Serializable {
    private String status;
    private String buildingName;
    private String buildingId;
    private String buildingImageUrl;
    private String markerImageUrl;
    /**
     * A separate flag that is not derived from the image or marker lists, so nothing here stops it
     * from disagreeing with their contents.
     */
    private boolean markersAvailable;
    /**
     * screenSizes and screenSizesList are set independently; nothing keeps this number equal to
     * the list's size.
     */
    private int screenSizes;
    /**
     * Unlike buildingImages it has no initial value, so it is null until setScreenSizesList is
     * called.
     */
    private ArrayList<Integer> screenSizesList;
    /**
     * Starts empty so the getter is non-null for a fresh object; the setter can still store null.
     */
    private List<SyncDataBuildingImages> buildingImages = new ArrayList<>();

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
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

    /**
     * Returns the live list, so a caller that edits it edits this response.
     */
    public List<SyncDataBuildingImages> getBuildingImages() {
        return buildingImages;
    }

    public void setBuildingImages(List<SyncDataBuildingImages> buildingImages) {
        this.buildingImages = buildingImages;
    }

    public String getBuildingImageUrl() {
        return buildingImageUrl;
    }

    public void setBuildingImageUrl(String buildingImageUrl) {
        this.buildingImageUrl = buildingImageUrl;
    }

    public String getMarkerImageUrl() {
        return markerImageUrl;
    }

    public void setMarkerImageUrl(String markerImageUrl) {
        this.markerImageUrl = markerImageUrl;
    }

    public boolean isMarkersAvailable() {
        return markersAvailable;
    }

    public void setMarkersAvailable(boolean markersAvailable) {
        this.markersAvailable = markersAvailable;
    }

    public int getScreenSizes() {
        return screenSizes;
    }

    public void setScreenSizes(int screenSizes) {
        this.screenSizes = screenSizes;
    }

    public ArrayList<Integer> getScreenSizesList() {
        return screenSizesList;
    }

    public void setScreenSizesList(ArrayList<Integer> screenSizesList) {
        this.screenSizesList = screenSizesList;
    }
}
