// Stand-in for CameraX (androidx.camera:camera-core), which is not served here.
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Options sorted by id; this class itself is not changed after it is made. */
public class OptionsBundle implements Config {
    private static final Comparator<Option<?>> ID_ORDER = Comparator.comparing(Option::getId);
    private static final OptionsBundle EMPTY = new OptionsBundle(new TreeMap<>(ID_ORDER));

    /**
     * One value per option here; CameraX keeps one per option priority.
     */
    protected final TreeMap<Option<?>, Object> mOptions;

    OptionsBundle(TreeMap<Option<?>, Object> options) {
        mOptions = options;
    }

    static TreeMap<Option<?>, Object> copyOf(Config config) {
        TreeMap<Option<?>, Object> options = new TreeMap<>(ID_ORDER);
        for (Option<?> option : config.listOptions()) {
            options.put(option, config.retrieveOption(option));
        }
        return options;
    }

    public static OptionsBundle from(Config config) {
        return new OptionsBundle(copyOf(config));
    }

    public static OptionsBundle emptyBundle() {
        return EMPTY;
    }

    @Override
    public boolean containsOption(Option<?> id) {
        return mOptions.containsKey(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <ValueT> ValueT retrieveOption(Option<ValueT> id) {
        if (!mOptions.containsKey(id)) {
            throw new IllegalArgumentException("Option does not exist: " + id.getId());
        }
        return (ValueT) mOptions.get(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <ValueT> ValueT retrieveOption(Option<ValueT> id, ValueT valueIfMissing) {
        return mOptions.containsKey(id) ? (ValueT) mOptions.get(id) : valueIfMissing;
    }

    @Override
    public void findOptions(String idStem, OptionMatcher matcher) {
        for (Map.Entry<Option<?>, Object> entry : mOptions.tailMap(Option.create(idStem, Void.class)).entrySet()) {
            if (!entry.getKey().getId().startsWith(idStem) || !matcher.onOptionMatched(entry.getKey())) {
                break;
            }
        }
    }

    @Override
    public Set<Option<?>> listOptions() {
        // A snapshot copy; CameraX returns a read-only live view of the keys.
        return Collections.unmodifiableSet(new LinkedHashSet<>(mOptions.keySet()));
    }
}
