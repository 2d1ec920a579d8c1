package com.belrofen.inspections.modelsPackage;

import java.util.List;

/**
 * A row of the drawer menu. type is the row kind: "header", "multiple_items" (a group whose
 * innerList rows are shown when it is expanded), "single_item" or "single_updated_item". icon is
 * a string resource id of an icon-font glyph, except when drawableIcon is set: then it is a
 * drawable id.
 */
public class NavigationModel {

    private String type;
    private int icon;
    private String title;
    /**
     * Has a setter because a group row opens and closes; the row type itself never changes.
     */
    private boolean expanded;
    /**
     * Decides how icon is resolved; a wrong flag passes a string id as a drawable or the reverse.
     */
    private boolean drawableIcon;
    private List<NavigationInnerModel> innerList;

    public NavigationModel(String type, int icon, String title, boolean expanded, boolean drawableIcon, List<NavigationInnerModel> innerList) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.expanded = expanded;
        this.drawableIcon = drawableIcon;
        // Stores the caller's list itself, so later changes to that list show up in the menu.
        this.innerList = innerList;
    }

    public String getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isDrawableIcon() {
        return drawableIcon;
    }

    public List<NavigationInnerModel> getInnerList() {
        return innerList;
    }
}
