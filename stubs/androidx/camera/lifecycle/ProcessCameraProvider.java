// Stand-in for CameraX's lifecycle provider (androidx.camera:camera-lifecycle), which is not served
// here: it lists the device's Camera2 ids and binds a camera that opens but delivers no frames.
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private final List<CameraInfo> cameraInfos = new ArrayList<>();
    private final List<StandInCamera> bound = new ArrayList<>();

    ProcessCameraProvider(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                boolean flash = Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
                cameraInfos.add(new StandInCameraInfo(id, flash));
            }
        } catch (CameraAccessException | RuntimeException ignored) {
            // no camera service: no cameras
        }
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(new ProcessCameraProvider(context.getApplicationContext()));
        return future;
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCaseGroup useCaseGroup) {
        List<CameraInfo> found = selector.filter(cameraInfos);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        StandInCamera camera = new StandInCamera((StandInCameraInfo) found.get(0));
        camera.info.state.setValue(CameraState.create(CameraState.Type.OPEN));
        bound.add(camera);
        return camera;
    }

    public void unbindAll() {
        for (StandInCamera camera : bound) {
            camera.info.state.setValue(CameraState.create(CameraState.Type.CLOSED));
        }
        bound.clear();
    }

    private static final class StandInCameraInfo implements CameraInfoInternal {
        private final String id;
        private final boolean flash;
        final MutableLiveData<Integer> torch = new MutableLiveData<>(TorchState.OFF);
        final MutableLiveData<CameraState> state =
                new MutableLiveData<>(CameraState.create(CameraState.Type.CLOSED));

        StandInCameraInfo(String id, boolean flash) {
            this.id = id;
            this.flash = flash;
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
            info.torch.setValue(torch ? TorchState.ON : TorchState.OFF);
            ResolvableFuture<Void> future = ResolvableFuture.create();
            future.set(null);
            return future;
        }
    }
}
