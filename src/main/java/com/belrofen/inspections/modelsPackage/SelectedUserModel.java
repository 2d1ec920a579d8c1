package com.belrofen.inspections.modelsPackage;

import java.io.Serializable;

/**
 * A user picked as a building team member. Serializable because the list of them is passed to the
 * user chooser screen.
 */
public class SelectedUserModel implements Serializable {

    private String userId;
    private String name;
    /**
     * Always passed as "" by the callers and never read.
     */
    private String memberType;

    /**
     * Only userId and name have getters, so these two are all a receiver of the passed list can
     * read.
     */
    public SelectedUserModel(String userId, String name, String memberType) {
        this.userId = userId;
        this.name = name;
        this.memberType = memberType;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
