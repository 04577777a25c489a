package io.zalravio.kmpdomain;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int alert_cancel = 0x7f120063;

    public static final int alert_close = 0x7f120064;

    public static final int alert_dismiss = 0x7f120065;

    public static final int alert_ok = 0x7f120066;

    public static final int calendar_today = 0x7f1200b5;

    public static final int clipboard_copied = 0x7f1201e0;

    public static final int error_error = 0x7f120264;

    public static final int error_no_internet_connection = 0x7f120266;

    public static final int error_unknown = 0x7f120268;

    public static final int time_duration_hour = 0x7f120766;

    public static final int time_duration_minute = 0x7f120767;

    public static final int time_duration_second = 0x7f120768;

    public static final int time_hour = 0x7f120769;

    public static final int time_min = 0x7f12076a;

    public static final int time_sec = 0x7f12076e;

    private string() {
    }
  }
}
