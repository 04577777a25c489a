/*
 * An immutable value: every field is public final and set once in the constructor, so a preview
 * never changes after it is built.
 */
package io.evsavan.videos.presentation.utils.glide;

/**
 * One preview cell of a tile image: the cell's pixel rectangle on the tile at url, the time it
 * shows and its index on the tile.
 */
public class CroppablePreview {

    /**
     * The coordinates and size are stored as given, with no check that they fit inside the tile.
     */
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final String url;
    public final long dateTime;
    public final int index;

    public CroppablePreview(int x, int y, int width, int height, String url, long dateTime, int index) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.url = url;
        this.dateTime = dateTime;
        this.index = index;
    }
}
