// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

import android.util.Pair;
import android.util.Size;
import java.util.List;

/** The output size and rotation options of a use case. */
public interface ImageOutputConfig extends ReadableConfig {
    Option<Integer> OPTION_TARGET_ASPECT_RATIO = Option.create("camerax.core.imageOutput.targetAspectRatio", int.class);
    Option<Integer> OPTION_TARGET_ROTATION = Option.create("camerax.core.imageOutput.targetRotation", int.class);
    Option<Size> OPTION_TARGET_RESOLUTION = Option.create("camerax.core.imageOutput.targetResolution", Size.class);
    Option<Size> OPTION_DEFAULT_RESOLUTION = Option.create("camerax.core.imageOutput.defaultResolution", Size.class);
    Option<Size> OPTION_MAX_RESOLUTION = Option.create("camerax.core.imageOutput.maxResolution", Size.class);
    Option<List<Pair<Integer, Size[]>>> OPTION_SUPPORTED_RESOLUTIONS =
            Option.create("camerax.core.imageOutput.supportedResolutions", List.class);

    /**
     * This and the getters below are abstract here; CameraX gives them default bodies that read
     * the matching options.
     */
    boolean hasTargetAspectRatio();

    int getTargetAspectRatio();

    int getTargetRotation(int valueIfMissing);

    int getTargetRotation();

    Size getTargetResolution(Size valueIfMissing);

    Size getTargetResolution();

    Size getDefaultResolution(Size valueIfMissing);

    Size getDefaultResolution();

    Size getMaxResolution(Size valueIfMissing);

    Size getMaxResolution();

    List<Pair<Integer, Size[]>> getSupportedResolutions(List<Pair<Integer, Size[]>> valueIfMissing);

    List<Pair<Integer, Size[]>> getSupportedResolutions();

    interface Builder<B> {
        B setTargetAspectRatio(int aspectRatio);

        B setTargetRotation(int rotation);

        B setTargetResolution(Size resolution);

        B setDefaultResolution(Size resolution);

        B setMaxResolution(Size resolution);

        B setSupportedResolutions(List<Pair<Integer, Size[]>> resolutions);
    }
}
