/*
 * Read-only holder for one 3D model request as deserialised. Only getters exist, so every field
 * keeps the value written at mapping time: null for absent objects and 0 for an absent time.
 */
package com.belrofen.inspections.modelsPackage;

import java.util.ArrayList;

/**
 * A request for a 3D model of a building. requestCreatedTime is in seconds. imageFiles and
 * pdfFiles are file names under imagesBaseUrl and pdfBaseUrl.
 */
public class Request3DModelDetail {

    private String requestId;
    /**
     * Seconds, so multiply by 1000 before passing it to APIs that take milliseconds; for example,
     * 60 becomes 60000.
     */
    private long requestCreatedTime;
    private String name;
    private String username;
    private String phoneNumber;
    private String email;
    private String buildingName;
    private String buildingAddress;
    private String message;
    /**
     * Names only, so a full image address is imagesBaseUrl followed by a name, and both must be
     * read together.
     */
    private ArrayList<String> imageFiles;
    private String imagesBaseUrl;
    /**
     * Same pairing for documents: each pdfFiles name is joined to pdfBaseUrl.
     */
    private ArrayList<String> pdfFiles;
    private String pdfBaseUrl;

    public String getRequestId() {
        return requestId;
    }

    public long getRequestCreatedTime() {
        return requestCreatedTime;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingAddress() {
        return buildingAddress;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<String> getImageFiles() {
        return imageFiles;
    }

    public String getImagesBaseUrl() {
        return imagesBaseUrl;
    }

    public ArrayList<String> getPdfFiles() {
        return pdfFiles;
    }

    public String getPdfBaseUrl() {
        return pdfBaseUrl;
    }
}
