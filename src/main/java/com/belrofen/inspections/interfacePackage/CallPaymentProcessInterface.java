/*
 * Single-method callback handing a ChargedAmountResponse to callToPaypalServices on the
 * implementer.
 */
package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.ChargedAmountResponse;

public interface CallPaymentProcessInterface {
    void callToPaypalServices(ChargedAmountResponse chargedAmountResponse);
}
