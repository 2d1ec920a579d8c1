/*
 * All thirteen fields are private and only have getters, so their values come from
 * deserialisation. String fields are null and the three flags false when their keys are absent.
 */
package com.belrofen.inspections.modelsPackage;

import java.io.Serializable;

/**
 * A user account. Serializable because a chosen user is passed back between screens. uniqueId is
 * the token sent as authorization with later requests.
 */
public class UserData implements Serializable {

    private String userId;
    private String name;
    private String username;
    private String email;
    private String phoneNumber;
    private String companyName;
    private String companyId;
    private String uniqueId;
    /**
     * Held as a string, not a number, so any arithmetic on it needs parsing first.
     */
    private String sessionTime;
    private String userType;
    /**
     * Primitive booleans: a reply with no such key reads as false, never null, so an absent flag
     * looks the same as a denied one.
     */
    private boolean superAdmin;
    private boolean superAccount;
    private boolean freeAccount;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getSessionTime() {
        return sessionTime;
    }

    public String getUserType() {
        return userType;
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
