/*
 * Value holder that pairs a preview Bitmap with the Date it belongs to and an integer offset; it
 * has no setters, and PreviewNotificationCenter matches it to views by that Date.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline;

import android.graphics.Bitmap;

import java.util.Date;

public class PreviewImage {
    private Date date;
    private Bitmap image;
    private int offset;

    /**
     * Offset defaults to 0 here.
     */
    public PreviewImage(Date date, Bitmap image) {
        this.date = date;
        this.image = image;
        this.offset = 0;
    }

    public PreviewImage(Date date, Bitmap image, int offset) {
        this.date = date;
        this.image = image;
        this.offset = offset;
    }

    public Date getDate() {
        return date;
    }

    public Bitmap getImage() {
        return image;
    }

    public int getOffset() {
        return offset;
    }
}
