// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl.utils.executor;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class CameraXExecutors {
    private static Executor mainThread;

    private CameraXExecutors() {
    }

    public static synchronized Executor mainThreadExecutor() {
        if (mainThread == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            // A plain Executor over Handler.post with no scheduling, unlike CameraX, whose
            // mainThreadExecutor returns a ScheduledExecutorService on the main looper.
            mainThread = handler::post;
        }
        return mainThread;
    }
}
