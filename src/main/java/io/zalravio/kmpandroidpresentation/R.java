package io.zalravio.kmpandroidpresentation;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int android_primary = 0x7f060027;

    private color() {
    }
  }

  public static final class drawable {
    public static final int ic_arrow_back = 0x7f08012c;

    public static final int ic_chevron_right = 0x7f08015c;

    private drawable() {
    }
  }
}
