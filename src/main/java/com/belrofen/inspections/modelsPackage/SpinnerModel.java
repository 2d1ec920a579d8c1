package com.belrofen.inspections.modelsPackage;

/**
 * An item of a category, material or damage type spinner. The first item is a hint with id "".
 * showInfo shows the info icon that opens the damage type's description.
 */
public class SpinnerModel {

    private String id;
    private String value;
    private boolean showInfo;

    /**
     * Values are stored as given; the hint row is told apart only by its id, so real ids must not
     * be empty.
     */
    public SpinnerModel(String id, String value, boolean showInfo) {
        this.id = id;
        this.value = value;
        this.showInfo = showInfo;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isShowInfo() {
        return showInfo;
    }
}
