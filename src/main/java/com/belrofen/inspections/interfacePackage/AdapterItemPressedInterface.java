package com.belrofen.inspections.interfacePackage;

/**
 * Callback for a pressed adapter item, giving what it was pressed for and its position.
 */
public interface AdapterItemPressedInterface {
    void onAdapterItemPressed(String calledFor, int pos);
}
