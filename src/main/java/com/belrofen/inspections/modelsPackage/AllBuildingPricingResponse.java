/*
 * Holds a status, a message, a pricing id, two URL strings and a list of
 * BuildingPricingDetailModel entries, each behind a getter and a setter.
 */
package com.belrofen.inspections.modelsPackage;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a no-argument one, and every field starts as null
 * until its setter is called.
 */
public class AllBuildingPricingResponse {

    private String status;
    private List<BuildingPricingDetailModel> buildingPricings;
    private String message;
    private String pricingId;
    private String buildingPriceServerUrl;

    private String buildingPriceBaseUrl;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<BuildingPricingDetailModel> getBuildingPricings() {
        return buildingPricings;
    }

    /**
     * The list is kept as the reference given, not copied, and getBuildingPricings hands back that
     * same object.
     */
    public void setBuildingPricings(List<BuildingPricingDetailModel> buildingPricings) {
        this.buildingPricings = buildingPricings;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPricingId() {
        return pricingId;
    }

    public void setPricingId(String pricingId) {
        this.pricingId = pricingId;
    }

    public String getBuildingPriceServerUrl() {
        return buildingPriceServerUrl;
    }

    public void setBuildingPriceServerUrl(String buildingPriceServerUrl) {
        this.buildingPriceServerUrl = buildingPriceServerUrl;
    }

    public String getBuildingPriceBaseUrl() {
        return buildingPriceBaseUrl;
    }

    public void setBuildingPriceBaseUrl(String buildingPriceBaseUrl) {
        this.buildingPriceBaseUrl = buildingPriceBaseUrl;
    }
}
