package com.belrofen.inspections.modelsPackage;

import java.util.List;

/**
 * One page of users. limitValue is the page size the server used, so a page shorter than it is
 * the last one.
 */
public class AllUsersResponse {

    private String status;
    /**
     * An int, so it reads 0 rather than null when the reply omits it.
     */
    private int limitValue;
    private List<UserData> data;

    public String getStatus() {
        return status;
    }

    public int getLimitValue() {
        return limitValue;
    }

    public List<UserData> getData() {
        return data;
    }
}
