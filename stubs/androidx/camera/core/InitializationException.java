// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core;

public class InitializationException extends Exception {
    public InitializationException(String message) {
        super(message);
    }

    public InitializationException(Throwable cause) {
        super(cause);
    }
}
