package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.CheckMarkerInfoAvailableModel;

/**
 * Callback with a status and the model telling whether marker info is available.
 */
public interface CheckMakerInfoAvailableInterface {
    void onCheckMarkerInfoResponseReceived(String status, CheckMarkerInfoAvailableModel model);
}
