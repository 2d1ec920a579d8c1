package com.belrofen.inspections.interfacePackage;

/**
 * Callback reporting whether an image was saved, with a message and its path.
 */
public interface SaveImageInterface {
    public void onImageSaved(boolean status, String message, String imagePath);
}
