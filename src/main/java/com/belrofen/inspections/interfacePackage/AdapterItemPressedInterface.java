package com.belrofen.inspections.interfacePackage;

/**
 * Callback for a pressed adapter item, giving its text and position.
 */
public interface AdapterItemPressedInterface {
    void onAdapterItemPressed(String selectedItem, int pos);
}
