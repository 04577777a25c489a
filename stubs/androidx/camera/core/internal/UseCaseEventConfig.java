// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.internal;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.ReadableConfig;

public interface UseCaseEventConfig extends ReadableConfig {
    Option<UseCase.EventCallback> OPTION_USE_CASE_EVENT_CALLBACK =
            Option.create("camerax.core.useCaseEventCallback", UseCase.EventCallback.class);

    /**
     * These getters are abstract here; CameraX's defaults read the option.
     */
    UseCase.EventCallback getUseCaseEventCallback(UseCase.EventCallback valueIfMissing);

    UseCase.EventCallback getUseCaseEventCallback();

    interface Builder<B> {
        B setUseCaseEventCallback(UseCase.EventCallback useCaseEventCallback);
    }
}
