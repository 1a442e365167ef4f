package net.pellenix.library;

public final class R {
  private R() {}
}
