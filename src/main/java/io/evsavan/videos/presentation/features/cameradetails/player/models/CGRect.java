/*
 * Holds a rectangle as boxed doubles and converts from corner form to origin-plus-size form, and
 * from relative to pixel coordinates.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.models;

/**
 * A rectangle by its top-left corner and size; caption rectangles come relative to the frame (0..1)
 * and are scaled to the view with CGRectMakeRelative.
 */
public class CGRect {

    public final Double x;
    public final Double y;
    public final Double width;
    public final Double height;

    public CGRect(Double x, Double y, Double width, Double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** From two opposite corners, (x1, y1) top-left and (x2, y2) bottom-right. */
    public static CGRect CGRectMake(Double x1, Double y1, Double x2, Double y2) {
        // Corners (0.1, 0.2) and (0.5, 0.6) give width 0.4 and height 0.4. Swapped corners give
        // negative sizes, and a null argument throws on unboxing.
        return new CGRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** This relative rectangle in the pixels of a view of the given size. */
    public CGRect CGRectMakeRelative(int viewWidth, int viewHeight) {
        // For a 1000x500 view, (0.1, 0.2, 0.4, 0.4) becomes (100, 100, 400, 200).
        return new CGRect(x * viewWidth, y * viewHeight, width * viewWidth, height * viewHeight);
    }
}
