/*
 * Enumerates the preview tile intervals, each identified by a short code string that toString
 * returns and getInterval maps back through a lookup table built once when the enum loads. The
 * other methods give each interval's duration, tile grid and tile size; for every constant, items
 * in row times items in column equals getItemsCount (6×5=30, 6×4=24).
 */
package io.evsavan.videos.presentation.ui.wigets.timeline;

import android.util.Size;

import java.util.HashMap;
import java.util.Map;

public enum TileInterval {
    TEN_SEC("10sec"),
    ONE_MIN("1min"),
    ONE_HOUR("1hour");

    private final String interval;

    TileInterval(final String interval) {
        this.interval = interval;
    }

    /**
     * Filled by the static block below, which must follow this declaration so the map exists when
     * it runs.
     */
    private static final Map<String, TileInterval> valuesByCode = new HashMap<>(TileInterval.values().length);

    static {
        for (TileInterval intervalValue : TileInterval.values()) {
            valuesByCode.put(intervalValue.interval, intervalValue);
        }
    }

    /**
     * Returns null for any code not in the table, including a different letter case.
     */
    public static TileInterval getInterval(String mode) {
        return valuesByCode.get(mode);
    }

    @Override
    public String toString() {
        return this.interval;
    }

    public int getDuration() {
        switch (this) {
            case TEN_SEC: return 10;
            case ONE_MIN: return 60;
            case ONE_HOUR: return 3600;
            default: throw new IllegalStateException("Unsupported tile interval");
        }
    }

    public int getItemsCount() {
        switch (this) {
            case TEN_SEC:
            case ONE_MIN: return 30;
            case ONE_HOUR: return 24;
            default: throw new IllegalStateException("Unsupported tile interval");
        }
    }

    public int getItemsInRow() {
        return 6;
    }

    public int getItemsInColumn() {
        switch (this) {
            case TEN_SEC:
            case ONE_MIN: return 5;
            case ONE_HOUR: return 4;
            default: throw new IllegalStateException("Unsupported tile interval");
        }
    }

    public Size getTileSize() {
        switch (this) {
            case TEN_SEC: return new Size(320, 180);
            case ONE_MIN:
            case ONE_HOUR: return new Size(160, 90);
            default: throw new IllegalStateException("Unsupported tile interval");
        }
    }
}
