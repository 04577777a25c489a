// Stand-in for CameraX's lifecycle provider (androidx.camera:camera-lifecycle), which is not served
// here: it lists the device's Camera2 ids and binds a camera that opens but delivers no frames;
// bound use cases get the camera, their merged config and a suggested resolution.
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.CameraX;
import androidx.camera.core.UseCase;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProcessCameraProvider {
    private final List<CameraInfo> cameraInfos = new ArrayList<>();
    private final List<StandInCamera> bound = new ArrayList<>();
    private final Map<UseCase, StandInCamera> boundUseCases = new HashMap<>();
    private final Map<String, StreamConfigurationMap> outputs = new HashMap<>();

    ProcessCameraProvider(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                boolean flash = Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
                Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                cameraInfos.add(new StandInCameraInfo(id, flash,
                        characteristics.get(CameraCharacteristics.LENS_FACING),
                        orientation == null ? 0 : orientation,
                        level != null && level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY));
                outputs.put(id, characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP));
            }
        } catch (CameraAccessException | RuntimeException ignored) {
            // no camera service: no cameras
        }
        CameraX.initialize(this::cameraFor, new CameraDeviceSurfaceManager() {
            @Override
            public Size getMaxOutputSize(String cameraId, int imageFormat) {
                StreamConfigurationMap map = outputs.get(cameraId);
                Size[] sizes = map == null ? null : map.getOutputSizes(imageFormat);
                Size max = null;
                for (Size size : sizes == null ? new Size[0] : sizes) {
                    if (max == null || size.getWidth() * size.getHeight() > max.getWidth() * max.getHeight()) {
                        max = size;
                    }
                }
                return max;
            }

            @Override
            public Size getPreviewSize() {
                // the display's size, at most 1080p
                android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                int width = Math.max(metrics.widthPixels, metrics.heightPixels);
                int height = Math.min(metrics.widthPixels, metrics.heightPixels);
                return width * height > 1920 * 1080 ? new Size(1920, 1080) : new Size(width, height);
            }
        });
    }

    private StandInCamera cameraFor(CameraSelector selector) {
        List<CameraInfo> found = selector.filter(cameraInfos);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        // Each call gives a new camera object over the shared info, where CameraX returns one
        // camera per lifecycle owner and camera.
        return new StandInCamera((StandInCameraInfo) found.get(0));
    }

    public boolean hasCamera(CameraSelector selector) {
        return !selector.filter(cameraInfos).isEmpty();
    }

    public boolean isBound(UseCase useCase) {
        return boundUseCases.containsKey(useCase);
    }

    /** Binds the use cases to the selected camera; a use case bound already stays as it is. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        StandInCamera camera = cameraFor(selector);
        // The camera opens at once and the owner is ignored, unlike CameraX, which opens it only
        // while the owner's lifecycle is started and closes it when it stops.
        camera.info.state.setValue(CameraState.create(CameraState.Type.OPEN));
        bound.add(camera);
        for (UseCase useCase : useCases) {
            // A use case bound already is skipped even if it was bound for another owner; CameraX
            // throws when it is bound to a different lifecycle owner.
            if (!boundUseCases.containsKey(useCase)) {
                boundUseCases.put(useCase, camera);
                useCase.bindToCamera(camera);
            }
        }
        return camera;
    }

    /**
     * The camera stays open here even after its last use case is unbound; only unbindAll closes
     * it, unlike CameraX.
     */
    public void unbind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (boundUseCases.remove(useCase) != null) {
                useCase.unbindFromCamera();
            }
        }
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        // A new provider, already complete, is built on each call; CameraX keeps one provider per
        // process and finishes initializing it in the background.
        future.set(new ProcessCameraProvider(context.getApplicationContext()));
        return future;
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCaseGroup useCaseGroup) {
        return bindToLifecycle(owner, selector, useCaseGroup.getUseCases().toArray(new UseCase[0]));
    }

    public void unbindAll() {
        unbind(boundUseCases.keySet().toArray(new UseCase[0]));
        for (StandInCamera camera : bound) {
            camera.info.state.setValue(CameraState.create(CameraState.Type.CLOSED));
        }
        bound.clear();
    }

    private static final class StandInCameraInfo implements CameraInfoInternal {
        private final String id;
        private final boolean flash;
        private final Integer lensFacing;
        private final int sensorOrientation;
        private final boolean legacy;
        final MutableLiveData<Integer> torch = new MutableLiveData<>(TorchState.OFF);
        final MutableLiveData<CameraState> state =
                new MutableLiveData<>(CameraState.create(CameraState.Type.CLOSED));

        StandInCameraInfo(String id, boolean flash, Integer lensFacing, int sensorOrientation, boolean legacy) {
            this.id = id;
            this.flash = flash;
            this.lensFacing = lensFacing;
            this.sensorOrientation = sensorOrientation;
            this.legacy = legacy;
        }

        @Override
        public Integer getLensFacing() {
            return lensFacing;
        }

        @Override
        public int getSensorRotationDegrees() {
            return sensorOrientation;
        }

        @Override
        public String getImplementationType() {
            return legacy ? IMPLEMENTATION_TYPE_CAMERA2_LEGACY : IMPLEMENTATION_TYPE_CAMERA2;
        }

        @Override
        public String getCameraId() {
            return id;
        }

        @Override
        public boolean hasFlashUnit() {
            return flash;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torch;
        }

        @Override
        public LiveData<CameraState> getCameraState() {
            return state;
        }
    }

    private static final class StandInCamera implements Camera, CameraControl {
        final StandInCameraInfo info;

        StandInCamera(StandInCameraInfo info) {
            this.info = info;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return info;
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            // The torch is set even without a flash unit or an open camera; CameraX fails the
            // future in those cases.
            info.torch.setValue(torch ? TorchState.ON : TorchState.OFF);
            ResolvableFuture<Void> future = ResolvableFuture.create();
            future.set(null);
            return future;
        }
    }
}
