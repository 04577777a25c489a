// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

import android.view.Surface;
import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;

/** A surface handed to the camera; its termination future completes once it is closed. */
public abstract class DeferrableSurface {
    private final ResolvableFuture<Void> termination = ResolvableFuture.create();
    private boolean closed;

    protected abstract ListenableFuture<Surface> provideSurface();

    public final ListenableFuture<Surface> getSurface() {
        return provideSurface();
    }

    public final synchronized void close() {
        if (!closed) {
            closed = true;
            // Completes at once; CameraX waits until the surface's use count falls to zero.
            termination.set(null);
        }
    }

    public ListenableFuture<Void> getTerminationFuture() {
        return termination;
    }
}
