package com.belrofen.inspections.modelsPackage;

/**
 * A sub-row of the drawer menu. icon is the id of a string resource whose text is an icon-font
 * glyph; title is also what a tap is matched on.
 */
public class NavigationInnerModel {

    /**
     * Pass a string id, never a drawable id; inner rows have no drawableIcon flag.
     */
    private int icon;
    private String title;

    public NavigationInnerModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
