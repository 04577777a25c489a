// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.internal.TargetConfig;
import androidx.camera.core.internal.UseCaseEventConfig;

/** The options every use case holds. */
public interface UseCaseConfig<T extends UseCase> extends TargetConfig<T>, UseCaseEventConfig {
    Option<SessionConfig> OPTION_DEFAULT_SESSION_CONFIG =
            Option.create("camerax.core.useCase.defaultSessionConfig", SessionConfig.class);
    Option<CaptureConfig> OPTION_DEFAULT_CAPTURE_CONFIG =
            Option.create("camerax.core.useCase.defaultCaptureConfig", CaptureConfig.class);
    Option<SessionConfig.OptionUnpacker> OPTION_SESSION_CONFIG_UNPACKER =
            Option.create("camerax.core.useCase.sessionConfigUnpacker", SessionConfig.OptionUnpacker.class);
    Option<CaptureConfig.OptionUnpacker> OPTION_CAPTURE_CONFIG_UNPACKER =
            Option.create("camerax.core.useCase.captureConfigUnpacker", CaptureConfig.OptionUnpacker.class);
    Option<Integer> OPTION_SURFACE_OCCUPANCY_PRIORITY =
            Option.create("camerax.core.useCase.surfaceOccupancyPriority", int.class);
    Option<CameraSelector> OPTION_CAMERA_SELECTOR =
            Option.create("camerax.core.useCase.cameraSelector", CameraSelector.class);

    int getInputFormat();

    /**
     * These getters are abstract here; CameraX gives them default bodies that read the matching
     * options.
     */
    SessionConfig getDefaultSessionConfig(SessionConfig valueIfMissing);

    SessionConfig getDefaultSessionConfig();

    SessionConfig.OptionUnpacker getSessionOptionUnpacker(SessionConfig.OptionUnpacker valueIfMissing);

    SessionConfig.OptionUnpacker getSessionOptionUnpacker();

    CaptureConfig getDefaultCaptureConfig(CaptureConfig valueIfMissing);

    CaptureConfig getDefaultCaptureConfig();

    CaptureConfig.OptionUnpacker getCaptureOptionUnpacker(CaptureConfig.OptionUnpacker valueIfMissing);

    CaptureConfig.OptionUnpacker getCaptureOptionUnpacker();

    int getSurfaceOccupancyPriority(int valueIfMissing);

    int getSurfaceOccupancyPriority();

    CameraSelector getCameraSelector(CameraSelector valueIfMissing);

    CameraSelector getCameraSelector();

    interface Builder<T extends UseCase, C extends UseCaseConfig<T>, B>
            extends TargetConfig.Builder<T, B>, UseCaseEventConfig.Builder<B> {
        MutableConfig getMutableConfig();

        C getUseCaseConfig();

        T build();

        B setDefaultSessionConfig(SessionConfig sessionConfig);

        B setDefaultCaptureConfig(CaptureConfig captureConfig);

        B setSessionOptionUnpacker(SessionConfig.OptionUnpacker optionUnpacker);

        B setCaptureOptionUnpacker(CaptureConfig.OptionUnpacker optionUnpacker);

        B setSurfaceOccupancyPriority(int priority);

        B setCameraSelector(CameraSelector cameraSelector);
    }
}
