package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.MarkerDetail;

import java.util.List;

/**
 * Callback carrying a status string and the marker list for a building image.
 */
public interface BuildingImageMarkersInterface {
    void onBuildingImageMarkersResponseReceived(String status, List<MarkerDetail> markerList);
}
