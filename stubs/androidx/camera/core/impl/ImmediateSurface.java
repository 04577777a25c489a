// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

import android.view.Surface;
import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;

/** A DeferrableSurface whose surface exists already. */
public final class ImmediateSurface extends DeferrableSurface {
    private final Surface surface;

    public ImmediateSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    protected ListenableFuture<Surface> provideSurface() {
        ResolvableFuture<Surface> future = ResolvableFuture.create();
        future.set(surface);
        return future;
    }
}
