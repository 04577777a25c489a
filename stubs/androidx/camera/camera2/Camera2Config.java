// Stand-in for CameraX's Camera2 implementation (androidx.camera:camera-camera2), which is not served here.
package androidx.camera.camera2;

import androidx.camera.core.CameraXConfig;

public final class Camera2Config {
    private Camera2Config() {
    }

    public static CameraXConfig defaultConfig() {
        // CameraX's defaultConfig carries the Camera2 factory providers; this config holds only a
        // name.
        return new CameraXConfig("camera2");
    }
}
