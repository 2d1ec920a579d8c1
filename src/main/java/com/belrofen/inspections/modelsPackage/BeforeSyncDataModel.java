package com.belrofen.inspections.modelsPackage;

/**
 * Reply before a sync. The key is spelled with a lower-case b (finalbuildingImageBaseUrl) and must
 * stay so, since the mapper matches it to the field name.
 */
public class BeforeSyncDataModel {

    private String status;
    /**
     * Renaming this field would leave it null after mapping, since the key would no longer match.
     */
    private String finalbuildingImageBaseUrl;

    public String getStatus() {
        return status;
    }

    public String getFinalbuildingImageBaseUrl() {
        return finalbuildingImageBaseUrl;
    }
}
