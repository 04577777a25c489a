// Stand-in for CameraX's Camera2 interop (androidx.camera:camera-camera2), which is not served here.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CaptureRequest;
import androidx.camera.core.ExtendableBuilder;

public final class Camera2Interop {
    private Camera2Interop() {
    }

    public static final class Extender<T> {
        private final ExtendableBuilder<T> builder;

        public Extender(ExtendableBuilder<T> builder) {
            this.builder = builder;
        }

        /**
         * Stores the pair in a map, not CameraX's mutable config.
         */
        public <V> Extender<T> setCaptureRequestOption(CaptureRequest.Key<V> key, V value) {
            builder.getCaptureRequestOptions().put(key, value);
            return this;
        }
    }
}
