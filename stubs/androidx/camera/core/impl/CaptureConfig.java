// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

/** Options of a single capture request; only its type and its unpacker's type are used here. */
public final class CaptureConfig {
    private CaptureConfig() {
    }

    public interface OptionUnpacker {
    }
}
