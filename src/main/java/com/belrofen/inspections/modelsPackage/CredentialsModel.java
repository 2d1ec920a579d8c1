/*
 * Read-only holder for the connection reply. Every field is private with a getter only, so values
 * come from deserialisation, and a missing string key leaves null.
 */
package com.belrofen.inspections.modelsPackage;

/**
 * SFTP credentials and the server folder names for building and marker images.
 */
public class CredentialsModel {

    private String status;
    private String host;
    private String user;
    private String pass;
    /**
     * A primitive, so an absent port reads as 0 rather than null, and callers cannot tell missing
     * from zero.
     */
    private int port;
    private String buildingImagesOriginalFolderName;
    private String markerImagesFolderName;

    public String getStatus() {
        return status;
    }

    public String getHost() {
        return host;
    }

    public String getUser() {
        return user;
    }

    public String getPass() {
        return pass;
    }

    public int getPort() {
        return port;
    }

    public String getBuildingImagesOriginalFolderName() {
        return buildingImagesOriginalFolderName;
    }

    public String getMarkerImagesFolderName() {
        return markerImagesFolderName;
    }
}
