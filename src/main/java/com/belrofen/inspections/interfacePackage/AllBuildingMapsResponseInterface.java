/*
 * Callback carrying a status string and an AllBuildingMapsResponse to the implementing listener.
 */
package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.AllBuildingMapsResponse;

public interface AllBuildingMapsResponseInterface {
    void onAllBuildingMapsReceived(String status,AllBuildingMapsResponse buildingMapList);
}
