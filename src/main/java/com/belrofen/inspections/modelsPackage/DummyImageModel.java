/*
 * Ties a building image id to an original file path and file name, all three set by the
 * constructor. The id and path can be changed later through setters, while the file name is
 * read-only after construction.
 */
package com.belrofen.inspections.modelsPackage;

public class DummyImageModel {

    private String buildingImageId;
    private String originalFilePath;
    private String originalFileName;
    private String mapName;

    public DummyImageModel(String buildingImageId, String originalFilePath, String originalFileName) {
        this.buildingImageId = buildingImageId;
        this.originalFilePath = originalFilePath;
        this.originalFileName = originalFileName;
    }

    public String getBuildingImageId() {
        return buildingImageId;
    }

    public void setBuildingImageId(String buildingImageId) {
        this.buildingImageId = buildingImageId;
    }

    public String getOriginalFilePath() {
        return originalFilePath;
    }

    public void setOriginalFilePath(String originalFilePath) {
        this.originalFilePath = originalFilePath;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }
}
