/*
 * Callback carrying a message string together with a ChargedAmountResponse to the listener.
 */
package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.ChargedAmountResponse;

public interface ChargedAmountInterface {
    void onChargedAmountReceived(String message, ChargedAmountResponse amountResponse);
}
