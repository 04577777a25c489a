/*
 * Equality and hashing use only url, so two instances for the same URL with different offsets are
 * equal. This matches the URL-only cache key that HeaderModelLoaderFactory uses.
 */
package io.evsavan.videos.presentation.utils.glide;

import java.util.Objects;

/**
 * A preview tile URL; loading it fills in the x offsets of the frames in the tile, which the server
 * sends in a response header.
 */
public class UrlWithXOffset {

    public final String url;

    /**
     * Volatile, so offsets written on the loading thread are seen by readers on other threads.
     */
    private volatile String[] xOffset;

    public UrlWithXOffset(String url, String[] xOffset) {
        this.url = url;
        this.xOffset = xOffset;
    }

    public String[] getxOffset() {
        return xOffset;
    }

    public void setxOffset(String[] xOffset) {
        this.xOffset = xOffset;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UrlWithXOffset && Objects.equals(url, ((UrlWithXOffset) o).url);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url);
    }
}
