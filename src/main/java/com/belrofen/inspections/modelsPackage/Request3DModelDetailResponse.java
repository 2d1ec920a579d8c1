package com.belrofen.inspections.modelsPackage;

/**
 * The detail of one 3D model request.
 */
public class Request3DModelDetailResponse {

    private String status;
    /**
     * Null when the reply has no data key; check status first.
     */
    private Request3DModelDetail data;

    public String getStatus() {
        return status;
    }

    public Request3DModelDetail getData() {
        return data;
    }
}
