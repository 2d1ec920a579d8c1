package com.belrofen.inspections.modelsPackage;

/**
 * A local file to copy: its name, its current path, and whether it belongs to a marker (marker
 * folder) or to the building (project folder).
 */
public class CopyLocalFile {

    private String fileName;
    private String filePath;
    private boolean marker;

    /**
     * All three values are fixed here; there are no setters to change the target folder later.
     */
    public CopyLocalFile(String fileName, String filePath, boolean marker) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.marker = marker;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isMarker() {
        return marker;
    }
}
