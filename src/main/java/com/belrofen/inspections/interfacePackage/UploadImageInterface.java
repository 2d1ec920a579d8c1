package com.belrofen.inspections.interfacePackage;

/**
 * Callback invoked when an upload finishes, passing its status: "1" on success, "0" on failure.
 */
public interface UploadImageInterface {
    public void onImageUploadingFinish(String status);
}
