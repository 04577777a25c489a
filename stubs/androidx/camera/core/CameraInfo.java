// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    boolean hasFlashUnit();

    LiveData<Integer> getTorchState();

    LiveData<CameraState> getCameraState();
}
