// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

/** A config that holds its options in another Config. */
public interface ReadableConfig extends Config {
    /**
     * No defaults pass Config's methods on to this here, unlike CameraX.
     */
    Config getConfig();
}
