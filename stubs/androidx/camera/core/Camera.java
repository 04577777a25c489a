// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core;

public interface Camera {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();
}
