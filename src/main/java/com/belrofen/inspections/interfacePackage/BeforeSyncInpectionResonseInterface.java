/*
 * Callback carrying a status string and a BeforeSyncDataModel to the implementing listener.
 */
package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.BeforeSyncDataModel;

public interface BeforeSyncInpectionResonseInterface {
    void onBeforeSyncDataReceived(String status, BeforeSyncDataModel syncDataModel);
}
