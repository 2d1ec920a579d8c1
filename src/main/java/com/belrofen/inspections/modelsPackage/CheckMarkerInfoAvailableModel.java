/*
 * Serializable holder for a status, a message, several base-URL strings, a building image name, x
 * and y coordinates, a text direction and an original-image-on-server flag. Only status and
 * message have setters. The other read fields have getters alone, so within this class they keep
 * their defaults unless deserialization fills them.
 */
package com.belrofen.inspections.modelsPackage;

import java.io.Serializable;

public class CheckMarkerInfoAvailableModel implements Serializable {

    private String status;
    private String message;
    private String buildingImageBaseUrl;
    private String markerOriginalBaseUrl;
    private String markerBaseUrl;
    /**
     * Without an assigned value, the int fields read as 0 and originalImageOnServer reads as
     * false, which a caller cannot tell apart from a real 0 or false.
     */
    private int coordinateX;
    private int coordinateY;
    private String buildingImageName;
    private String markerOriginalServerBaseUrl;
    private boolean originalImageOnServer;
    private int textDirection;
    private String markerServerBaseUrl;

    public String getMarkerServerBaseUrl() {
        return markerServerBaseUrl;
    }

    public int getTextDirection() {
        return textDirection;
    }

    public int getCoordinateX() {
        return coordinateX;
    }

    public int getCoordinateY() {
        return coordinateY;
    }

    public String getBuildingImageName() {
        return buildingImageName;
    }

    public String getMarkerBaseUrl() {
        return markerBaseUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBuildingImageBaseUrl() {
        return buildingImageBaseUrl;
    }

    public String getMarkerOriginalBaseUrl() {
        return markerOriginalBaseUrl;
    }

    public boolean isOriginalImageOnServer() {
        return originalImageOnServer;
    }
}
