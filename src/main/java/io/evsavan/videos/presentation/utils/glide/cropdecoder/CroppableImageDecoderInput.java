/*
 * Carries one crop request through the Glide pipeline: the rectangle (x, y, width, height) to cut
 * from an image stream, plus a date and an offset that are passed on unchanged to the decoded
 * result.
 */
package io.evsavan.videos.presentation.utils.glide.cropdecoder;

import java.io.InputStream;

public class CroppableImageDecoderInput {
    public int x;
    public int y;
    public int width;
    public int height;
    public InputStream stream;
    public long dateTime;
    public int offset;

    public CroppableImageDecoderInput(int x, int y, int width, int height, InputStream stream, long dateTime, int offset){
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.stream = stream;
        this.dateTime = dateTime;
        this.offset = offset;
    }
}
