package com.belrofen.inspections.interfacePackage;

/**
 * Callback passing the type of the pressed button together with its row position.
 */
public interface ButtonPressedAtPositionInterface {
    void onButtonPressed(String buttonType, int position);
}
