package com.belrofen.inspections.modelsPackage;

/**
 * Reply to the app version update, carrying the current account flags of the user.
 */
public class DefaultAppDataModel {

    private String status;
    /**
     * Booleans default to false, so a flag missing from the reply reads as false, never as
     * unknown.
     */
    private boolean superAdmin;
    private boolean superAccount;
    private boolean freeAccount;

    public String getStatus() {
        return status;
    }

    public boolean isSuperAdmin() {
        return superAdmin;
    }

    public boolean isSuperAccount() {
        return superAccount;
    }

    public boolean isFreeAccount() {
        return freeAccount;
    }
}
