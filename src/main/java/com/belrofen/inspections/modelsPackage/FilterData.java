package com.belrofen.inspections.modelsPackage;

/**
 * The values a marker search was filtered by; empty strings stand for "any".
 */
public class FilterData {

    /**
     * No constructor or setters, so values come only from the mapper; a missing key gives null,
     * not the empty string.
     */
    private String buildingName;
    private String damageCategory;
    private String damageMaterial;
    private String damageType;

    public String getBuildingName() {
        return buildingName;
    }

    public String getDamageCategory() {
        return damageCategory;
    }

    public String getDamageMaterial() {
        return damageMaterial;
    }

    public String getDamageType() {
        return damageType;
    }
}
