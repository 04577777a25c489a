package io.zalravio.kmpservices;

public final class R {
  private R() {
  }
}
