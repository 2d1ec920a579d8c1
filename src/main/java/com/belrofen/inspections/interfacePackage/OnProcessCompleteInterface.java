package com.belrofen.inspections.interfacePackage;

/**
 * Callback for a completed process, with its status, a message and a PDF name.
 */
public interface OnProcessCompleteInterface {
    public void onProcessComplete(String status, String message, String pdfName);
}
