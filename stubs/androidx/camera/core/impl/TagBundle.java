// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.Map;

public class TagBundle {
    private static final TagBundle EMPTY = new TagBundle(Collections.emptyMap());
    private final Map<String, Object> tags;

    protected TagBundle(Map<String, Object> tags) {
        this.tags = tags;
    }

    public static TagBundle emptyBundle() {
        return EMPTY;
    }

    public Object getTag(String key) {
        return tags.get(key);
    }
}
