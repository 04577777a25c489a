// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core;

import java.util.List;

public interface CameraFilter {
    List<CameraInfo> filter(List<CameraInfo> cameraInfos);
}
