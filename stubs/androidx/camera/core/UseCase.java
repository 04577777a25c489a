// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core;

import android.util.Size;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;

/**
 * A use of the camera. The stand-in camera opens but draws no frames: binding merges the use
 * case's options with its defaults, suggests a resolution and keeps the session config it asks for.
 */
public abstract class UseCase {
    /**
     * This size is fixed for every camera, unlike CameraX, which picks the suggested resolution
     * from the sizes the camera supports.
     */
    private static final Size SUGGESTED_RESOLUTION = new Size(640, 480);
    private final UseCaseConfig<?> useCaseConfig;
    private UseCaseConfig<?> currentConfig;
    private Camera camera;
    private Size attachedSurfaceResolution;
    private SessionConfig sessionConfig;
    private boolean active;

    protected UseCase() {
        this(null);
    }

    protected UseCase(UseCaseConfig<?> config) {
        useCaseConfig = config;
        currentConfig = config;
    }

    /**
     * This gives null here, where CameraX leaves it abstract; a subclass that does not override it
     * keeps its own config unmerged.
     */
    public UseCaseConfig<?> getDefaultConfig(boolean applyDefaultConfig, UseCaseConfigFactory factory) {
        return null;
    }

    public UseCaseConfig.Builder<?, ?, ?> getUseCaseConfigBuilder(Config config) {
        return null;
    }

    protected Size onSuggestedResolutionUpdated(Size suggestedResolution) {
        return suggestedResolution;
    }

    protected void onDetached() {
    }

    public final void bindToCamera(Camera camera) {
        this.camera = camera;
        // Every capture type gets an empty bundle here, so no camera defaults enter the merge,
        // unlike CameraX.
        UseCaseConfig<?> defaults = getDefaultConfig(true, captureType -> OptionsBundle.emptyBundle());
        if (useCaseConfig != null && defaults != null) {
            UseCaseConfig.Builder<?, ?, ?> builder = getUseCaseConfigBuilder(Config.mergeConfigs(useCaseConfig, defaults));
            if (builder != null) {
                currentConfig = builder.getUseCaseConfig();
            }
        }
        EventCallback callback = currentConfig != null ? currentConfig.getUseCaseEventCallback(null) : null;
        if (callback != null) {
            callback.onAttach(camera.getCameraInfo());
        }
        attachedSurfaceResolution = onSuggestedResolutionUpdated(SUGGESTED_RESOLUTION);
    }

    public final void unbindFromCamera() {
        onDetached();
        EventCallback callback = currentConfig != null ? currentConfig.getUseCaseEventCallback(null) : null;
        if (callback != null) {
            callback.onDetach();
        }
        camera = null;
        attachedSurfaceResolution = null;
        active = false;
    }

    public UseCaseConfig<?> getCurrentConfig() {
        return currentConfig;
    }

    protected Camera getCamera() {
        return camera;
    }

    protected String getCameraId() {
        if (camera == null) {
            throw new IllegalStateException("No camera attached to use case: " + this);
        }
        return ((CameraInfoInternal) camera.getCameraInfo()).getCameraId();
    }

    protected boolean isCurrentCamera(String cameraId) {
        return camera != null && getCameraId().equals(cameraId);
    }

    public Size getAttachedSurfaceResolution() {
        return attachedSurfaceResolution;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    protected void updateSessionConfig(SessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    public boolean isActive() {
        return active;
    }

    protected final void notifyActive() {
        active = true;
    }

    protected final void notifyInactive() {
        active = false;
    }

    /** The stand-in camera keeps no capture session, so there is nothing to restart. */
    protected final void notifyReset() {
    }

    public interface EventCallback {
        void onAttach(CameraInfo cameraInfo);

        void onDetach();
    }
}
