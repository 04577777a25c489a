// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

public interface ConfigProvider<C extends Config> {
    C getConfig();
}
