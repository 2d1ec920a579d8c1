package com.belrofen.inspections.modelsPackage;

/**
 * A file to upload over SFTP, from a local path to a full server path. type ("image" or "pdf") is
 * only given for 3D model request files and is null otherwise.
 */
public class FileUploadModel {

    private String localFilePath;
    private String serverFilePath;
    private String type;

    /**
     * The two-argument form leaves type null; use it for every upload that is not a 3D model
     * request file.
     */
    public FileUploadModel(String localFilePath, String serverFilePath) {
        this.localFilePath = localFilePath;
        this.serverFilePath = serverFilePath;
    }

    public FileUploadModel(String localFilePath, String serverFilePath, String type) {
        this.localFilePath = localFilePath;
        this.serverFilePath = serverFilePath;
        this.type = type;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getServerFilePath() {
        return serverFilePath;
    }

    public String getType() {
        return type;
    }
}
