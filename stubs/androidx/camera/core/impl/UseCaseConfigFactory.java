// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

/** Gives the camera's own default options for a kind of use case. */
public interface UseCaseConfigFactory {
    Config getConfig(CaptureType captureType);

    enum CaptureType {
        IMAGE_CAPTURE,
        PREVIEW,
        IMAGE_ANALYSIS,
        VIDEO_CAPTURE
    }
}
