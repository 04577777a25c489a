// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

import android.util.Size;

/** Sizes the camera devices can output. */
public interface CameraDeviceSurfaceManager {
    Size getMaxOutputSize(String cameraId, int imageFormat);

    Size getPreviewSize();
}
