/*
 * No-argument callback; onCacheCleared passes no data, only the event itself.
 */
package com.belrofen.inspections.interfacePackage;

public interface ClearGlideCacheInterface {
    void onCacheCleared();
}
