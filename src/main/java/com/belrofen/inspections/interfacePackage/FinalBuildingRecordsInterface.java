/*
 * Callback carrying a status string and a FinalBuildingDetailResponse to the implementing
 * listener.
 */
package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.FinalBuildingDetailResponse;

public interface FinalBuildingRecordsInterface {
    void onFinalBuildingRecordsReceived(String status, FinalBuildingDetailResponse buildingDetailResponse);
}
