// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

import java.util.TreeMap;

public final class MutableOptionsBundle extends OptionsBundle implements MutableConfig {
    private MutableOptionsBundle(TreeMap<Option<?>, Object> options) {
        super(options);
    }

    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle(copyOf(OptionsBundle.emptyBundle()));
    }

    public static MutableOptionsBundle from(Config config) {
        return new MutableOptionsBundle(copyOf(config));
    }

    @Override
    public <ValueT> void insertOption(Option<ValueT> id, ValueT value) {
        // Overwrites any value; CameraX first weighs the options' priorities.
        mOptions.put(id, value);
    }

    void insertRaw(Option<?> id, Object value) {
        mOptions.put(id, value);
    }
}
