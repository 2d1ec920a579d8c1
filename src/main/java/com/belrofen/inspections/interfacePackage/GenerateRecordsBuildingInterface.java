/*
 * Callback carrying a status string and a GenerateRecordsResponse to the implementing listener.
 */
package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.GenerateRecordsResponse;

public interface GenerateRecordsBuildingInterface {
    void onGenerateBuildingRecordsReceived(String status, GenerateRecordsResponse recordsResponse);
}
