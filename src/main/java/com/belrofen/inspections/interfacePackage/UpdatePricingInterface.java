/*
 * No-argument callback; updatePricing takes no parameters and returns nothing.
 */
package com.belrofen.inspections.interfacePackage;

public interface UpdatePricingInterface {

    public void updatePricing();

}
