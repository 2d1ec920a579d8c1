/*
 * Stand-in for the device maker's camera extensions library (androidx.camera.extensions.impl), which
 * a phone's system image provides and no registry serves. CameraX's ExtensionsManager names these
 * types; with them present the JVM can load it, and as the library's version class is absent here,
 * CameraX reports no extensions, as on a phone without a vendor library. Nothing here is called.
 */
package androidx.camera.extensions.impl;

public final class InitializerImpl {

    /**
     * The vendor interface declares onSuccess and onFailure; empty here.
     */
    public interface OnExtensionsInitializedCallback {
    }

    public interface OnExtensionsDeinitializedCallback {
    }

    private InitializerImpl() {
    }
}
