// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

/** The options of a Preview use case. */
public interface PreviewConfig extends ReadableConfig {
}
