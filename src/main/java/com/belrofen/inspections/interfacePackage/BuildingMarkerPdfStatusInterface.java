/*
 * Callback passing an int position to onBuildingMarkerPdfComplete, with no other data.
 */
package com.belrofen.inspections.interfacePackage;

public interface BuildingMarkerPdfStatusInterface {
    void onBuildingMarkerPdfComplete(int position);
}
