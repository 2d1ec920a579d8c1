package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.Request3DModelDetail;

import java.util.List;

/**
 * Callback carrying a status string, a count and the received 3D model requests.
 */
public interface All3DModelRequestResponseInterface {
    void onAll3DRequestResponseReceived(String status, int count, List<Request3DModelDetail> requestsList);
}
