// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

public interface MutableConfig extends Config {
    <ValueT> void insertOption(Option<ValueT> id, ValueT value);
}
