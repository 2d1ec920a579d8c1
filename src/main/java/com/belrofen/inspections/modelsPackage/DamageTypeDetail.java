package com.belrofen.inspections.modelsPackage;

import java.io.Serializable;

/**
 * A damage type of a material. Serializable because it is passed between screens. status is
 * "active" or "inactive", type "my" or "all".
 */
public class DamageTypeDetail implements Serializable {

    private String damageId;
    private String materialId;
    private String damageName;
    private String description;
    private String imageName;
    private String status;
    private String type;
    /**
     * List display state only: whether the row has something to show (description or image) and
     * whether that detail is currently expanded. Not in any reply, so both start false.
     */
    private boolean canShowDetail;
    private boolean detailVisible;

    /**
     * canShowDetail is not derived from description or imageName; rows built here need
     * setCanShowDetail called if they have something to show.
     */
    public DamageTypeDetail(String damageId, String materialId, String damageName, String description, String imageName, String status, String type) {
        this.damageId = damageId;
        this.materialId = materialId;
        this.damageName = damageName;
        this.description = description;
        this.imageName = imageName;
        this.status = status;
        this.type = type;
    }

    public String getDamageId() {
        return damageId;
    }

    public String getDamageName() {
        return damageName;
    }

    public String getDescription() {
        return description;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Switches between "active" and "inactive"; nothing here checks the value.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public boolean isCanShowDetail() {
        return canShowDetail;
    }

    public void setCanShowDetail(boolean canShowDetail) {
        this.canShowDetail = canShowDetail;
    }

    public boolean isDetailVisible() {
        return detailVisible;
    }

    /**
     * Does not check canShowDetail, so a row can be marked expanded with nothing to show; check
     * isCanShowDetail first.
     */
    public void setDetailVisible(boolean detailVisible) {
        this.detailVisible = detailVisible;
    }
}
