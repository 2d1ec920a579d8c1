/*
 * Callback carrying a status string and a single Request3DModelDetail to the implementing
 * listener.
 */
package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.Request3DModelDetail;

public interface Request3DModelDetailResponseInterface {
    void onRequest3DRequestDetailResponseReceived(String status, Request3DModelDetail requestDetail);
}
