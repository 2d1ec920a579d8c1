/*
 * Callback carrying a status string and an ImportInspectionResponse to the implementing listener.
 */
package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.ImportInspectionResponse;

public interface ImportInpectionResonseInterface {
    void onImportDataReceived(String status, ImportInspectionResponse inspectionResponse);
}
