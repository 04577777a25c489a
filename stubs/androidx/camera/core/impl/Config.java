// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

import java.util.Set;

/** A set of options keyed by id, as the old CameraX use-case configs read them. */
public interface Config {
    boolean containsOption(Option<?> id);

    <ValueT> ValueT retrieveOption(Option<ValueT> id);

    <ValueT> ValueT retrieveOption(Option<ValueT> id, ValueT valueIfMissing);

    void findOptions(String idStem, OptionMatcher matcher);

    Set<Option<?>> listOptions();

    /** The options of both; where both hold an option, the extended config's value wins. */
    static Config mergeConfigs(Config extendedConfig, Config baseConfig) {
        if (extendedConfig == null && baseConfig == null) {
            return OptionsBundle.emptyBundle();
        }
        MutableOptionsBundle merged = baseConfig != null
                ? MutableOptionsBundle.from(baseConfig) : MutableOptionsBundle.create();
        if (extendedConfig != null) {
            for (Option<?> option : extendedConfig.listOptions()) {
                // The extended value always wins here; CameraX also weighs each option's priority.
                merged.insertRaw(option, extendedConfig.retrieveOption(option));
            }
        }
        return OptionsBundle.from(merged);
    }

    interface OptionMatcher {
        boolean onOptionMatched(Option<?> option);
    }

    final class Option<T> {
        private final String id;
        private final Class<?> valueClass;

        private Option(String id, Class<?> valueClass) {
            this.id = id;
            this.valueClass = valueClass;
        }

        public static <T> Option<T> create(String id, Class<?> valueClass) {
            return new Option<>(id, valueClass);
        }

        public String getId() {
            return id;
        }

        public Class<?> getValueClass() {
            return valueClass;
        }

        @Override
        public boolean equals(Object other) {
            // Options are equal by id alone here; CameraX's options also compare the value class.
            return other instanceof Option && id.equals(((Option<?>) other).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }
}
