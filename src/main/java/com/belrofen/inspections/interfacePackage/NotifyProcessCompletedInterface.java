/*
 * Callback passing one status string to the implementer through onProcessCompleteStatus.
 */
package com.belrofen.inspections.interfacePackage;

public interface NotifyProcessCompletedInterface {

    public void onProcessCompleteStatus(String status);

}
