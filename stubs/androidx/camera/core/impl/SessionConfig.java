// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What a use case asks of the camera session: a request template and the surfaces to draw into. */
public final class SessionConfig {
    private final int templateType;
    private final List<DeferrableSurface> surfaces;
    private final List<ErrorListener> errorListeners;

    SessionConfig(int templateType, List<DeferrableSurface> surfaces, List<ErrorListener> errorListeners) {
        this.templateType = templateType;
        this.surfaces = Collections.unmodifiableList(surfaces);
        this.errorListeners = Collections.unmodifiableList(errorListeners);
    }

    public int getTemplateType() {
        return templateType;
    }

    public List<DeferrableSurface> getSurfaces() {
        return surfaces;
    }

    public List<ErrorListener> getErrorListeners() {
        return errorListeners;
    }

    public enum SessionError {
        SESSION_ERROR_SURFACE_NEEDS_RESET,
        SESSION_ERROR_UNKNOWN
    }

    public interface ErrorListener {
        void onError(SessionConfig sessionConfig, SessionError error);
    }

    public interface OptionUnpacker {
    }

    public static final class Builder {
        private int templateType = -1;
        private final List<DeferrableSurface> surfaces = new ArrayList<>();
        private final List<ErrorListener> errorListeners = new ArrayList<>();

        public Builder setTemplateType(int templateType) {
            this.templateType = templateType;
            return this;
        }

        public Builder addSurface(DeferrableSurface surface) {
            surfaces.add(surface);
            return this;
        }

        public Builder addErrorListener(ErrorListener listener) {
            errorListeners.add(listener);
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(templateType, new ArrayList<>(surfaces), new ArrayList<>(errorListeners));
        }
    }
}
