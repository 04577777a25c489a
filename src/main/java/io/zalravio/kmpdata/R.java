package io.zalravio.kmpdata;

public final class R {
  private R() {
  }
}
