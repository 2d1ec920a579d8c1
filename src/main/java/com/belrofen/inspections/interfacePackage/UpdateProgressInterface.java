/*
 * No-argument callback; updateProgressFromInterface takes no parameters and returns nothing.
 */
package com.belrofen.inspections.interfacePackage;

public interface UpdateProgressInterface {
    public void updateProgressFromInterface();
}
