package com.belrofen.inspections.modelsPackage;

/**
 * The plain reply of most requests. status is "1" on success, "0" on failure and "10" when the
 * session is no longer valid. id is the server id of a newly added item, where there is one.
 */
public class StatusModel {

    private String status;
    /**
     * Null for replies that add nothing; read it only after checking the status is "1".
     */
    private String id;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
