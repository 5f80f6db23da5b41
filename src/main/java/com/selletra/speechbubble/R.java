package com.selletra.speechbubble;

public final class R {
  private R() {}
}
