package com.belrofen.inspections.modelsPackage;

/**
 * Reply to login and sign up; userData is set only when the status is a success.
 */
public class LoginResponse {

    private String status;
    private String message;
    private UserData userData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns null for any reply that is not a success, so guard before dereferencing.
     */
    public UserData getUserData() {
        return userData;
    }
}
