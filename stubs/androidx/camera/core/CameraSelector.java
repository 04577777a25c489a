// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;

public final class CameraSelector {
    private final List<CameraFilter> filters;

    CameraSelector(List<CameraFilter> filters) {
        this.filters = filters;
    }

    public List<CameraInfo> filter(List<CameraInfo> cameraInfos) {
        List<CameraInfo> result = new ArrayList<>(cameraInfos);
        for (CameraFilter filter : filters) {
            result = filter.filter(result);
        }
        return result;
    }

    public static final class Builder {
        private final List<CameraFilter> filters = new ArrayList<>();

        public Builder addCameraFilter(CameraFilter filter) {
            filters.add(filter);
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(new ArrayList<>(filters));
        }
    }
}
