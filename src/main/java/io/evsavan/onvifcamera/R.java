package io.evsavan.onvifcamera;

public final class R {
  private R() {
  }
}
