package com.belrofen.inspections.modelsPackage;

import java.io.Serializable;
import java.util.List;

/**
 * A damage category. Serializable because it is passed to the materials screen, so its material
 * list (and their damage types) must be serializable too. status is "active" or "inactive", type
 * "my" or "all".
 */
public class CategoryDetail implements Serializable {

    private String categoryId;
    private String categoryName;
    private String status;
    private String type;
    /**
     * Filled only by the mapper; stays null for rows built with the constructor.
     */
    private List<MaterialDetail> materialsList;

    public CategoryDetail(String categoryId, String categoryName, String status, String type) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.status = status;
        this.type = type;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Status is the only field that changes after construction; switching between "active" and
     * "inactive" goes through here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    /**
     * Null for constructor-built rows and when the reply omits the key, so check before looping.
     */
    public List<MaterialDetail> getMaterialsList() {
        return materialsList;
    }
}
