/*
 * No-argument callback; onBuildingInspectionDeleted carries no data beyond the event.
 */
package com.belrofen.inspections.interfacePackage;

public interface DeleteBuildingInspectionInterface {
    void onBuildingInspectionDeleted();
}
