// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core;

import android.hardware.camera2.CaptureRequest;
import android.util.Size;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class Preview extends UseCase {
    private final int targetRotation;
    private final Size targetResolution;
    private Size maxResolution;
    private final Map<CaptureRequest.Key<?>, Object> captureRequestOptions;
    private SurfaceProvider surfaceProvider;
    private Executor surfaceProviderExecutor;

    Preview(int targetRotation, Size targetResolution, Map<CaptureRequest.Key<?>, Object> options) {
        this.targetRotation = targetRotation;
        this.targetResolution = targetResolution;
        this.captureRequestOptions = options;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public Size getTargetResolution() {
        return targetResolution;
    }

    public Map<CaptureRequest.Key<?>, Object> getCaptureRequestOptions() {
        return captureRequestOptions;
    }

    public Size getMaxResolution() {
        return maxResolution;
    }

    /**
     * This only stores the executor and provider, and nothing here ever calls onSurfaceRequested.
     * CameraX instead sends the provider a SurfaceRequest once the preview is bound to a camera.
     */
    public void setSurfaceProvider(Executor executor, SurfaceProvider surfaceProvider) {
        this.surfaceProviderExecutor = executor;
        this.surfaceProvider = surfaceProvider;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        setSurfaceProvider(CameraXExecutors.mainThreadExecutor(), surfaceProvider);
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder implements ExtendableBuilder<Preview> {
        private int targetRotation;
        private Size targetResolution;
        private Size maxResolution;
        private final Map<CaptureRequest.Key<?>, Object> captureRequestOptions = new HashMap<>();

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            targetResolution = resolution;
            return this;
        }

        public Builder setMaxResolution(Size resolution) {
            maxResolution = resolution;
            return this;
        }

        @Override
        public Map<CaptureRequest.Key<?>, Object> getCaptureRequestOptions() {
            return captureRequestOptions;
        }

        @Override
        public Preview build() {
            Preview preview = new Preview(targetRotation, targetResolution, new HashMap<>(captureRequestOptions));
            preview.maxResolution = maxResolution;
            return preview;
        }
    }
}
