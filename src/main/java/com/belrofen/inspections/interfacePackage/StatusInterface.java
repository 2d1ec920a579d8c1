/*
 * Callback passing an int status code, a status string and a data string.
 */
package com.belrofen.inspections.interfacePackage;

public interface StatusInterface {
    public void notifyProcessComplete(int statusCode, String statusStr, String data);
}
