package com.belrofen.inspections.modelsPackage;

import java.io.Serializable;
import java.util.List;

/**
 * A material of a damage category. Serializable because it is passed to the damage types screen,
 * so its damage type list must be serializable too. status is "active" or "inactive", type "my"
 * or "all".
 */
public class MaterialDetail implements Serializable {

    private String materialId;
    private String categoryId;
    private String materialName;
    private String status;
    private String type;
    /**
     * Filled only by the mapper; stays null for rows built with the constructor.
     */
    private List<DamageTypeDetail> damageTypeList;

    public MaterialDetail(String materialId, String categoryId, String materialName, String status, String type) {
        this.materialId = materialId;
        this.categoryId = categoryId;
        this.materialName = materialName;
        this.status = status;
        this.type = type;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getMaterialName() {
        return materialName;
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
    public List<DamageTypeDetail> getDamageTypeList() {
        return damageTypeList;
    }
}
