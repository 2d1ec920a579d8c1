/*
 * No-argument callback; onBuildingSyncComplete carries no data beyond the event.
 */
package com.belrofen.inspections.interfacePackage;

public interface SyncDataInterface {
    void onBuildingSyncComplete();
}
