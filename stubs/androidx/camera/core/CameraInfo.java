// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    String IMPLEMENTATION_TYPE_CAMERA2 = "androidx.camera.camera2";
    String IMPLEMENTATION_TYPE_CAMERA2_LEGACY = IMPLEMENTATION_TYPE_CAMERA2 + ".legacy";

    boolean hasFlashUnit();

    LiveData<Integer> getTorchState();

    LiveData<CameraState> getCameraState();

    int getSensorRotationDegrees();

    String getImplementationType();
}
