// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class Futures {
    private Futures() {
    }

    public static <V> ListenableFuture<V> immediateFailedFuture(Throwable cause) {
        ResolvableFuture<V> future = ResolvableFuture.create();
        future.setException(cause);
        return future;
    }
}
