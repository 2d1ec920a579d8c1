/*
 * No-argument callback; onMarkersAddedOnImage carries no data beyond the event.
 */
package com.belrofen.inspections.interfacePackage;

public interface NotifyMarkersAddedInterface {
    void onMarkersAddedOnImage();
}
