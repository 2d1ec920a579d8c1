package com.belrofen.inspections.interfacePackage;

/**
 * Callback reporting whether an image was saved, with a message and its file name.
 */
public interface SaveImageInterface {
    public void onImageSaved(boolean status, String message, String imageName);
}
