/*
 * Read-only holder: no constructor or setter assigns status or markersList, so they keep whatever
 * value deserialisation writes, or null.
 */
package com.belrofen.inspections.modelsPackage;

import java.util.List;

/**
 * The markers placed on one building image.
 */
public class BuildingImageMarkersResponse {

    private String status;
    private List<MarkerDetail> markersList;

    public String getStatus() {
        return status;
    }

    public List<MarkerDetail> getMarkersList() {
        return markersList;
    }
}
