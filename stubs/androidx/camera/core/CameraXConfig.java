// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core;

/** The configuration CameraX is set up with; the application hands it out as a Provider. */
public final class CameraXConfig {
    private final String implementation;

    public CameraXConfig(String implementation) {
        this.implementation = implementation;
    }

    public String getImplementation() {
        return implementation;
    }

    public interface Provider {
        CameraXConfig getCameraXConfig();
    }
}
