// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core;

import android.util.Size;
import java.util.concurrent.Executor;

/** A use case that hands camera frames to an analyzer; the stand-in camera draws none. */
public final class ImageAnalysis extends UseCase {
    private final Size maxResolution;
    private Executor executor;
    private Analyzer analyzer;

    ImageAnalysis(Size maxResolution) {
        this.maxResolution = maxResolution;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        executor = null;
        analyzer = null;
    }

    public Size getMaxResolution() {
        return maxResolution;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        private Size maxResolution;

        public Builder setMaxResolution(Size resolution) {
            maxResolution = resolution;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(maxResolution);
        }
    }
}
