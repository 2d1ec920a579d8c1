/*
 * Holds upload session fields and a float price, but only status has accessors, so this class
 * gives no way to read or set the others.
 */
package com.belrofen.inspections.modelsPackage;

public class UploadSessionModel {
    private String uploadSessionId;
    private String uploadSessionU;
    private String uploadSessionP;
    private String uploadSessionF;
    private String uploadSessionH;
    private int uploadSessionPO;
    private float price;
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
