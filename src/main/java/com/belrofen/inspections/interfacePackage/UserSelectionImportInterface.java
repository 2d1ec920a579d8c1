/*
 * Callback handing an ArrayList of selected id strings to onUserSelected.
 */
package com.belrofen.inspections.interfacePackage;

import java.util.ArrayList;

public interface UserSelectionImportInterface {
    void onUserSelected(ArrayList<String> selectedIds);
}
