package com.belrofen.inspections.modelsPackage;

import java.io.Serializable;

/**
 * One pricing option of a building. Serializable because it is passed between screens. An option
 * with checkOther set is a fixed cost, and checking it checks all the other options too.
 */
public class BuildingPricingDetailModel implements Serializable {

    private String type;
    private String title;
    private String desc;
    private String imageName;
    private float price;
    private boolean checked;
    /**
     * Has no setter, so only the mapper sets it.
     */
    private boolean checkOther;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public float getPrice() {
        return price;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets this option alone; checking the other options when checkOther is set is left to the
     * caller.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCheckOther() {
        return checkOther;
    }
}
