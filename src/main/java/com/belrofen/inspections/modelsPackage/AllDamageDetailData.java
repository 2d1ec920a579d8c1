package com.belrofen.inspections.modelsPackage;

import java.util.List;

/**
 * The whole damage catalogue: categories, each with its materials, each with its damage types.
 * imagesBaseUrl is where damage type images are downloaded from, imagesServerBaseUrl the server
 * folder they are uploaded to.
 */
public class AllDamageDetailData {

    private String status;
    private String message;
    /**
     * Use imagesBaseUrl to show an image and imagesServerBaseUrl to upload one; swapping them
     * points at the wrong location.
     */
    private String imagesBaseUrl;
    private String imagesServerBaseUrl;
    private List<CategoryDetail> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getImagesBaseUrl() {
        return imagesBaseUrl;
    }

    public String getImagesServerBaseUrl() {
        return imagesServerBaseUrl;
    }

    public List<CategoryDetail> getData() {
        return data;
    }
}
