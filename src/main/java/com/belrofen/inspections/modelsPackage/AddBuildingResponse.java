package com.belrofen.inspections.modelsPackage;

/**
 * Reply to adding or updating a building; filled by the JSON mapper, so field names are the keys.
 */
public class AddBuildingResponse {

    private String status;
    private String message;
    /**
     * Stays null when the reply has no buildingDetail key, since nothing else sets it.
     */
    private BuildingDetail buildingDetail;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BuildingDetail getBuildingDetail() {
        return buildingDetail;
    }
}
