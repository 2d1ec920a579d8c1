package com.belrofen.inspections.modelsPackage;

/**
 * The detail of one user account.
 */
public class UserDetailResponse {

    private String status;
    /**
     * Null when the reply has no data key; check status first.
     */
    private UserData data;

    public String getStatus() {
        return status;
    }

    public UserData getData() {
        return data;
    }
}
