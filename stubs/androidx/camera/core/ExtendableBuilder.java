// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core;

import android.hardware.camera2.CaptureRequest;
import java.util.Map;

public interface ExtendableBuilder<T> {
    Map<CaptureRequest.Key<?>, Object> getCaptureRequestOptions();

    T build();
}
