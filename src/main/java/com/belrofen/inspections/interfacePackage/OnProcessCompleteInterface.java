package com.belrofen.inspections.interfacePackage;

/**
 * Callback for a completed process, with its type, its status and a message.
 */
public interface OnProcessCompleteInterface {
    public void onProcessComplete(String type, String status, String message);
}
