// Stand-in for play-services-vision (com.google.android.gms.vision.barcode.Barcode): a scanned code's values.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int QR_CODE = 256;
    public static final int TEXT = 7;

    public int format;
    public int valueFormat;
    public String rawValue;
    public String displayValue;

    public Barcode() {
    }

    public Barcode(int format, String rawValue) {
        this.format = format;
        // Always TEXT; the library's detector types URLs, WiFi and more.
        this.valueFormat = TEXT;
        this.rawValue = rawValue;
        this.displayValue = rawValue;
    }
}
