package com.belrofen.inspections.modelsPackage;

/**
 * A file picked by the user: the path of its local copy and its type ("", "image" or "pdf").
 */
public class FileChoosedModel {

    private String path;
    private String type;

    public FileChoosedModel(String path, String type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    /**
     * Both fields have setters, so a held reference can see the path or type change after
     * construction.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
