package com.belrofen.inspections.interfacePackage;

/**
 * Callback invoked when an image upload finishes, passing the image URL string.
 */
public interface UploadImageInterface {
    public void onImageUploadingFinish(String imageURL);
}
