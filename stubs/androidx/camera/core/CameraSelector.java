// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core;

import androidx.camera.core.impl.CameraInfoInternal;
import java.util.ArrayList;
import java.util.List;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;
    public static final CameraSelector DEFAULT_BACK_CAMERA =
            new Builder().requireLensFacing(LENS_FACING_BACK).build();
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

        public Builder requireLensFacing(int lensFacing) {
            filters.add(cameraInfos -> {
                List<CameraInfo> result = new ArrayList<>();
                for (CameraInfo info : cameraInfos) {
                    // Infos without CameraInfoInternal are silently dropped; CameraX's lens filter
                    // throws for them.
                    if (info instanceof CameraInfoInternal
                            && Integer.valueOf(lensFacing).equals(((CameraInfoInternal) info).getLensFacing())) {
                        result.add(info);
                    }
                }
                return result;
            });
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(new ArrayList<>(filters));
        }
    }
}
