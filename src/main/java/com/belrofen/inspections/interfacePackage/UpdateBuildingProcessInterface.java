/*
 * No-argument callback; updateBuildingProcess takes no parameters and returns nothing.
 */
package com.belrofen.inspections.interfacePackage;

public interface UpdateBuildingProcessInterface {
    public void updateBuildingProcess();
}
