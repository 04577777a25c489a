// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.internal;

import androidx.camera.core.impl.ReadableConfig;
import java.util.concurrent.Executor;

public interface ThreadConfig extends ReadableConfig {
    Option<Executor> OPTION_BACKGROUND_EXECUTOR = Option.create("camerax.core.thread.backgroundExecutor", Executor.class);

    /**
     * Abstract here; CameraX reads the option by default.
     */
    Executor getBackgroundExecutor(Executor valueIfMissing);

    Executor getBackgroundExecutor();
}
