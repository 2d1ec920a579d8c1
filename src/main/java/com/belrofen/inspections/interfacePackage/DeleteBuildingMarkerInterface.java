/*
 * No-argument callback; onBuildingMarkerDeleted carries no data beyond the event.
 */
package com.belrofen.inspections.interfacePackage;

public interface DeleteBuildingMarkerInterface {
    void onBuildingMarkerDeleted();
}
