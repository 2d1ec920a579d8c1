/*
 * Callback carrying a status string and a BeforeExportResponse to the implementing listener.
 */
package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.BeforeExportResponse;

public interface BeforeExportInpectionResonseInterface {
    void onBeforeExportDataReceived(String status, BeforeExportResponse exportResponse);
}
