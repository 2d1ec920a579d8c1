package com.belrofen.inspections.modelsPackage;

import java.util.List;

/**
 * All maps of a building, with the base URL their image names are appended to.
 */
public class AllBuildingMapsResponse {

    private String status;
    /**
     * One base for every entry of buildingMaps; append an entry's image name to get its URL.
     */
    private String buildingImageUrl;
    private List<BuildingImagesDetail> buildingMaps;

    public String getStatus() {
        return status;
    }

    public String getBuildingImageUrl() {
        return buildingImageUrl;
    }

    public List<BuildingImagesDetail> getBuildingMaps() {
        return buildingMaps;
    }
}
