/*
 * Callback passing an int position to onMarkerPdfComplete, with no other data.
 */
package com.belrofen.inspections.interfacePackage;

public interface MarkerPdfStatusInterface {
    void onMarkerPdfComplete(int position);
}
