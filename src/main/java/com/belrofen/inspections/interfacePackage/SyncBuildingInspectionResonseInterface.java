/*
 * Callback carrying a status string and a SyncBuildingDataResponse to the implementing listener.
 */
package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.SyncBuildingDataResponse;

public interface SyncBuildingInspectionResonseInterface {
    void onSyncDataReceived(String status, SyncBuildingDataResponse syncResponse);
}
