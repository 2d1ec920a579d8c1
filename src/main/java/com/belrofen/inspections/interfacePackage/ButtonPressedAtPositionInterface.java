package com.belrofen.inspections.interfacePackage;

/**
 * Callback passing the pressed button's text together with its row position.
 */
public interface ButtonPressedAtPositionInterface {
    void onButtonPressed(String buttonText, int position);
}
