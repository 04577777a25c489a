// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core;

import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import java.util.function.Function;

/** The cameras the provider found, for the use cases that look them up by selector. */
public final class CameraX {
    private static Function<CameraSelector, Camera> cameraLookup;
    private static CameraDeviceSurfaceManager surfaceManager;

    private CameraX() {
    }

    /** Called by the camera provider once it has listed the device's cameras. */
    public static synchronized void initialize(Function<CameraSelector, Camera> lookup, CameraDeviceSurfaceManager manager) {
        cameraLookup = lookup;
        surfaceManager = manager;
    }

    public static synchronized Camera getCameraWithCameraSelector(CameraSelector cameraSelector) {
        if (cameraLookup == null) {
            throw new IllegalStateException("CameraX is not initialized.");
        }
        return cameraLookup.apply(cameraSelector);
    }

    public static synchronized CameraDeviceSurfaceManager getCameraDeviceSurfaceManagerCompat() {
        if (surfaceManager == null) {
            throw new IllegalStateException("CameraX is not initialized.");
        }
        return surfaceManager;
    }
}
