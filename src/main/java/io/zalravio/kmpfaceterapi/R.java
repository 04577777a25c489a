package io.zalravio.kmpfaceterapi;

public final class R {
  private R() {
  }
}
