// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.internal;

import androidx.camera.core.impl.ReadableConfig;

/** The class and name of the object a config is for. */
public interface TargetConfig<T> extends ReadableConfig {
    Option<Class<?>> OPTION_TARGET_CLASS = Option.create("camerax.core.target.class", Class.class);
    Option<String> OPTION_TARGET_NAME = Option.create("camerax.core.target.name", String.class);

    /**
     * These getters are abstract here; CameraX's default bodies read the options.
     */
    Class<T> getTargetClass(Class<T> valueIfMissing);

    Class<T> getTargetClass();

    String getTargetName(String valueIfMissing);

    String getTargetName();

    interface Builder<T, B> {
        B setTargetClass(Class<T> targetClass);

        B setTargetName(String targetName);
    }
}
