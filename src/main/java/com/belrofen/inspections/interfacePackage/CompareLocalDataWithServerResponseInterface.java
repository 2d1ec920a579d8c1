/*
 * Callback passing a single status string through onCompareLocalDataWithServerResponseReceived.
 */
package com.belrofen.inspections.interfacePackage;

public interface CompareLocalDataWithServerResponseInterface {
    void onCompareLocalDataWithServerResponseReceived(String status);
}
