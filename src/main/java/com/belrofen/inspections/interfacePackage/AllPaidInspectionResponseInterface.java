/*
 * Callback carrying a message string, an integer count and a list of PaidInspectionDetail records.
 */
package com.belrofen.inspections.interfacePackage;

import com.belrofen.inspections.modelsPackage.PaidInspectionDetail;

import java.util.List;

public interface AllPaidInspectionResponseInterface {
    void onAllPaidInspectionResponseReceived(String message, int count, List<PaidInspectionDetail> paidInspectionList);
}
