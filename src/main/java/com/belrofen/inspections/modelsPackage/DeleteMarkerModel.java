package com.belrofen.inspections.modelsPackage;

import java.util.ArrayList;

/**
 * Reply to deleting a marker. deleteList holds the server file paths that must be removed
 * from the SFTP server afterwards.
 */
public class DeleteMarkerModel {

    private String status;
    /**
     * Null when the reply omits it; an empty list means no server file needs removing.
     */
    private ArrayList<String> deleteList;

    public String getStatus() {
        return status;
    }

    public ArrayList<String> getDeleteList() {
        return deleteList;
    }
}
