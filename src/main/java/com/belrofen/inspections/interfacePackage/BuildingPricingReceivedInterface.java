/*
 * Callback carrying only an AllBuildingPricingResponse, with no separate status string argument.
 */
package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.AllBuildingPricingResponse;

public interface BuildingPricingReceivedInterface {
    void onBuildingPricingReceived(AllBuildingPricingResponse pricingResponse);
}
