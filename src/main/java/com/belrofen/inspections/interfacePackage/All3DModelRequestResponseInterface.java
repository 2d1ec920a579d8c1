package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.Request3DModelDetail;

import java.util.List;

/**
 * Callback carrying a status string, the page size the server used and the received 3D model
 * requests.
 */
public interface All3DModelRequestResponseInterface {
    void onAll3DRequestResponseReceived(String status, int limitValue, List<Request3DModelDetail> requestsList);
}
