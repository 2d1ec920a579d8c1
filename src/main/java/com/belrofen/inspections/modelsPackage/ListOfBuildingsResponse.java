package com.belrofen.inspections.modelsPackage;

import java.util.List;

/**
 * The buildings of the user, as synced from the server.
 */
public class ListOfBuildingsResponse {

    private String status;
    /**
     * Null, not empty, when the reply has no data key.
     */
    private List<BuildingDetail> data;

    public String getStatus() {
        return status;
    }

    public List<BuildingDetail> getData() {
        return data;
    }
}
