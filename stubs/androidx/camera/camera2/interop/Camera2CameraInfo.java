// Stand-in for CameraX's Camera2 interop (androidx.camera:camera-camera2), which is not served here.
package androidx.camera.camera2.interop;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraInfoInternal;

/**
 * Accepts any CameraInfoInternal; CameraX rejects infos lacking Camera2 implementation.
 */
public final class Camera2CameraInfo {
    private final String cameraId;

    private Camera2CameraInfo(String cameraId) {
        this.cameraId = cameraId;
    }

    public static Camera2CameraInfo from(CameraInfo cameraInfo) {
        return new Camera2CameraInfo(((CameraInfoInternal) cameraInfo).getCameraId());
    }

    public String getCameraId() {
        return cameraId;
    }
}
