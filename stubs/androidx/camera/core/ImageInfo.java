// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core;

import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

public interface ImageInfo {
    TagBundle getTagBundle();

    long getTimestamp();

    int getRotationDegrees();

    void populateExifData(ExifData.Builder exifBuilder);
}
