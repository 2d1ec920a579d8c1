/*
 * Groups a list of AfterInspectionMarkerDetail entries under one marker id, together with a photo
 * series, a photo number and an old image path. Each field is set by the constructor and exposed
 * through a getter and a setter.
 */
package com.belrofen.inspections.modelsPackage;

import java.util.List;

public class AfterInspectionMarkers {

    private String markerId;
    private String photoSeries;
    private int photoNumber;
    private String oldImagePath;

    private List<AfterInspectionMarkerDetail> markerList;

    /**
     * The list is stored as the reference passed in, and getMarkerList returns that same
     * reference, so changes a caller makes to it show up here; a null list stays null.
     */
    public AfterInspectionMarkers(String markerId, String photoSeries, int photoNumber, String oldImagePath, List<AfterInspectionMarkerDetail> markerList) {
        this.markerId = markerId;
        this.photoSeries = photoSeries;
        this.photoNumber = photoNumber;
        this.oldImagePath = oldImagePath;
        this.markerList = markerList;
    }

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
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

    public List<AfterInspectionMarkerDetail> getMarkerList() {
        return markerList;
    }

    public void setMarkerList(List<AfterInspectionMarkerDetail> markerList) {
        this.markerList = markerList;
    }

    public String getOldImagePath() {
        return oldImagePath;
    }

    public void setOldImagePath(String oldImagePath) {
        this.oldImagePath = oldImagePath;
    }
}
