/*
 * No-argument callback; retryData passes nothing, so implementers decide what to retry.
 */
package com.belrofen.inspections.interfacePackage;

public interface RetryInterface {
    void retryData();
}
